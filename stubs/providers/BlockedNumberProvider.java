/*
 * Stand-in for Android's blocked-number provider (authority "com.android.blockednumber",
 * BlockedNumberContract), which Robolectric lacks. An in-memory SQLite table blocked with the
 * BlockedNumbers columns _id, original_number (unique; a second insert of it replaces the row and
 * returns the new row's URI) and e164_number (made from original_number for the default locale's
 * country).
 *
 * URIs: blocked (BlockedNumbers.CONTENT_URI: query, insert) and blocked/# (delete).
 * call("is_blocked", number) answers BlockedNumberContract.isBlocked with the boolean "blocked":
 * true when the number equals a row's original_number or its E.164 form equals a row's
 * e164_number. Tests block a number with an insert of original_number on BlockedNumbers.CONTENT_URI.
 * As on a device, every call throws SecurityException unless this app is the default phone app.
 */
package providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.BlockedNumberContract.BlockedNumbers;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import java.util.Locale;

public class BlockedNumberProvider extends ContentProvider {
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE blocked (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " original_number TEXT NOT NULL UNIQUE, e164_number TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    private void checkCaller() {
        // Only the default phone app passes here, while the platform provider also admits the
        // system, the default SMS app and carrier apps.
        if (!getContext().getPackageName().equals(getContext().getSystemService(TelecomManager.class).getDefaultDialerPackage())) {
            throw new SecurityException("Caller must be the default phone app");
        }
    }

    private static String e164(String number) {
        return PhoneNumberUtils.formatNumberToE164(number, Locale.getDefault().getCountry());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        checkCaller();
        // The URI is not matched here, so blocked/# returns every row; the platform provider
        // limits that URI to its one row.
        Cursor cursor = helper.getReadableDatabase().query("blocked", projection, selection,
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), BlockedNumbers.CONTENT_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        checkCaller();
        String number = values.getAsString(BlockedNumbers.COLUMN_ORIGINAL_NUMBER);
        if (number == null || number.isEmpty()) throw new IllegalArgumentException("Missing original_number");
        ContentValues row = new ContentValues(values);
        row.put(BlockedNumbers.COLUMN_E164_NUMBER, e164(number));
        long id = helper.getWritableDatabase().insertWithOnConflict("blocked", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        getContext().getContentResolver().notifyChange(BlockedNumbers.CONTENT_URI, null);
        return ContentUris.withAppendedId(BlockedNumbers.CONTENT_URI, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        checkCaller();
        // Only blocked/# deletes here; the platform provider also deletes by selection on
        // BlockedNumbers.CONTENT_URI itself.
        String[] id = {String.valueOf(ContentUris.parseId(uri))};
        int count = helper.getWritableDatabase().delete("blocked", DatabaseUtils.concatenateWhere("_id = ?", selection),
                selectionArgs == null ? id : DatabaseUtils.appendSelectionArgs(id, selectionArgs));
        if (count > 0) getContext().getContentResolver().notifyChange(BlockedNumbers.CONTENT_URI, null);
        return count;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        checkCaller();
        // Only is_blocked is answered here; the platform provider takes other methods too, such as
        // unblocking a number.
        if (!BlockedNumberContract.METHOD_IS_BLOCKED.equals(method)) {
            throw new IllegalArgumentException("Unsupported method " + method);
        }
        String e164 = arg == null || arg.isEmpty() ? null : e164(arg);
        boolean blocked = arg != null && !arg.isEmpty() && DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "blocked",
                e164 == null ? "original_number = ?" : "original_number = ? OR e164_number = ?",
                e164 == null ? new String[]{arg} : new String[]{arg, e164}) > 0;
        Bundle result = new Bundle();
        result.putBoolean(BlockedNumberContract.RES_NUMBER_IS_BLOCKED, blocked);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update is not supported");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
