/*
 * Stand-in for Android's contacts provider (authority "com.android.contacts", ContactsContract),
 * which Robolectric lacks. An in-memory SQLite database: table contacts (_id, display_name,
 * starred, photo_thumb_uri, lookup = "lookup" + _id) and table phones (_id = the phone data row id,
 * contact_id, data1 = number, digits = the number's digits).
 *
 * URIs: contacts (query, update), contacts/lookup/<key> (delete; a deleted contact takes its phone
 * rows along), data/phones (Phone.CONTENT_URI: query, insert), data/phones/filter/<text> (name
 * prefix or digits), phone_lookup/<number> (PhoneLookup; numbers match on their last 7 digits, or
 * on all digits when shorter).
 * A query URI with android.provider.extra.ADDRESS_BOOK_INDEX=true gives a cursor whose extras hold
 * the index titles (first letter upper-cased, "#" for a non-letter) and counts of its rows in order.
 *
 * Tests add a contact with one insert on Phone.CONTENT_URI: display_name, data1 (number) and
 * optionally starred; each insert makes a new contact with that one number.
 */
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1, CONTACT_LOOKUP = 2, PHONES = 3, PHONES_FILTER = 4, PHONE_LOOKUP = 5;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/lookup/*", CONTACT_LOOKUP);
        MATCHER.addURI(a, "data/phones", PHONES);
        MATCHER.addURI(a, "data/phones/filter/*", PHONES_FILTER);
        MATCHER.addURI(a, "phone_lookup/*", PHONE_LOOKUP);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT COLLATE NOCASE,"
                        + " starred INTEGER NOT NULL DEFAULT 0, photo_thumb_uri TEXT, lookup TEXT)");
                db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER NOT NULL,"
                        + " data1 TEXT, digits TEXT)");
                db.execSQL("CREATE TRIGGER contacts_deleted AFTER DELETE ON contacts"
                        + " BEGIN DELETE FROM phones WHERE contact_id = OLD._id; END");
                db.execSQL("CREATE VIEW contacts_v AS SELECT c.*, EXISTS (SELECT 1 FROM phones p WHERE p.contact_id = c._id)"
                        + " AS has_phone_number FROM contacts c");
                db.execSQL("CREATE VIEW phones_v AS SELECT p.*, c.display_name, c.starred, c.photo_thumb_uri, c.lookup"
                        + " FROM phones p JOIN contacts c ON c._id = p.contact_id");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = "phones_v";
        String where = null;
        String[] whereArgs = null;
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                table = "contacts_v";
                break;
            case PHONES:
                break;
            case PHONES_FILTER:
                String text = uri.getLastPathSegment();
                String digits = text.replaceAll("[^0-9]", "");
                where = "display_name LIKE ? || '%' OR display_name LIKE '% ' || ? || '%'" + (digits.isEmpty() ? "" : " OR digits LIKE '%' || ? || '%'");
                whereArgs = digits.isEmpty() ? new String[]{text, text} : new String[]{text, text, digits};
                break;
            case PHONE_LOOKUP:
                where = "substr(digits, -7) = ?";
                // These rows keep the phones_v columns, so the number is in data1; PhoneLookup's
                // own columns, such as PhoneLookup.NUMBER ("number"), are not offered here as they
                // are on a device.
                whereArgs = new String[]{minMatch(uri.getLastPathSegment())};
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        Cursor cursor = helper.getReadableDatabase().query(table, projection,
                DatabaseUtils.concatenateWhere(where, selection), args(whereArgs, selectionArgs),
                null, null, sortOrder == null ? "display_name" : sortOrder);
        if (uri.getBooleanQueryParameter(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX, false)) {
            ((AbstractCursor) cursor).setExtras(addressBookIndex(cursor));
        }
        cursor.setNotificationUri(getContext().getContentResolver(), ContactsContract.AUTHORITY_URI);
        return cursor;
    }

    /** Titles and counts of the runs of equal first letters, in the cursor's row order. */
    private static Bundle addressBookIndex(Cursor cursor) {
        List<String> titles = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        int column = cursor.getColumnIndex("display_name");
        while (cursor.moveToNext()) {
            String name = column < 0 ? null : cursor.getString(column);
            // Titles here are the first character upper-cased; the platform provider builds them
            // from locale-aware name buckets, so names in some scripts get other titles there.
            String title = name != null && !name.isEmpty() && Character.isLetter(name.charAt(0))
                    ? name.substring(0, 1).toUpperCase(Locale.getDefault()) : "#";
            int last = titles.size() - 1;
            if (last >= 0 && titles.get(last).equals(title)) {
                counts.set(last, counts.get(last) + 1);
            } else {
                titles.add(title);
                counts.add(1);
            }
        }
        cursor.moveToPosition(-1);
        int[] countArray = new int[counts.size()];
        for (int i = 0; i < countArray.length; i++) countArray[i] = counts.get(i);
        Bundle extras = new Bundle();
        extras.putStringArray(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_TITLES, titles.toArray(new String[0]));
        extras.putIntArray(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_COUNTS, countArray);
        return extras;
    }

    /** The last 7 digits of a number (all of them when shorter), the key phone numbers match on. */
    private static String minMatch(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        return digits.length() > 7 ? digits.substring(digits.length() - 7) : digits;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The platform provider inserts a data row only for an existing raw_contact_id and never
        // makes a contact from it; here the contact is built from display_name and starred.
        if (MATCHER.match(uri) != PHONES) throw new IllegalArgumentException("Unknown URI " + uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues contact = new ContentValues();
        contact.put("display_name", values.getAsString("display_name"));
        if (values.containsKey("starred")) contact.put("starred", values.getAsInteger("starred"));
        long contactId = db.insert("contacts", null, contact);
        contact.clear();
        contact.put("lookup", "lookup" + contactId);
        db.update("contacts", contact, "_id = ?", new String[]{String.valueOf(contactId)});
        String number = values.getAsString("data1");
        ContentValues phone = new ContentValues();
        phone.put("contact_id", contactId);
        phone.put("data1", number);
        phone.put("digits", number == null ? "" : number.replaceAll("[^0-9]", ""));
        long id = db.insert("phones", null, phone);
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Only the contacts URI updates here; the platform provider also updates data rows, raw
        // contacts and a contact by its lookup URI.
        if (MATCHER.match(uri) != CONTACTS) throw new IllegalArgumentException("Unknown URI " + uri);
        int count = helper.getWritableDatabase().update("contacts", values, selection, selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only contacts/lookup/ URIs delete here, while the platform provider also deletes
        // contacts, raw contacts and data rows by id or selection.
        if (MATCHER.match(uri) != CONTACT_LOOKUP) throw new IllegalArgumentException("Unknown URI " + uri);
        int count = helper.getWritableDatabase().delete("contacts", DatabaseUtils.concatenateWhere("lookup = ?", selection),
                args(new String[]{uri.getLastPathSegment()}, selectionArgs));
        if (count > 0) getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return count;
    }

    private static String[] args(String[] uriArgs, String[] selectionArgs) {
        return selectionArgs == null ? uriArgs : DatabaseUtils.appendSelectionArgs(uriArgs, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; the platform provider answers MIME types such as Contacts.CONTENT_TYPE
        // and Phone.CONTENT_TYPE for its URIs.
        return null;
    }
}
