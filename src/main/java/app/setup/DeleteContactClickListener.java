/*
 * Click listener that deletes a contact found by a phone-lookup filter on contactName, choosing
 * the row whose display name matches displayName. On success it hides the shared overlay view,
 * finishes the activity and shows a confirmation toast.
 */
package app.setup;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.Toast;

import com.lw.windowdialer.R;
import state.AppState;

public final class DeleteContactClickListener implements View.OnClickListener {
    public final Context context;
    public final String contactName;
    public final String displayName;
    public final Activity activity;

    public DeleteContactClickListener(Context context, String contactName, String displayName, Activity activity) {
        this.context = context;
        this.contactName = contactName;
        this.displayName = displayName;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        boolean deleteStatus = false;

        // contactName is URL-encoded before being appended, so spaces or '+' stay inside one path
        // segment of the filter URI.
        Uri contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactName));
        Cursor cursor = context.getContentResolver().query(contactUri, null, null, null, null);
        // Any exception leaves deleteStatus false, so no view changes; its message is shown.
        try {
            if (cursor.moveToFirst()) {
                do {
                    // The comparison ignores case, so "ann lee" matches "Ann Lee"; rows are
                    // checked in cursor order.
                    String name = cursor.getString(cursor.getColumnIndex("display_name"));
                    if (name.equalsIgnoreCase(displayName)) {
                        // The row's lookup key addresses the whole contact through
                        // CONTENT_LOOKUP_URI, so the delete removes that contact rather than one
                        // phone row.
                        String lookupKey = cursor.getString(cursor.getColumnIndex("lookup"));
                        Uri lookupUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey);
                        ContentResolver contentResolver = context.getContentResolver();
                        contentResolver.delete(lookupUri, null, null);
                        deleteStatus = true;
                        // The break means only the first matching row is deleted, even when
                        // several rows share the display name.
                        break;
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Toast.makeText(context, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            cursor.close();
        }

        // If no row matched, deleteStatus also stays false and the click shows nothing.
        if (deleteStatus) {
            View missedView = AppState.overlayView;
            // overlayView is a shared static that may be null; it is hidden only while VISIBLE.
            if (missedView != null && missedView.getVisibility() == View.VISIBLE) {
                AppState.overlayView.setVisibility(View.GONE);
            }
            activity.finish();
            Toast.makeText(context, "" + context.getResources().getString(R.string.contact_deleted), Toast.LENGTH_SHORT).show();
        }
    }
}
