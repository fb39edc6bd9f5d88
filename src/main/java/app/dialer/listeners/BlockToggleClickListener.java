/*
 * Adds a phone number to the platform blocked-numbers list, or removes it, when the block button
 * is tapped, and flips the owning screen's isBlocked flag, the button label and the icon tint to
 * match. Until the app holds the default dialer role, a tap does nothing else. Mode 0 drives a
 * ContactDetailsActivity and any other mode drives a RecentContactDetailsActivity. Both branches
 * run the same steps and read the current state only from that activity's isBlocked field.
 */
package app.dialer.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lw.windowdialer.ContactDetailsActivity;
import com.lw.windowdialer.RecentContactDetailsActivity;

import app.dialer.DialerUtils;

/**
 * BlockToggleClickListener handles click events for toggling the block status of a contact in ContactDetailsActivity or RecentContactDetailsActivity.
 */
public final class BlockToggleClickListener implements View.OnClickListener {
    /**
     * A value of 0 casts owner to ContactDetailsActivity and every other value casts it to
     * RecentContactDetailsActivity, so an owner of the other type throws ClassCastException on
     * click.
     */
    public final int mode;
    public final AppCompatActivity owner;
    public final ImageView icon;
    public final TextView label;
    /**
     * Stored under the original_number column exactly as given; no formatting happens here.
     */
    public final String number;
    /**
     * Its resolver serves the block path, while unblocking uses the owner's resolver.
     */
    public final Context context;

    public BlockToggleClickListener(AppCompatActivity owner, ImageView icon, TextView label, String number, Context context, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.icon = icon;
        this.label = label;
        this.number = number;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The blocked-numbers provider answers only the default phone app, so that role is asked
        // for first.
        if (!DialerUtils.isDefaultDialer(owner)) {
            // Returning here leaves the flag, label, tint and list untouched; the user has to tap
            // again once the role is granted.
            DialerUtils.requestDefaultDialer(context, owner);
            return;
        }
        switch (mode) {
            case 0:
                // Retrieve required fields
                ContactDetailsActivity activity = (ContactDetailsActivity) this.owner;
                ImageView blockIcon = this.icon;
                TextView blockLabel = this.label;
                String blockedNumber = this.number;
                Context context = this.context;

                // Toggle block status
                if (activity.isBlocked) {
                    // White clears the red tint set when blocking.
                    blockIcon.setColorFilter(Color.WHITE);
                    blockLabel.setText("Block");
                    activity.isBlocked = false;

                    // Remove from blocked numbers list
                    ContentValues values = new ContentValues();
                    values.put("original_number", blockedNumber);

                    // Unblocking inserts the number to get a row URI for it and then deletes that
                    // URI. The selection arguments are null because the URI itself names the row.
                    Uri uri = activity.getContentResolver().insert(BlockedNumbers.CONTENT_URI, values);
                    activity.getContentResolver().delete(uri, null, null);

                    Toast.makeText(activity.selfActivity, "Contact Unblocked", Toast.LENGTH_SHORT).show();
                } else {
                    activity.isBlocked = true;
                    blockLabel.setText("Unblock");
                    // A red tint marks the number as blocked.
                    blockIcon.setColorFilter(Color.parseColor("#FF0000"));

                    // Add to blocked numbers list
                    context.getContentResolver().query(BlockedNumbers.CONTENT_URI, new String[]{"_id", "original_number", "e164_number"}, null, null, null).close();
                    ContentValues values = new ContentValues();
                    values.put("original_number", blockedNumber);
                    context.getContentResolver().insert(BlockedNumbers.CONTENT_URI, values);

                    Toast.makeText(activity.selfActivity, "Contact Blocked", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                // Retrieve required fields
                RecentContactDetailsActivity activity2 = (RecentContactDetailsActivity) this.owner;
                ImageView blockIcon2 = this.icon;
                TextView blockLabel2 = this.label;
                String blockedNumber2 = this.number;
                Context context2 = this.context;

                // Toggle block status
                if (activity2.isBlocked) {
                    blockIcon2.setColorFilter(Color.WHITE);
                    blockLabel2.setText("Block");
                    activity2.isBlocked = false;

                    // Remove from blocked numbers list
                    ContentValues values = new ContentValues();
                    values.put("original_number", blockedNumber2);

                    // As in mode 0, the row URI returned by the insert is what gets deleted.
                    Uri uri = activity2.getContentResolver().insert(BlockedNumbers.CONTENT_URI, values);
                    activity2.getContentResolver().delete(uri, null, null);

                    Toast.makeText(activity2.activityRef, "Contact Unblocked", Toast.LENGTH_SHORT).show();
                } else {
                    activity2.isBlocked = true;
                    blockLabel2.setText("Unblock");
                    blockIcon2.setColorFilter(Color.parseColor("#FF0000"));

                    // Add to blocked numbers list
                    context2.getContentResolver().query(BlockedNumbers.CONTENT_URI, new String[]{"_id", "original_number", "e164_number"}, null, null, null).close();

                    ContentValues values = new ContentValues();
                    values.put("original_number", blockedNumber2);
                    // The insert goes through context2's resolver, not activity2's.
                    context2.getContentResolver().insert(BlockedNumbers.CONTENT_URI, values);

                    Toast.makeText(activity2.activityRef, "Contact Blocked", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }
}
