/*
 * Stand-in for Android's call-log provider (authority "call_log", CallLog.Calls), which Robolectric
 * lacks. An in-memory SQLite table calls with the CallLog.Calls columns _id, number, presentation,
 * name (CACHED_NAME), numbertype, numberlabel, type, date, duration, new, is_read, photo_uri
 * (CACHED_PHOTO_URI), normalized_number, countryiso, subscription_id (PHONE_ACCOUNT_ID),
 * subscription_component_name.
 *
 * URIs: calls (CONTENT_URI; CONTENT_URI_WITH_VOICEMAIL adds allow_voicemails=true, without it
 * voicemail rows are left out) and calls/#: query (default order "date DESC"), insert, update,
 * delete, each with selection and selectionArgs. Tests add a call with an insert on
 * CallLog.Calls.CONTENT_URI of number, name, type, date, duration and optionally photo_uri.
 */
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;

public class CallLogProvider extends ContentProvider {
    private static final int CALLS = 1, CALL_ID = 2;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALL_ID);
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT,"
                        + " presentation INTEGER NOT NULL DEFAULT " + CallLog.Calls.PRESENTATION_ALLOWED + ", name TEXT,"
                        + " numbertype INTEGER, numberlabel TEXT, type INTEGER, date INTEGER, duration INTEGER,"
                        + " new INTEGER, is_read INTEGER, photo_uri TEXT, normalized_number TEXT, countryiso TEXT,"
                        + " subscription_id TEXT, subscription_component_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** The clause and arguments the URI adds: the row id for calls/#, no voicemails unless allowed. */
    private static String where(Uri uri, String selection) {
        String where = uri.getBooleanQueryParameter(CallLog.Calls.ALLOW_VOICEMAILS_PARAM_KEY, false)
                ? null : "type IS NOT " + CallLog.Calls.VOICEMAIL_TYPE;
        switch (MATCHER.match(uri)) {
            case CALLS:
                break;
            case CALL_ID:
                where = DatabaseUtils.concatenateWhere(where, "_id = ?");
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return DatabaseUtils.concatenateWhere(where, selection);
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        String[] id = MATCHER.match(uri) == CALL_ID ? new String[]{uri.getLastPathSegment()} : null;
        return selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query("calls", projection, where(uri, selection),
                args(uri, selectionArgs), null, null, sortOrder == null ? CallLog.Calls.DEFAULT_SORT_ORDER : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CallLog.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != CALLS) throw new IllegalArgumentException("Unknown URI " + uri);
        long id = helper.getWritableDatabase().insert("calls", null, values);
        getContext().getContentResolver().notifyChange(CallLog.CONTENT_URI, null);
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update("calls", values, where(uri, selection), args(uri, selectionArgs));
        if (count > 0) getContext().getContentResolver().notifyChange(CallLog.CONTENT_URI, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete("calls", where(uri, selection), args(uri, selectionArgs));
        if (count > 0) getContext().getContentResolver().notifyChange(CallLog.CONTENT_URI, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
