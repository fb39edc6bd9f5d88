/*
 * Drives the settings page of a fully built MainActivity under Robolectric and checks what each
 * row does: the preferences it writes, the intents it starts and whether the shared overlay shows
 * or hides. setUp first resets the static AppState fields and the consent object, since they
 * outlive a test, then marks the phone as set up so the activity reaches its main screen. page
 * builds a fresh activity and returns the settings list; click and open tap a row; find, button
 * and pick then work inside AppState.dialogLayout or the latest dialog. AppState.dialogLayout is
 * null from setUp until page builds the activity, so overlay lookups come after open or page.
 */
package com.lw.windowdialer;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.ump.ConsentInformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.contacts.ui.OptionsAdapter;
import app.dialer.SettingsFragment;
import app.dialer.AppPreferences;
import app.setup.ThemeColorClickListener;
import state.AppState;
import model.OptionItem;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings page: page 4 of the main screen as MainActivity builds it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private AppPreferences prefs;
    /**
     * Set by page; assertRestartedOnSettings checks that this instance is the one finishing.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Providers.register();
        // These statics survive from test to test, so without this reset an earlier test's
        // overlay, font-colour flag or SIM names would leak into the next one.
        AppState.dialogLayout = null;
        AppState.fontColorChanged = false;
        AppState.simName1 = AppState.simName2 = null;
        // The consent object returned by zzc.zza is shared app-wide; with status UNKNOWN the
        // PRIVACY_SETTINGS row is absent, and only the first test switches it to REQUIRED.
        zzc.zza(app).consentInformation.updated = false;
        zzc.zza(app).consentInformation.privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN;
        // init must come before getInstance; values put through prefs before page() are what the
        // activity built there reads.
        AppPreferences.init(app);
        prefs = AppPreferences.getInstance();
        // A set-up phone: terms accepted, configured, every permission, overlay and default dialer.
        prefs.putBoolean(R.string.pref_is_term_condition_dialog_open, false);
        prefs.putBoolean(R.string.pref_is_config_done, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
    }

    /**
     * Builds a new activity on every call, so a test that calls it twice gets a list reflecting
     * any state changed in between; idling lets the pager attach the fragment for item 4 before
     * the search.
     */
    private RecyclerView page() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.tab_Pager)).setCurrentItem(4);
        shadowOf(getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof SettingsFragment) return (RecyclerView) f.getView();
        // Reached only when no attached fragment is a SettingsFragment.
        throw new AssertionError("no settings page");
    }

    /**
     * Reads the adapter's item list directly, so the order is adapter order, including rows added
     * later; indexOf on this list gives the position that click uses.
     */
    private List<String> tags(RecyclerView list) {
        List<String> tags = new ArrayList<>();
        for (OptionItem item : ((OptionsAdapter) list.getAdapter()).items) tags.add(item.tag);
        return tags;
    }

    /** Clicks the row with this tag as the user would: scrolled into view, then tapped. */
    private void click(RecyclerView list, String tag) {
        // A tag that is not listed gives -1, and then no view holder is found.
        int position = tags(list).indexOf(tag);
        list.scrollToPosition(position);
        // After scrollToPosition, measuring and laying out at a fixed 1080x1920 binds the rows
        // around that position; without it the holder for a row below the fold may not exist and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click posted, such as showing the overlay or starting an
        // activity, before the test asserts.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Builds a fresh page and clicks one row, for tests that need only one click.
     */
    private void open(String tag) {
        click(page(), tag);
    }

    /**
     * Depth-first, parent before children, so the order follows the view tree; tests rely on it
     * (first SeekBar is red, first ImageView is the back arrow, radio buttons in panel order).
     * found is filled in place and returned.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
        if (type.isInstance(view)) found.add(type.cast(view));
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) find(((ViewGroup) view).getChildAt(i), type, found);
        return found;
    }

    /** The clickable text with these words in the overlay. */
    private static TextView button(String text) {
        // Requiring a click listener skips plain labels with the same words; throws if the overlay
        // has no such view.
        for (TextView t : find(AppState.dialogLayout, TextView.class, new ArrayList<>()))
            if (t.getText().toString().equals(text) && t.hasOnClickListeners()) return t;
        throw new AssertionError("no button " + text);
    }

    /**
     * Pops the next started intent, so each call consumes one; null means nothing was started
     * since the last pop.
     */
    private Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * A colour change must set fontColorChanged, finish the activity and start MainActivity again;
     * the rebuilt activity must open on page 4 and leave the flag cleared.
     */
    private void assertRestartedOnSettings() {
        assertTrue(AppState.fontColorChanged);
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), started().getComponent().getClassName());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(4, ((ViewPager) again.findViewById(R.id.tab_Pager)).getCurrentItem());
        assertFalse(AppState.fontColorChanged);
    }

    @Test
    public void listsTheOptionsAndPrivacySettingsOnlyWhenConsentAsks() {
        assertEquals(Arrays.asList("RATE_US", "PRIVACY", "TERMS", "FEEDBACK", "THEME", "FONT", "SIM",
                "BLOCKED_NUMBERS"), tags(page()));
        // Set after the first page, so only the second activity sees REQUIRED.
        zzc.zza(app).consentInformation.privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
        RecyclerView list = page();
        assertEquals(7, tags(list).indexOf("PRIVACY_SETTINGS"));
        click(list, "PRIVACY_SETTINGS");
        assertNull(started());
    }

    @Test
    public void rateUsRemindLaterSetsTheNextTargetAndHidesThePanel() {
        prefs.putInt(R.string.pref_app_rater_running_index, 7);
        open("RATE_US");
        assertEquals(View.VISIBLE, AppState.dialogLayout.getVisibility());
        button(app.getString(R.string.remindLater)).performClick();
        assertEquals(20, prefs.getInt(R.string.pref_app_rater_target_index));
        assertEquals(0, prefs.getInt(R.string.pref_app_rater_running_index));
        assertEquals(View.GONE, AppState.dialogLayout.getVisibility());
    }

    @Test
    public void rateUsRateNowOpensTheStoreAndMarksRatingDone() {
        open("RATE_US");
        button(app.getString(R.string.rateUs)).performClick();
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.lw.windowdialer", intent.getDataString());
        assertTrue(prefs.getBoolean(R.string.pref_is_rating_done));
        assertEquals(View.GONE, AppState.dialogLayout.getVisibility());
    }

    @Test
    public void privacyAndTermsOpenTheirPages() {
        // One page serves both clicks; because started() pops, the second read sees only the terms
        // intent.
        RecyclerView list = page();
        click(list, "PRIVACY");
        assertEquals("https://dialer-app.example/privacy-policy", started().getDataString());
        click(list, "TERMS");
        Intent intent = started();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://dialer-app.example/terms-conditions", intent.getDataString());
    }

    @Test
    public void feedbackOffersAMailChooserWithTheDeviceReport() {
        open("FEEDBACK");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertTrue(mail.getDataString().contains("Package Name: com.lw.windowdialer"));
    }

    @Test
    public void themeSwatchStoresTheColourAndReopensOnSettings() {
        open("THEME");
        List<View> swatches = new ArrayList<>();
        for (View v : find(AppState.dialogLayout, View.class, new ArrayList<>()))
            if (shadowOf(v).getOnClickListener() instanceof ThemeColorClickListener) swatches.add(v);
        assertEquals(35, swatches.size());
        swatches.get(2).performClick();
        assertEquals("0BD318", prefs.getString(R.string.pref_theme_color));
        assertRestartedOnSettings();
    }

    @Test
    public void themeBackArrowHidesThePanel() {
        open("THEME");
        // The first ImageView in tree order is taken as the back arrow.
        find(AppState.dialogLayout, ImageView.class, new ArrayList<>()).get(0).performClick();
        assertEquals(View.GONE, AppState.dialogLayout.getVisibility());
    }

    /** Picks red, green, blue in the latest colour picker and presses OK (or Cancel). */
    private static void pick(int r, int g, int b, int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The first three SeekBars in tree order are taken as red, green and blue.
        List<SeekBar> bars = find(dialog.getWindow().getDecorView(), SeekBar.class, new ArrayList<>());
        bars.get(0).setProgress(r);
        bars.get(1).setProgress(g);
        bars.get(2).setProgress(b);
        // button is an AlertDialog BUTTON_ constant; idling afterwards lets the choice reach prefs
        // and any restart.
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void themeMorePickerStoresSixHexDigits() {
        open("THEME");
        button(app.getString(R.string.more) + " " + app.getString(R.string.themeColor)).performClick();
        pick(0x00, 0xA0, 0xFF, AlertDialog.BUTTON_POSITIVE);
        assertEquals("00A0FF", prefs.getString(R.string.pref_theme_color));
        assertRestartedOnSettings();
    }

    @Test
    public void fontPickerCancelKeepsAndOkStoresTheFontColour() {
        open("FONT");
        button(app.getString(R.string.more) + " " + app.getString(R.string.fontColor)).performClick();
        pick(1, 2, 3, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("FFFFFF", prefs.getString(R.string.pref_font_color));
        assertNull(started());
        button(app.getString(R.string.more) + " " + app.getString(R.string.fontColor)).performClick();
        pick(0x12, 0x34, 0x05, AlertDialog.BUTTON_POSITIVE);
        assertEquals("123405", prefs.getString(R.string.pref_font_color));
        assertRestartedOnSettings();
    }

    /**
     * Makes sims active subscriptions with ids from 1, slots from 0 and names SIM A, SIM B, stores
     * stored as the chosen SIM, opens the panel and returns its radio buttons in tree order; the
     * tests treat stored as a slot index, with -1 for ask every time.
     */
    private List<RadioButton> simPanel(int sims, int stored) {
        List<SubscriptionInfo> infos = new ArrayList<>();
        for (int i = 0; i < sims; i++)
            infos.add(SubscriptionInfoBuilder.newBuilder().setId(i + 1).setSimSlotIndex(i).setDisplayName("SIM " + (char) ('A' + i)).buildSubscriptionInfo());
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfoList(infos);
        prefs.putInt(R.string.pref_sim_selected, stored);
        open("SIM");
        assertEquals(View.VISIBLE, AppState.dialogLayout.getVisibility());
        return find(AppState.dialogLayout, RadioButton.class, new ArrayList<>());
    }

    @Test
    public void simPanelWithTwoSimsChecksTheStoredChoiceAndStoresANewOne() {
        List<RadioButton> b = simPanel(2, 1);
        assertEquals("SIM A", b.get(0).getText().toString());
        assertEquals("SIM B", b.get(1).getText().toString());
        assertEquals(app.getString(R.string.ask_every_time), b.get(2).getText().toString());
        assertTrue(b.get(1).isChecked());
        b.get(2).performClick();
        assertEquals(-1, prefs.getInt(R.string.pref_sim_selected));
        assertFalse(b.get(1).isChecked());
        b.get(0).performClick();
        assertEquals(0, prefs.getInt(R.string.pref_sim_selected));
        assertFalse(b.get(2).isChecked());
    }

    @Test
    public void simPanelWithOneSim() {
        List<RadioButton> b = simPanel(1, -1);
        assertEquals("SIM A", b.get(0).getText().toString());
        assertEquals("", b.get(1).getText().toString());
        assertTrue(b.get(2).isChecked());
        b.get(0).performClick();
        assertEquals(0, prefs.getInt(R.string.pref_sim_selected));
        assertFalse(b.get(2).isChecked());
    }

    @Test
    public void simPanelWithNoSim() {
        List<RadioButton> b = simPanel(0, 0);
        assertEquals("", b.get(0).getText().toString());
        assertEquals("", b.get(1).getText().toString());
        assertTrue(b.get(0).isChecked());
        assertNull(AppState.simName1);
    }

    @Test
    public void blockedNumbersOpensTheSystemScreen() {
        Intent manage = new Intent("android.telecom.action.MANAGE_BLOCKED_NUMBERS");
        // The shadow TelecomManager hands out this intent as its manage-blocked-numbers intent;
        // only the action is compared.
        shadowOf(app.getSystemService(TelecomManager.class)).setManageBlockNumbersIntent(manage);
        open("BLOCKED_NUMBERS");
        assertEquals(manage.getAction(), started().getAction());
    }

    @Test
    public void tagWithNoHandlerDoesNothing() {
        RecyclerView list = page();
        ((OptionsAdapter) list.getAdapter()).items.add(new OptionItem("x", R.drawable.ic_settings, "UNKNOWN"));
        // Makes the list bind the extra row so click can find its holder.
        list.getAdapter().notifyDataSetChanged();
        // Read after page, once dialogLayout is set, so any view the click added would change the
        // count.
        int children = AppState.dialogLayout.getChildCount();
        click(list, "UNKNOWN");
        assertEquals(View.GONE, AppState.dialogLayout.getVisibility());
        assertEquals(children, AppState.dialogLayout.getChildCount());
        assertNull(started());
    }
}
