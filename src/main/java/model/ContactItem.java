/*
 * Copies one call-log row into immutable strings. Id, cached name and number are kept as stored.
 * The numeric type and duration become decimal text, and the epoch-millisecond date is formatted
 * for display.
 */
package model;

import android.database.Cursor;
import android.provider.CallLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One call of the history page, read from a call-log row. The values are kept as the strings
 * RecentContactDetailsActivity reads from its extras.
 */
public final class ContactItem {
    public final String id;
    public final String name;
    public final String number;
    /** The CallLog.Calls type as a decimal string. */
    public final String type;
    /** The call's date in the pattern RecentContactDetailsActivity parses. */
    public final String date;
    /** The call's length in whole seconds. */
    public final String duration;
    public final String photoUri;

    /** Reads the row the cursor is on. */
    public ContactItem(Cursor cursor) {
        id = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls._ID));
        // The cached name and photo URI are null when the provider stored none, and they are kept
        // as null.
        name = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_NAME));
        number = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.NUMBER));
        type = "" + cursor.getInt(cursor.getColumnIndexOrThrow(CallLog.Calls.TYPE));
        // Example: a date of 0 in a UTC default zone formats as "Jan 01,1970 00:00:00 AM". HH
        // gives the 24-hour hour next to the AM/PM marker, and Locale.ENGLISH keeps month names in
        // English whatever the device language.
        date = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss aa", Locale.ENGLISH)
                .format(new Date(cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DATE))));
        // Example: a 95-second call becomes "95".
        duration = "" + cursor.getLong(cursor.getColumnIndexOrThrow(CallLog.Calls.DURATION));
        photoUri = cursor.getString(cursor.getColumnIndexOrThrow(CallLog.Calls.CACHED_PHOTO_URI));
    }
}
