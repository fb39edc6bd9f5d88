/*
 * Stand-in for Android's contacts provider (authority "com.android.contacts", ContactsContract),
 * which Robolectric lacks. An in-memory SQLite database: table contacts (_id, display_name,
 * starred, photo_uri, photo_thumb_uri, lookup) and table phones (_id = the phone data row id,
 * contact_id, data1 = number, data2 = type, data4 = normalized number, digits = the number's digits).
 *
 * URIs: contacts (query, update, delete), contacts/# and contacts/lookup/<key>[/#] (update, delete;
 * a deleted contact takes its phone rows along), data/phones (Phone.CONTENT_URI: query, insert),
 * data/phones/filter/<text> (name prefix or digits), phone_lookup/<number> (PhoneLookup; numbers
 * match on their last 7 digits, or on all digits when shorter).
 * A query URI with android.provider.extra.ADDRESS_BOOK_INDEX=true gives a cursor whose extras hold
 * the index titles (first letter upper-cased, "#" for a non-letter) and counts of its rows in order.
 *
 * Tests add a contact with one insert on Phone.CONTENT_URI: display_name, data1 (number) and
 * optionally starred, photo_uri, photo_thumb_uri, data2, lookup. Without contact_id a new contact
 * is made (its lookup key is "lookup" + its id unless given); with contact_id the number joins it.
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
import android.telephony.PhoneNumberUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ContactsProvider extends ContentProvider {
    private static final int CONTACTS = 1, CONTACT_ID = 2, CONTACT_LOOKUP = 3, CONTACT_LOOKUP_ID = 4,
            PHONES = 5, PHONES_FILTER = 6, PHONE_LOOKUP = 7;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/#", CONTACT_ID);
        MATCHER.addURI(a, "contacts/lookup/*", CONTACT_LOOKUP);
        MATCHER.addURI(a, "contacts/lookup/*/#", CONTACT_LOOKUP_ID);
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
                        + " starred INTEGER NOT NULL DEFAULT 0, photo_uri TEXT, photo_thumb_uri TEXT, lookup TEXT)");
                db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER NOT NULL,"
                        + " data1 TEXT, data2 INTEGER, data4 TEXT, digits TEXT)");
                db.execSQL("CREATE TRIGGER contacts_deleted AFTER DELETE ON contacts"
                        + " BEGIN DELETE FROM phones WHERE contact_id = OLD._id; END");
                db.execSQL("CREATE VIEW contacts_v AS SELECT c.*, EXISTS (SELECT 1 FROM phones p WHERE p.contact_id = c._id)"
                        + " AS has_phone_number FROM contacts c");
                db.execSQL("CREATE VIEW phones_v AS SELECT p._id, p.contact_id, p.data1, p.data2, p.data4, p.digits,"
                        + " c.display_name, c.starred,"
                        + " c.photo_uri, c.photo_thumb_uri, c.lookup, 1 AS has_phone_number, '"
                        + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "' AS mimetype"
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
                // PhoneLookup rows are contacts: _id is the contact's id.
                table = "(SELECT contact_id AS _id, display_name, starred, lookup, photo_uri, photo_thumb_uri,"
                        + " data1 AS number, data2 AS type, data4 AS normalized_number, has_phone_number, digits FROM phones_v)";
                where = "substr(digits, -7) = ?";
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
        if (MATCHER.match(uri) != PHONES) throw new IllegalArgumentException("Unknown URI " + uri);
        SQLiteDatabase db = helper.getWritableDatabase();
        Long contactId = values.getAsLong("contact_id");
        if (contactId == null) {
            ContentValues contact = new ContentValues();
            for (String key : new String[]{"display_name", "starred", "photo_uri", "photo_thumb_uri", "lookup"}) {
                if (values.containsKey(key)) contact.put(key, values.getAsString(key));
            }
            contactId = db.insert("contacts", null, contact);
            if (!values.containsKey("lookup")) {
                ContentValues lookup = new ContentValues();
                lookup.put("lookup", "lookup" + contactId);
                db.update("contacts", lookup, "_id = ?", new String[]{String.valueOf(contactId)});
            }
        }
        String number = values.getAsString("data1");
        ContentValues phone = new ContentValues();
        phone.put("contact_id", contactId);
        phone.put("data1", number);
        phone.put("data2", values.getAsInteger("data2"));
        phone.put("data4", values.containsKey("data4") ? values.getAsString("data4")
                : number == null ? null : PhoneNumberUtils.formatNumberToE164(number, Locale.getDefault().getCountry()));
        phone.put("digits", number == null ? "" : number.replaceAll("[^0-9]", ""));
        long id = db.insert("phones", null, phone);
        getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String[] where = contactWhere(uri);
        int count = helper.getWritableDatabase().update("contacts", values, DatabaseUtils.concatenateWhere(where[0], selection),
                args(where[0] == null ? null : new String[]{where[1]}, selectionArgs));
        if (count > 0) getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String[] where = contactWhere(uri);
        int count = helper.getWritableDatabase().delete("contacts", DatabaseUtils.concatenateWhere(where[0], selection),
                args(where[0] == null ? null : new String[]{where[1]}, selectionArgs));
        if (count > 0) getContext().getContentResolver().notifyChange(ContactsContract.AUTHORITY_URI, null);
        return count;
    }

    private static String[] args(String[] uriArgs, String[] selectionArgs) {
        return selectionArgs == null ? uriArgs : DatabaseUtils.appendSelectionArgs(uriArgs, selectionArgs);
    }

    /** The clause and its one argument that a contact URI adds (both null for the contacts table). */
    private static String[] contactWhere(Uri uri) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return new String[]{null, null};
            case CONTACT_ID:
            case CONTACT_LOOKUP_ID:
                return new String[]{"_id = ?", uri.getLastPathSegment()};
            case CONTACT_LOOKUP:
                return new String[]{"lookup = ?", uri.getLastPathSegment()};
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
