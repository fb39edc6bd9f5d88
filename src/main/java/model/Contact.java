/*
 * Keeps only the display name of the current cursor row, turning null into an empty string so name
 * is never null.
 */
package model;

import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * One row of the contacts page's cursor, as the side index groups it.
 */
public final class Contact {
    /** The display name, "" when the row has none. */
    public final String name;

    /** Reads the row the cursor is on. */
    public Contact(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the
        // DISPLAY_NAME column.
        String displayName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        this.name = displayName == null ? "" : displayName;
    }
}
