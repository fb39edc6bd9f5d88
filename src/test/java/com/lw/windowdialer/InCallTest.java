/*
 * Drives the in-call flow end to end: a telecom Call from NUMBER is handed to FixedCallService,
 * the InCallActivity it starts is opened, and its buttons are clicked. newCall builds the Call
 * through its hidden constructor and wires in recorder proxies, so every request the app sends to
 * telecom or to the video provider lands in asked as text. Each test then compares asked with the
 * expected requests. endCall follows the other path: telecom removes the call, and the test checks
 * the caller details saved to AppPreferences and whether the after-call MyCustomDialog is started.
 */
package com.lw.windowdialer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.ParcelableCall;
import android.telecom.Phone;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.internal.telecom.IInCallAdapter;
import com.android.internal.telecom.IVideoProvider;
import com.lw.windowdialer.dialogs.floatingDialog.MyCustomDialog;
import com.lw.windowdialer.fixed.CallController;
import com.lw.windowdialer.fixed.CallRegistry;
import com.lw.windowdialer.fixed.FixedCallService;
import com.lw.windowdialer.fixed.InCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialer.AppPreferences;
import incall.CallManager;
import state.AppState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The in-call part: FixedCallService handed telecom calls, the in-call screen's buttons
 * and the after-call dialog. Telecom calls are built through Call's hidden constructor over an
 * IInCallAdapter proxy that records what the app asked.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallTest {
    private static final String NUMBER = "5551234567";
    private Application app;
    private FixedCallService service;
    /** What the app asked telecom (and the video provider), e.g. "answerCall [0]". */
    private final List<String> asked = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These statics outlive a single test, so they are reset here; otherwise one test's calls,
        // registry entries or dialog flag would carry into the next.
        CallManager.getInstance().calls.clear();
        CallManager.currentCall = null;
        CallRegistry.INSTANCE.entries.clear();
        AppState.dialogShowing = false;
        Providers.register();
        // Inserts the contact row that the screens and the saved caller name are expected to
        // resolve to "Ann Lee"; READ_CONTACTS is granted so that lookup is allowed.
        ContentValues values = new ContentValues();
        values.put("display_name", "Ann Lee");
        values.put("data1", NUMBER);
        app.getContentResolver().insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        service = Robolectric.buildService(FixedCallService.class).create().get();
    }

    /**
     * Builds a dynamic proxy for an interface that records each method call into asked and returns
     * null.
     */
    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // asBinder gets a fresh Binder and is not recorded, so it never shows up in asked.
            if (method.getName().equals("asBinder")) return new Binder();
            // The first argument of a call request is telecom's id of the call: left out.
            List<Object> rest = args == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(args));
            // Only a leading "tc1" is removed. answerCall keeps its remaining 0 ("answerCall
            // [0]"), and sendSessionModifyResponse, which has no id, keeps all of its arguments.
            if (!rest.isEmpty() && "tc1".equals(rest.get(0))) rest.remove(0);
            asked.add(method.getName() + " " + rest);
            return null;
        }));
    }

    /** A telecom call from NUMBER in the given state, with a video call. */
    private Call newCall(int state) throws Exception {
        // The Call is built from a null Phone, the id "tc1" that recorder strips, and an
        // InCallAdapter over the recording proxy, so button presses reach asked.
        Constructor<Call> constructor = Call.class.getDeclaredConstructor(Phone.class, String.class, InCallAdapter.class, String.class, int.class);
        constructor.setAccessible(true);
        Call call = constructor.newInstance(null, "tc1", new InCallAdapter(recorder(IInCallAdapter.class)), app.getPackageName(), 35);
        ShadowCall shadow = Shadow.extract(call);
        // The state is set both on the shadow and in the details built from a ParcelableCall, so a
        // read through either path sees the same state and the tel: handle for NUMBER.
        shadow.setState(state);
        shadow.setDetails(Call.Details.createFromParcelableCall(new ParcelableCall.ParcelableCallBuilder().setId("tc1")
                .setState(state).setHandle(Uri.parse("tel:" + NUMBER)).setCreationTimeMillis(1_700_000_000_000L)
                .setChildCallIds(new ArrayList<>()).setConferenceableCallIds(new ArrayList<>()).createParcelableCall()));
        Constructor<?> video = Class.forName("android.telecom.VideoCallImpl").getDeclaredConstructor(IVideoProvider.class, String.class, int.class);
        video.setAccessible(true);
        // The video call is written straight into the private mVideoCallImpl field, with a second
        // recorder as its IVideoProvider; upgrade responses then land in asked too.
        Field field = Call.class.getDeclaredField("mVideoCallImpl");
        field.setAccessible(true);
        field.set(call, video.newInstance(recorder(IVideoProvider.class), app.getPackageName(), 35));
        // Clears anything recorded while the call was being built, so tests see only what their
        // own clicks cause.
        asked.clear();
        return call;
    }

    /** Hands the call to the service and opens the in-call screen it starts. */
    private ActivityController<InCallActivity> screenFor(Call call) {
        // The service is expected to start InCallActivity, which is checked here; the screen is
        // then built from that exact intent so it gets whatever extras the service added.
        service.onCallAdded(call);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(InCallActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<InCallActivity> controller = Robolectric.buildActivity(InCallActivity.class, started).setup();
        // Idling the main looper runs the work the activity posts during setup, before the test
        // inspects its views.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals text, or null.
     * contentEquals also matches styled CharSequence text.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the button labelled text (the listener sits on the label's parent). */
    private static void click(Activity activity, String text) {
        ((View) find(activity.getWindow().getDecorView(), text).getParent()).performClick();
        // Runs what the click posted, so asked and the view state are settled before the
        // assertions.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void incomingCallAnsweredFromTheRingingScreen() throws Exception {
        Call call = newCall(Call.STATE_RINGING);
        InCallActivity activity = screenFor(call).get();
        // Checks identity, not equality: the service must store the very Call object it was given
        // as CallManager.currentCall.
        assertTrue(CallManager.currentCall == call);
        assertTrue(find(activity.getWindow().getDecorView(), "Ann Lee") != null);
        click(activity, "Answer");
        assertEquals(Arrays.asList("answerCall [0]"), asked);
    }

    @Test
    public void incomingCallDeclined() throws Exception {
        InCallActivity activity = screenFor(newCall(Call.STATE_RINGING)).get();
        click(activity, "Decline");
        // After the id is stripped, the remaining false and null are the other two rejectCall
        // arguments.
        assertEquals(Arrays.asList("rejectCall [false, null]"), asked);
    }

    @Test
    public void upgradeRequestAnsweredAndDeclinedThroughTheVideoCall() throws Exception {
        InCallActivity activity = screenFor(newCall(Call.STATE_RINGING)).get();
        // With entry state 3, both Answer and Decline go through the video call: each sends a
        // session modify response with an audio-only profile, and nothing goes through the
        // adapter.
        activity.entry.state = 3;
        click(activity, "Answer");
        click(activity, "Decline");
        String audioOnly = "sendSessionModifyResponse [" + new VideoProfile(VideoProfile.STATE_AUDIO_ONLY) + "]";
        assertEquals(Arrays.asList(audioOnly, audioOnly), asked);
    }

    @Test
    public void activeCallHungUpAndTheScreenClosesWhenItEnds() throws Exception {
        Call call = newCall(Call.STATE_ACTIVE);
        InCallActivity activity = screenFor(call).get();
        // A call that is already active shows no Answer button.
        assertTrue(find(activity.getWindow().getDecorView(), "Answer") == null);
        click(activity, "Hang up");
        assertEquals(Arrays.asList("disconnectCall []"), asked);
        // A hang-up click moves the entry to state 9. The screen closes only once telecom reports
        // STATE_DISCONNECTED.
        assertEquals(9, activity.entry.state);
        ((ShadowCall) Shadow.extract(call)).triggerStateChanged(Call.STATE_DISCONNECTED);
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void hangUpWithoutAnActiveCallAsksNothing() throws Exception {
        InCallActivity activity = screenFor(newCall(Call.STATE_ACTIVE)).get();
        ((CallController) activity.fragment.controller).activeCall = null;
        click(activity, "Hang up");
        assertTrue(asked.isEmpty());
    }

    @Test
    public void inCallKeypadKeySendsItsTone() throws Exception {
        InCallActivity activity = screenFor(newCall(Call.STATE_ACTIVE)).get();
        click(activity, "Keypad");
        assertEquals(View.VISIBLE, activity.panel.getVisibility());
        click(activity, "5");
        // One key press sends a tone start for its digit, then a stop.
        assertEquals(Arrays.asList("playDtmfTone [5]", "stopDtmfTone []"), asked);
    }

    /** Ends a call as telecom does; returns the dialog it opens, or null. */
    private ActivityController<MyCustomDialog> endCall() throws Exception {
        // The operator name set here is expected back in the saved dialog preferences.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSimOperatorName("Op One");
        Call call = newCall(Call.STATE_DISCONNECTED);
        service.onCallAdded(call);
        // Discards the in-call screen intent started by onCallAdded, so the next started activity,
        // if any, can only come from onCallRemoved.
        shadowOf(app).getNextStartedActivity();
        service.onCallRemoved(call);
        assertNull(CallManager.currentCall);
        AppPreferences prefs = AppPreferences.getInstance();
        assertEquals(NUMBER, prefs.getString(R.string.pref_dialog_caller_number));
        assertEquals("Ann Lee", prefs.getString(R.string.pref_dialog_caller_name));
        assertEquals("Op One", prefs.getString(R.string.pref_dialog_sim_operator));
        assertFalse(prefs.getString(R.string.pref_dialog_date_time).isEmpty());
        Intent started = shadowOf(app).getNextStartedActivity();
        // Returns null when onCallRemoved started nothing, for example without the overlay
        // permission or while a dialog already shows.
        if (started == null) return null;
        assertEquals(MyCustomDialog.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(MyCustomDialog.class, started).setup();
    }

    @Test
    public void afterCallDialogShowsTheCallerAndCancelClosesIt() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<MyCustomDialog> controller = endCall();
        // AppState.dialogShowing stays true from the dialog's start until the activity is
        // destroyed, not merely until it finishes.
        assertTrue(AppState.dialogShowing);
        MyCustomDialog dialog = controller.get();
        assertEquals("Ann Lee", dialog.callerNameView.getText().toString());
        // The dialog puts "By " in front of the saved operator name.
        assertEquals("By Op One", dialog.simOperatorView.getText().toString());
        assertEquals(AppPreferences.getInstance().getString(R.string.pref_dialog_date_time), dialog.dateTimeView.getText().toString());
        click(dialog, "Cancel");
        assertTrue(dialog.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
        controller.destroy();
        assertFalse(AppState.dialogShowing);
    }

    @Test
    public void afterCallDialogCallsTheCallerBack() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The call-back path needs the default dialer role, CALL_PHONE and READ_PHONE_STATE, and
        // one active subscription, before the dialog's Call button starts an ACTION_CALL.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setDisplayName("Op One").buildSubscriptionInfo());
        MyCustomDialog dialog = endCall().get();
        click(dialog, "Call");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, intent.getAction());
        assertEquals("tel:" + NUMBER, intent.getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void afterCallDialogMessagesTheCaller() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        MyCustomDialog dialog = endCall().get();
        click(dialog, "Message");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, intent.getAction());
        assertEquals("smsto:" + NUMBER, intent.getDataString());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void noDialogWithoutTheOverlayPermission() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        assertFalse(Settings.canDrawOverlays(app));
        // endCall still checks that the caller details were saved; only the dialog is held back,
        // and the showing flag stays false.
        assertNull(endCall());
        assertFalse(AppState.dialogShowing);
    }

    @Test
    public void noSecondDialogWhileOneShows() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        // The flag set by an earlier dialog on its own keeps a second one from opening.
        AppState.dialogShowing = true;
        assertNull(endCall());
    }
}
