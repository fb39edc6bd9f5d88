/*
 * Writes the starred flag for every contact whose display name matches exactly, using the state
 * the details activity holds at the moment of the write.
 */
package app.tasks;

import android.content.ContentValues;
import android.provider.ContactsContract;

import com.lw.windowdialer.ContactDetailsActivity;

/**
 * Saves the details screen's favourite flag as the starred flag of the contact with the given
 * display name. Started on its own thread, so the provider write stays off the UI thread.
 */
public final class FavoriteUpdateRunnable implements Runnable {
    public final ContactDetailsActivity activity;
    public final String contactName;

    public FavoriteUpdateRunnable(ContactDetailsActivity activity, String contactName, int mode) {
        this.activity = activity;
        this.contactName = contactName;
    }

    @Override
    public final void run() {
        // The flag is read when the write runs, so the last write after quick taps saves the last state.
        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.STARRED, activity.isFavorite ? 1 : 0);
        // The selection matches rows by exact display name, so every same-named contact is
        // updated. If no name matches, nothing changes and no error is raised.
        activity.getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                ContactsContract.Contacts.DISPLAY_NAME + " = ?", new String[]{contactName});
    }
}
