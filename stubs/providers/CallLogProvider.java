/*
 * Stand-in for Android's call-log provider (authority "call_log", CallLog.Calls), which Robolectric
 * lacks. An in-memory SQLite table calls with the CallLog.Calls columns the app reads: _id, number,
 * name (CACHED_NAME), type, date, duration, photo_uri (CACHED_PHOTO_URI).
 *
 * URI: calls (CONTENT_URI): query (default order "date DESC"), insert and delete, each with
 * selection and selectionArgs. Tests add a call with an insert on CallLog.Calls.CONTENT_URI of
 * number, name, type, date and duration.
 */
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.CallLog;

public class CallLogProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, name TEXT,"
                        + " type INTEGER, date INTEGER, duration INTEGER, photo_uri TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is ignored, so calls/# and calls/filter/ URIs return every call, unlike on a
        // device.
        Cursor cursor = helper.getReadableDatabase().query("calls", projection, selection,
                selectionArgs, null, null, sortOrder == null ? CallLog.Calls.DEFAULT_SORT_ORDER : sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), CallLog.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert("calls", null, values);
        getContext().getContentResolver().notifyChange(CallLog.CONTENT_URI, null);
        return ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update throws here, while the platform call log updates rows by selection.
        throw new UnsupportedOperationException("Update is not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete("calls", selection, selectionArgs);
        if (count > 0) getContext().getContentResolver().notifyChange(CallLog.CONTENT_URI, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here; the platform call log answers Calls.CONTENT_TYPE or
        // Calls.CONTENT_ITEM_TYPE.
        return null;
    }
}
