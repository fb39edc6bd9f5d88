/*
 * Drives MainActivity under Robolectric across first-run setup, tab paging, the dialer page and
 * ads. Each test seeds AppPreferences, permissions, the default-dialer role, the overlay
 * permission and SIMs before start() builds and resumes the activity. It then finds views by their
 * visible text and reads results from started intents, toasts and the statics in AppState,
 * MainActivity and DialerFragment. Those statics persist across tests, so reset clears them first.
 * Tab indices follow the bar's order: 0 Favorite, 1 History, 2 Contacts, 3 Dialer, 4 Settings.
 */
package com.lw.windowdialer;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.dialer.DialerFragment;
import app.dialer.AppPreferences;
import state.AppState;
import widgets.ChevronCircleView;
import widgets.HexGridView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, first launch, dialer page and ads, and the app's start, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The text colour of an unselected tab; the selected one is expected in white.
     */
    private static final int GREY = Color.parseColor("#808080");
    private static final String[] PERMISSIONS = {Manifest.permission.READ_CALL_LOG,
            Manifest.permission.READ_CONTACTS, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE};
    private Application app;
    private AppPreferences prefs;

    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        Providers.register();
        AppState.dialogLayout = null;
        AppState.overlayView = null;
        AppState.dialedNumber = null;
        AppState.fontColorChanged = false;
        AppState.simCount = 0;
        MainActivity.activity = null;
        MainActivity.activityContext = null;
        MainActivity.tabPager = null;
        DialerFragment.dialInput = null;
        AppPreferences.init(app);
        prefs = AppPreferences.getInstance();
        // Overlay permission starts off in every test, so tests that need it must grant it
        // themselves, usually through allGranted.
        ShadowSettings.setCanDrawOverlays(false);
    }

    private void setupDone() {
        // Marks terms accepted and setup done, so the setup overlay stays hidden as long as every
        // grant is also present.
        prefs.putBoolean(R.string.pref_is_term_condition_dialog_open, false);
        prefs.putBoolean(R.string.pref_is_config_done, true);
    }

    private void makeDefaultDialer() {
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
    }

    /**
     * Everything the setup overlay checks for: the four runtime permissions, the default dialer
     * role and drawing over other apps.
     */
    private void allGranted() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        makeDefaultDialer();
        ShadowSettings.setCanDrawOverlays(true);
    }

    /** n active SIMs named SIM1.., each with a call-capable phone account. */
    private List<PhoneAccountHandle> sims(int n) {
        List<SubscriptionInfo> infos = new ArrayList<>();
        List<PhoneAccountHandle> handles = new ArrayList<>();
        TelecomManager telecom = app.getSystemService(TelecomManager.class);
        for (int i = 0; i < n; i++) {
            infos.add(SubscriptionInfoBuilder.newBuilder().setId(i + 1).setSimSlotIndex(i)
                    .setDisplayName("SIM" + (i + 1)).buildSubscriptionInfo());
            PhoneAccountHandle handle = new PhoneAccountHandle(new ComponentName(app, MainActivity.class), "sim" + i);
            telecom.registerPhoneAccount(PhoneAccount.builder(handle, "SIM" + (i + 1))
                    .setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
            shadowOf(telecom).enablePhoneAccount(handle, true);
            handles.add(handle);
        }
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(infos);
        return handles;
    }

    private static Intent launcher() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * setup() takes the activity through create, start and resume; idling the looper then runs
     * posted work such as the pager and setup overlay updates.
     */
    private static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static DialerFragment openDialer(MainActivity activity) {
        // Page 3 is the Dialer tab. Idling lets the pager attach the fragment before the fragment
        // list is searched.
        MainActivity.tabPager.setCurrentItem(3);
        shadowOf(getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof DialerFragment) return (DialerFragment) f;
        throw new AssertionError("no dialer page");
    }

    /**
     * Collects every TextView in pre-order; a view that is both a TextView and a ViewGroup would
     * be added and then searched too.
     */
    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
    }

    private static List<String> texts(View root) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        List<String> out = new ArrayList<>();
        // Empty TextViews are left out, so the tab-bar list holds only the five labels.
        for (TextView v : views) if (v.length() > 0) out.add(v.getText().toString());
        return out;
    }

    private static TextView text(View root, String text) {
        List<TextView> views = new ArrayList<>();
        collect(root, views);
        for (TextView v : views) if (v.getText().toString().equals(text)) return v;
        // On a miss, the failure lists every non-empty text under root to show what was there.
        throw new AssertionError("no text " + text + " in " + texts(root));
    }

    /** The setup row holding the given title (row > text holder > title). */
    private static View row(View root, String title) {
        return (View) text(root, title).getParent().getParent();
    }

    private static Intent nextStarted(MainActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    // The five tabs and the default page.
    @Test
    public void startsWithFiveTabsAndTheDefaultPageSelected() {
        allGranted();
        setupDone();
        // Stored default page 2 is Contacts, so the pager should open there with Contacts
        // highlighted.
        prefs.putInt(R.string.pref_default_page_key, 2);
        MainActivity activity = start(launcher());
        assertNotNull("the tab bar is there (package-name check)", MainActivity.tabPager);
        assertEquals(5, MainActivity.tabPager.getAdapter().getCount());
        View tabBase = activity.findViewById(R.id.tabBase);
        assertEquals(Arrays.asList("Favorite", "History", "Contacts", "Dialer", "Settings"), texts(tabBase));
        assertEquals(2, MainActivity.tabPager.getCurrentItem());
        assertEquals(Color.WHITE, text(tabBase, "Contacts").getCurrentTextColor());
        assertEquals(GREY, text(tabBase, "History").getCurrentTextColor());
        // With every grant present and setup done, the overlay stays hidden at launch.
        assertEquals(View.GONE, AppState.dialogLayout.getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void backgroundDrawsTheHexagonGrid() {
        allGranted();
        setupDone();
        ViewGroup background = start(launcher()).findViewById(R.id.background);
        // The hexagon grid is expected as the last child of the background layout.
        View grid = background.getChildAt(background.getChildCount() - 1);
        assertTrue(grid instanceof HexGridView);
        Bitmap bitmap = Bitmap.createBitmap(grid.getWidth(), grid.getHeight(), Bitmap.Config.ARGB_8888);
        grid.draw(new Canvas(bitmap));
        int lit = 0;
        // Counts pixels that are not black along the horizontal middle row; any one of them means
        // an outline crosses it.
        for (int x = 0; x < bitmap.getWidth(); x++) if (bitmap.getPixel(x, bitmap.getHeight() / 2) != Color.BLACK) lit++;
        assertTrue("hexagon outlines cross the middle row", lit > 0);
    }

    @Test
    public void aZeroSizeChevronDrawsNothing() {
        // Passes as long as drawing a 0 by 0 chevron does not throw.
        new ChevronCircleView(app, 0, 0).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void pagingMovesTheHighlightAndShowsSearchOnContactsOnly() {
        allGranted();
        setupDone();
        MainActivity activity = start(launcher());
        View tabBase = activity.findViewById(R.id.tabBase);
        MainActivity.tabPager.setCurrentItem(2);
        // The search bar shows only on page 2, Contacts; moving to page 3 hides it and moves the
        // white highlight.
        assertEquals(View.VISIBLE, activity.searchLayout.getVisibility());
        assertEquals(Color.WHITE, text(tabBase, "Contacts").getCurrentTextColor());
        assertEquals(GREY, text(tabBase, "History").getCurrentTextColor());
        MainActivity.tabPager.setCurrentItem(3);
        assertEquals(View.GONE, activity.searchLayout.getVisibility());
        assertEquals(Color.WHITE, text(tabBase, "Dialer").getCurrentTextColor());
        assertEquals(GREY, text(tabBase, "Contacts").getCurrentTextColor());
    }

    @Test
    public void backHidesAnOpenOverlayFirst() {
        allGranted();
        setupDone();
        MainActivity activity = start(launcher());
        AppState.dialogLayout.setVisibility(View.VISIBLE);
        // The first back press only hides the visible overlay; the second one finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(View.GONE, AppState.dialogLayout.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    // A DIAL tel: intent opens the dialer page with the number.
    @Test
    public void dialIntentOpensTheDialerWithTheNumber() {
        allGranted();
        setupDone();
        // A DIAL intent with tel:555 puts "555" both in AppState.dialedNumber and in the dialer
        // input, and selects page 3.
        start(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:555")));
        assertEquals(3, MainActivity.tabPager.getCurrentItem());
        assertEquals("555", AppState.dialedNumber);
        assertEquals("555", DialerFragment.dialInput.getText().toString());
    }

    @Test
    public void plusOpensInsertContact() {
        allGranted();
        setupDone();
        MainActivity activity = start(launcher());
        activity.addButton.performClick();
        Intent insert = nextStarted(activity);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, insert.getType());
    }

    @Test
    public void firstLaunchShowsTermsThenSetupOnTheDialer() {
        // With fresh preferences the terms overlay shows first; its two links start view intents
        // for the terms and privacy pages.
        MainActivity activity = start(launcher());
        View overlay = AppState.dialogLayout;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        text(overlay, "Terms and conditions").performClick();
        assertEquals("https://legal.example/terms-conditions", nextStarted(activity).getDataString());
        text(overlay, "Privacy policy").performClick();
        assertEquals("https://legal.example/privacy-policy", nextStarted(activity).getDataString());
        text(overlay, "Accept").performClick();
        assertFalse(prefs.getBoolean(R.string.pref_is_term_condition_dialog_open));
        // Accepting clears the terms flag, and the same overlay switches to the setup rows while
        // the pager moves to the Dialer page.
        assertTrue(texts(overlay).containsAll(Arrays.asList("Default phone app", "Permissions", "Draw over other apps", "Next")));
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(3, MainActivity.tabPager.getCurrentItem());
    }

    @Test
    public void setupRowsAskForTheRoleAndPermissionsAndNextWaits() {
        prefs.putBoolean(R.string.pref_is_term_condition_dialog_open, false);
        MainActivity activity = start(launcher());
        View overlay = AppState.dialogLayout;
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(3, MainActivity.tabPager.getCurrentItem());
        // Tapping a setup row goes to its row view, two levels above the title; the role row asks
        // for the role, and the permissions row opens this app's details settings page.
        row(overlay, "Default phone app").performClick();
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, nextStarted(activity).getAction());
        row(overlay, "Permissions").performClick();
        Intent settings = nextStarted(activity);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.lw.windowdialer", settings.getDataString());
        // Next refuses while grants are missing: it shows a toast and the overlay stays up.
        text(overlay, "Next").performClick();
        assertEquals("Please give all permissions first", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void overlayRowThenNextFinishesSetup() {
        prefs.putBoolean(R.string.pref_is_term_condition_dialog_open, false);
        shadowOf(app).grantPermissions(PERMISSIONS);
        makeDefaultDialer();
        MainActivity activity = start(launcher());
        View overlay = AppState.dialogLayout;
        // The Permissions row is left out once all four permissions are granted.
        assertFalse(texts(overlay).contains("Permissions"));
        row(overlay, "Draw over other apps").performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted(activity).getAction());
        // Granting the overlay permission after the row was tapped lets Next finish setup. It
        // hides the overlay, marks config done and stores page 1 (History) as the default, which
        // the pager then shows.
        ShadowSettings.setCanDrawOverlays(true);
        text(overlay, "Next").performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertTrue(prefs.getBoolean(R.string.pref_is_config_done));
        assertEquals(1, prefs.getInt(R.string.pref_default_page_key));
        assertEquals(1, MainActivity.tabPager.getCurrentItem());
    }

    @Test
    public void resumeShowsSetupAgainWhileSomethingIsMissing() {
        allGranted();
        setupDone();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher()).setup();
        assertEquals(View.GONE, AppState.dialogLayout.getVisibility());
        // Taking the overlay permission away between pause and resume brings the setup overlay
        // back on the Dialer page and clears the config-done flag.
        ShadowSettings.setCanDrawOverlays(false);
        controller.pause().resume();
        assertEquals(View.VISIBLE, AppState.dialogLayout.getVisibility());
        assertTrue(texts(AppState.dialogLayout).contains("Draw over other apps"));
        assertEquals(3, MainActivity.tabPager.getCurrentItem());
        assertFalse(prefs.getBoolean(R.string.pref_is_config_done));
    }

    @Test
    public void dialerKeysTypeBackspaceDeletesLongPressClears() {
        allGranted();
        setupDone();
        View pad = openDialer(start(launcher())).getView();
        List<View> keys = new ArrayList<>();
        // split("") gives one string per character, so each of the twelve key labels is looked up;
        // the click listener sits on the label's parent.
        for (String key : "123456789*0#".split("")) keys.add((View) text(pad, key).getParent());
        for (View key : keys) key.performClick();
        assertEquals("123456789*0#", DialerFragment.dialInput.getText().toString());
        // The backspace is the second child of the input's parent. A click removes the last
        // character ("#"), and a long press clears all of it.
        View backspace = ((ViewGroup) DialerFragment.dialInput.getParent()).getChildAt(1);
        backspace.performClick();
        assertEquals("123456789*0", DialerFragment.dialInput.getText().toString());
        backspace.performLongClick();
        assertEquals("", DialerFragment.dialInput.getText().toString());
    }

    @Test
    public void callDialsTheTypedNumberWithOneSim() {
        allGranted();
        setupDone();
        sims(1);
        MainActivity activity = start(launcher());
        DialerFragment dialer = openDialer(activity);
        // With a single SIM there are no per-SIM buttons, only the call button.
        assertNull(dialer.sim1Button);
        DialerFragment.dialInput.setText("555");
        dialer.callButton.performClick();
        Intent call = nextStarted(activity);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:555", call.getDataString());
        // -9 is only the default when the extra is absent, so a missing slot extra fails the check
        // instead of passing as 0.
        assertEquals(0, call.getIntExtra("com.android.phone.extra.slot", -9));
    }

    @Test
    public void saveOpensInsertContactWithTheTypedNumber() {
        allGranted();
        setupDone();
        MainActivity activity = start(launcher());
        DialerFragment dialer = openDialer(activity);
        DialerFragment.dialInput.setText("555");
        // The "Save" label is looked up inside saveButton and clicked there; the typed number goes
        // into the insert intent as the phone extra.
        text(dialer.saveButton, "Save").performClick();
        Intent insert = nextStarted(activity);
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("555", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void emptyNumberAsksForANumber() {
        allGranted();
        setupDone();
        sims(1);
        MainActivity activity = start(launcher());
        openDialer(activity).callButton.performClick();
        assertEquals("Please enter a number", ShadowToast.getTextOfLatestToast());
        // An empty input gives only a toast and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void withoutTheRoleCallAsksForIt() {
        shadowOf(app).grantPermissions(PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(true);
        setupDone();
        sims(1);
        MainActivity activity = start(launcher());
        DialerFragment dialer = openDialer(activity);
        DialerFragment.dialInput.setText("555");
        dialer.callButton.performClick();
        // Without the default dialer role the call button shows a toast and starts a role request
        // instead of a call.
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, nextStarted(activity).getAction());
        assertEquals("Your app is not the default dialer app", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutCallPhoneCallAsksForThePermission() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE);
        makeDefaultDialer();
        setupDone();
        sims(1);
        MainActivity activity = start(launcher());
        DialerFragment dialer = openDialer(activity);
        DialerFragment.dialInput.setText("555");
        dialer.callButton.performClick();
        // Only CALL_PHONE is requested. One activity that is not ACTION_CALL is still started, and
        // nothing after it.
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNotEquals(Intent.ACTION_CALL, nextStarted(activity).getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void noSimSaysSo() {
        allGranted();
        setupDone();
        // No sims() call here, so no subscription exists and the call button only shows a toast.
        MainActivity activity = start(launcher());
        DialerFragment dialer = openDialer(activity);
        DialerFragment.dialInput.setText("555");
        dialer.callButton.performClick();
        assertEquals("No sim card available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void twoSimsDialThroughTheTappedSlot() {
        allGranted();
        setupDone();
        List<PhoneAccountHandle> handles = sims(2);
        MainActivity activity = start(launcher());
        DialerFragment dialer = openDialer(activity);
        // With two SIMs the single call button is absent. Each SIM button dials through its own
        // slot and passes that SIM's phone account handle.
        assertNull(dialer.callButton);
        DialerFragment.dialInput.setText("555");
        dialer.sim2Button.performClick();
        Intent call = nextStarted(activity);
        assertEquals("tel:555", call.getDataString());
        assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -9));
        assertEquals(handles.get(1), call.getParcelableExtra(TelecomManager.EXTRA_PHONE_ACCOUNT_HANDLE));
        dialer.sim1Button.performClick();
        assertEquals(0, nextStarted(activity).getIntExtra("com.android.phone.extra.slot", -9));
    }

    @Test
    public void askEveryTimeShowsTheSimChooserAndATapCalls() {
        allGranted();
        setupDone();
        sims(3);
        // A stored selected SIM of -1 makes the call button open the SIM chooser in the overlay
        // instead of calling at once.
        prefs.putInt(R.string.pref_sim_selected, -1);
        MainActivity activity = start(launcher());
        DialerFragment dialer = openDialer(activity);
        DialerFragment.dialInput.setText("555");
        dialer.callButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, AppState.dialogLayout.getVisibility());
        // The chooser is driven by a raw ACTION_UP touch on the label, not by performClick.
        // Tapping SIM2 calls through slot 1 and hides the overlay.
        text(AppState.dialogLayout, "SIM2").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        Intent call = nextStarted(activity);
        assertEquals("tel:555", call.getDataString());
        assertEquals(1, call.getIntExtra("com.android.phone.extra.slot", -9));
        assertEquals(View.GONE, AppState.dialogLayout.getVisibility());
    }

    @Test
    public void bannerShowsAndTheInterstitialFollowsContactOpens() {
        allGranted();
        setupDone();
        MainActivity activity = start(launcher());
        LinearLayout ads = activity.findViewById(R.id.ads_container);
        assertEquals("banner-ad-unit", ((AdView) ads.getChildAt(0)).adUnitId);
        // A non-null interstitial here means ads were allowed and one was loaded during start.
        InterstitialAd loaded = activity.interstitialAd;
        assertNotNull("consent allowed ads and an interstitial loaded", loaded);
        activity.onContactOpened();
        activity.onContactOpened();
        // Two contact opens bring the stored count to 3 without showing the ad, so the same
        // interstitial is still held.
        assertEquals(3, prefs.getInt(R.string.pref_key__ads_count_value_key));
        assertSame(loaded, activity.interstitialAd);
        activity.onContactOpened();
        // The third open shows the held interstitial, sets the count back to 1 and loads a new ad
        // object in its place.
        assertEquals(1, prefs.getInt(R.string.pref_key__ads_count_value_key));
        assertNotNull(activity.interstitialAd);
        assertNotSame("shown, then the next one loaded", loaded, activity.interstitialAd);
    }
}
