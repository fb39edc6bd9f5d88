/*
 * Telecom calls onCallAdded and onCallRemoved for each call. An added call is registered with
 * CallManager, and the id it gets becomes the key for CallRegistry and the extra that opens
 * InCallActivity. A removed call loses both entries; its number, contact name, creation time and
 * SIM operator are written to preferences for MyCustomDialog. The static instance exists only
 * between onCreate and onDestroy. answerUpgrade and stop act on CallManager.currentCall rather
 * than on this instance's calls.
 */
package com.lw.windowdialer.fixed;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.Call;
import android.telecom.InCallService;
import android.telecom.VideoProfile;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.lw.windowdialer.R;
import com.lw.windowdialer.dialogs.floatingDialog.MyCustomDialog;

import java.text.DateFormat;
import java.util.Date;

import app.dialer.AppPreferences;
import incall.CallManager;
import state.AppState;

/**
 * The app's InCallService: telecom hands it every call while the app is the default dialer. A
 * call added opens the in-call screen; a call removed is stored for the after-call dialog, which
 * opens when drawing over apps is allowed.
 */
public class FixedCallService extends InCallService {
    /**
     * Null whenever the service is not running, so callers of getInstance must check for null.
     */
    private static FixedCallService instance;

    public static FixedCallService getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @Override
    public void onCallAdded(Call call) {
        // The same id is used as the registry key and as the intent extra, and InCallActivity
        // looks up both by it.
        String id = CallManager.getInstance().add(call);
        CallRegistry.INSTANCE.update(new CallEntry(id));
        // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context.
        startActivity(new Intent(this, InCallActivity.class).putExtra(InCallActivity.EXTRA_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onCallRemoved(Call call) {
        // The id that CallManager.remove returns is the key used to drop the registry entry.
        CallRegistry.INSTANCE.entries.remove(CallManager.getInstance().remove(call));
        String number = numberOf(call);
        // The service can run with no activity open, so the preferences are initialised here
        // before getInstance.
        AppPreferences.init(this);
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.putString(R.string.pref_dialog_caller_number, number);
        preferences.putString(R.string.pref_dialog_caller_name, nameOf(this, number));
        // Records when the call was created, not when it ended, as a medium date and short time in
        // the default locale.
        preferences.putString(R.string.pref_dialog_date_time,
                DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(new Date(call.getDetails().getCreationTimeMillis())));
        preferences.putString(R.string.pref_dialog_sim_operator,
                ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getSimOperatorName());
        // The flag is set before the start, so later removals open no second dialog while it stays
        // true. Without overlay permission the data is stored but no dialog opens.
        if (Settings.canDrawOverlays(this) && !AppState.dialogShowing) {
            AppState.dialogShowing = true;
            startActivity(new Intent(this, MyCustomDialog.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Accepts the current call's video upgrade request at the given video state. */
    public void answerUpgrade(int videoState, Context context) {
        // Requires a current call that has a video call; context is not used.
        CallManager.currentCall.getVideoCall().sendSessionModifyResponse(new VideoProfile(videoState));
    }

    /** Declines the current call's video upgrade request: the call stays audio only. */
    public void stop(Context context) {
        CallManager.currentCall.getVideoCall().sendSessionModifyResponse(new VideoProfile(VideoProfile.STATE_AUDIO_ONLY));
    }

    /** The caller's number, empty when it is withheld. */
    public static String numberOf(Call call) {
        Uri handle = call.getDetails().getHandle();
        // A tel: handle such as "tel:+15551234" gives "+15551234". A missing handle gives "", and
        // nameOf passes "" back unchanged.
        return handle == null ? "" : handle.getSchemeSpecificPart();
    }

    /** The contact's name for the number, else the number. */
    public static String nameOf(Context context, String number) {
        // An empty number, or missing contacts permission, skips the lookup and the number itself
        // is used as the label.
        if (number.isEmpty() || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return number;
        }
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        // try-with-resources closes the cursor. The first matching contact's name wins, and a null
        // or empty cursor falls through to the number.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        }
        return number;
    }
}
