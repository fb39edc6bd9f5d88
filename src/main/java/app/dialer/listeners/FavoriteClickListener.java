/*
 * Handles two unrelated taps chosen by constructor. Mode 0 toggles a contact's favorite star after
 * checking the contacts write permission, and mode 1 closes the contact overlay and finishes the
 * hosting activity. In mode 0 the activity's isFavorite flag and the star icon flip at once on the
 * UI thread, while FavoriteUpdateRunnable runs on a new thread for each tap. In mode 1 a
 * BackgroundSyncTask is started only when the overlay is showing.
 */
package app.dialer.listeners;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.dialer.DialerUtils;
import app.setup.BackgroundSyncTask;
import state.AppState;
import app.tasks.FavoriteUpdateRunnable;
import com.lw.windowdialer.ContactDetailsActivity;
import com.lw.windowdialer.R;

/**
 * FavoriteClickListener handles the favorite button in ContactDetailsActivity and closing the contact dialog.
 */
public final class FavoriteClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;
    public final Activity activity;
    /**
     * Holds the contact name in mode 0 and the phone number in mode 1.
     */
    public final String nameOrNumber;
    public final Object payload;

    /**
     * Each constructor fixes the mode. Mode 0 stores the contact name and the star ImageView in
     * payload; mode 1 stores the phone number and the call record id String.
     */
    public FavoriteClickListener(ContactDetailsActivity activity, Context context, ImageView favoriteImage, String contactName) {
        mode = 0;
        this.activity = activity;
        this.context = context;
        this.payload = favoriteImage;
        this.nameOrNumber = contactName;
    }

    public FavoriteClickListener(Context context, Activity activity, String number, String callRecordId) {
        mode = 1;
        this.context = context;
        this.activity = activity;
        this.nameOrNumber = number;
        this.payload = callRecordId;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Retrieve required fields
                ContactDetailsActivity activity = (ContactDetailsActivity) this.activity;
                Context context = this.context;
                ImageView favoriteImage = (ImageView) this.payload;
                String contactName = this.nameOrNumber;
                int REQUEST_CODE = ContactDetailsActivity.REQUEST_CODE;

                // Check for WRITE_CONTACTS permission
                if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
                    DialerUtils.requestPermission(activity.rootActivity, Manifest.permission.WRITE_CONTACTS);
                } else {
                    // The current flag picks the direction: true switches to the empty star
                    // outline, false to the filled favorite icon.
                    if (activity.isFavorite) {
                        favoriteImage.setImageResource(R.drawable.ic_star_border);
                        activity.isFavorite = false;
                    } else {
                        activity.isFavorite = true;
                        favoriteImage.setImageResource(R.drawable.ic_favorite);
                    }

                    // Each tap starts its own Thread; nothing here waits for it to finish.
                    new Thread(new FavoriteUpdateRunnable(activity, contactName, 1)).start();
                }

                break;
            default:
                Context context2 = this.context;
                Activity detailsActivity = this.activity;
                String number = this.nameOrNumber;
                String callRecordId = (String) this.payload;

                // Run the background task and hide the contact dialog if it is open
                View contactDialogView = AppState.overlayView;

                // The sync task runs only while the overlay is visible, and it is started before
                // the overlay is hidden.
                if (contactDialogView != null && contactDialogView.getVisibility() == View.VISIBLE) {
                    new BackgroundSyncTask(context2, detailsActivity, number, callRecordId).execute();
                    AppState.overlayView.setVisibility(View.GONE);
                }

                // The activity is finished whether or not the overlay was showing.
                detailsActivity.finish();
                break;
        }

    }
}
