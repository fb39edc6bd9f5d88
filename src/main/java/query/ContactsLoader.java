/*
 * Runs the contacts-page query on a loader thread. The constructor fixes the URI, the projection
 * and the name sort order. loadInBackground runs that query and, for the unfiltered list, puts a
 * second query of starred phone rows in front of it through a MergeCursor. The base cursor's
 * extras are copied onto the merged cursor with the starred count added, so a reader can find
 * where the starred block ends.
 */
package query;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import androidx.loader.content.CursorLoader;

/**
 * Loads the phone rows of the contacts page, sorted by name, with the provider's address-book
 * index in the cursor's extras. Unfiltered, the starred rows come first and "favorites_count" in
 * the extras says how many; a name or a number filters the rows through the provider's filter.
 */
public final class ContactsLoader extends CursorLoader {
    /** The columns the page reads: _id is the phone row id that the details screen matches. */
    public static final String[] PROJECTION = {Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_THUMBNAIL_URI};

    /** False when a name or a number filters the rows; then no starred section is added. */
    public boolean unfiltered = true;

    public ContactsLoader(Context context, String phoneNumber, String contactName) {
        // The filter arguments only shape the URI. unfiltered stays true unless a caller clears
        // it, because the constructor never sets it.
        super(context, phonesUri(phoneNumber, contactName), PROJECTION, null, null, Phone.DISPLAY_NAME);
    }

    /**
     * The phone rows with the index extras asked for, through the filter when a name (first) or a
     * number is given.
     */
    public static Uri phonesUri(String phoneNumber, String contactName) {
        // A non-empty name wins over the number. Example: name "Ann" with number "555" filters by
        // "Ann".
        String filter = (contactName != null && !contactName.isEmpty()) ? contactName : phoneNumber;
        Uri uri = (filter == null || filter.isEmpty()) ? Phone.CONTENT_URI
                : Uri.withAppendedPath(Phone.CONTENT_FILTER_URI, Uri.encode(filter));
        // The flag is added to both the full and the filtered URI, so the index extras come back
        // either way.
        return uri.buildUpon().appendQueryParameter(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX, "true").build();
    }

    @Override
    public Cursor loadInBackground() {
        Cursor contacts = super.loadInBackground();
        if (contacts == null) {
            // A null base cursor gives null, and the starred query never runs.
            return null;
        }
        if (!unfiltered) {
            return contacts;
        }
        // Starred rows come from the full table with the same projection and order, but without
        // the address-book index flag.
        Cursor favorites = getContext().getContentResolver().query(Phone.CONTENT_URI, PROJECTION,
                Phone.STARRED + " = ?", new String[]{"1"}, Phone.DISPLAY_NAME);
        if (favorites == null) {
            // If the starred query returns null, the plain list is returned and its extras have no
            // favorites_count.
            return contacts;
        }
        // Starred contacts appear twice: in the leading block and again at their place in the full
        // list. Example: 3 starred among 50 rows gives 53 rows, the first 3 starred, with
        // favorites_count 3.
        Cursor result = new MergeCursor(new Cursor[]{favorites, contacts});
        // A new Bundle copies the base cursor's extras, index included, before the count is added.
        Bundle extras = new Bundle(contacts.getExtras());
        extras.putInt("favorites_count", favorites.getCount());
        result.setExtras(extras);
        return result;
    }
}
