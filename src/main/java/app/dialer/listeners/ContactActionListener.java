/*
 * One click handler whose action code picks among three jobs: texting a number through the SMS
 * app, calling a contact list entry's number, or clearing a contact's starred flag. The context
 * field and the two Object fields are cast in onClick to the types each action expects. A mismatch
 * between the constructor arguments and the action is therefore only discovered when the view is
 * clicked, as a ClassCastException. Every action other than 0 and 1 falls to the favourite-removal
 * branch, whichever constructor built it.
 */
package app.dialer.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.dialer.CallLogFragment;
import app.dialer.ItemActionAdapter;
import app.dialer.DialerUtils;

import com.lw.windowdialer.MainActivity;
import com.lw.windowdialer.R;
import com.lw.windowdialer.RecentContactDetailsActivity;

import java.util.Objects;

import model.ContactItem;
import state.AppState;

public final class ContactActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 and 1 are explicit, and any other value removes a
     * favourite.
     */
    public final int action;
    public final Object context;
    /**
     * The owner for each action: the details activity for 0, the ItemActionAdapter for 1, and the
     * Activity used for the permission request otherwise.
     */
    public final Object object;
    /**
     * The payload for each action: the number String for 0, a ContactItem for 1, and the display
     * name for favourite removal.
     */
    public final Object object2;

    /**
     * This constructor always uses action 2, which falls into the favourite-removal branch:
     * context is a Context and object an Activity.
     */
    public ContactActionListener(Context context, Activity activity, String name) {
        this.action = 2;
        this.object = activity;
        this.context = context;
        this.object2 = name;
    }

    /**
     * The argument types must match the action. For 0: activity, Context, number String. For 1:
     * ItemActionAdapter, unused, ContactItem.
     */
    public ContactActionListener(Object owner, Object context, Object payload, int action) {
        this.action = action;
        this.object = owner;
        this.context = context;
        this.object2 = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Opens the default SMS app for the number
                RecentContactDetailsActivity recentContactDetailsActivity = (RecentContactDetailsActivity) this.object;
                Context context = (Context) this.context;
                String number = (String) this.object2;
                // The intent is started from activityAlias, while the plain context is used for
                // the default-package lookup, for intent resolution and for the toast.
                Activity detailsActivity = recentContactDetailsActivity.activityAlias;
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setData(Uri.parse("smsto:" + Uri.encode(number)));
                    intent.putExtra("android.intent.extra.TEXT", "");
                    intent.putExtra("address", number);
                    intent.putExtra("sms_body", "");
                    // When a default SMS app exists, the intent is restricted to it. When
                    // getDefaultSmsPackage returns null, any app handling smsto can resolve the
                    // intent.
                    String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(context);
                    if (defaultSmsPackage != null) {
                        intent.setPackage(defaultSmsPackage);
                    }
                    // If nothing resolves, the click silently does nothing and no toast appears.
                    // The catch only covers a start that fails after resolution succeeded.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        detailsActivity.startActivity(intent);
                        return;
                    }
                    return;
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "No default sms app found", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                // Calls the number of a contact list entry
                ItemActionAdapter adapter = (ItemActionAdapter) this.object;
                ContactItem item = (ContactItem) this.object2;
                CallLogFragment page = (CallLogFragment) adapter.owner;
                // The page itself is never used afterwards. This check only makes a missing
                // adapter owner throw here. The call then goes through the static
                // CallLogFragment.permissionActivity for both activity arguments.
                Objects.requireNonNull(page);
                // The raw number is passed through encodeDialString before placeCall receives it.
                DialerUtils.placeCall(CallLogFragment.permissionActivity, CallLogFragment.permissionActivity, DialerUtils.encodeDialString(item.number), "MainActivity");
                return;
            default:
                // Removes the contact from the favorites
                Context favoritesContext = (Context) this.context;
                Activity activity = (Activity) this.object;
                String name = (String) this.object2;
                // Without WRITE_CONTACTS the update is skipped and a permission request is made
                // instead. Nothing is retried, so the user must click again after granting it.
                if ((ContextCompat.checkSelfPermission(favoritesContext, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED)) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("starred", 0);
                    // Sets starred to 0 on every contact whose display name equals name exactly,
                    // so two contacts sharing a name are both unfavourited. The resolver comes
                    // from the static MainActivity.activity rather than from favoritesContext.
                    MainActivity.activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, "display_name= ?", new String[]{name});
                    Toast.makeText(favoritesContext, "" + favoritesContext.getResources().getString(R.string.remove_from_favorite), Toast.LENGTH_SHORT).show();
                    View dialogLayout = AppState.dialogLayout;
                    // The popup is hidden only if it is currently shown.
                    if (dialogLayout != null && dialogLayout.getVisibility() == View.VISIBLE) {
                        AppState.dialogLayout.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                DialerUtils.requestPermission(activity, "android.permission.WRITE_CONTACTS");
                return;
        }
    }
}
