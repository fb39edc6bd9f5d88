/*
 * Launches MainActivity under Robolectric, moves its pager to the contacts page or the favorites
 * page, and checks what those fragments show and do for rows inserted into the phone provider that
 * Providers.register installs. setUp resets shared static AppState fields and preferences, grants
 * permissions and adds an ErrorReporter listener; tearDown removes that listener. Each test
 * inserts rows with add, then opens a page with open or contacts. settle then idles the main
 * looper until the loader's result has reached the adapter. texts and row force a layout first, so
 * view holders exist before their text is read or they are clicked.
 */
package com.lw.windowdialer;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.SystemClock;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.contacts.ui.ContactIndexAdapter;
import app.dialer.ContactsFragment;
import app.dialer.FavoritesFragment;
import app.dialer.AppPreferences;
import app.errors.ErrorReporter;
import app.phonenumber.InvalidPhoneNumberException;
import state.AppState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts page (pager page 2) and the favorites page (page 0), as MainActivity builds them. */
@RunWith(RobolectricTestRunner.class)
public class ContactsPagesTest {
    private Application app;
    private ContentResolver resolver;
    private MainActivity activity;
    /**
     * Every report the app makes during a test lands here: count mismatches as a list of the
     * counts, parse errors as the exception itself. Tests expect it to be empty or to hold only
     * parse errors.
     */
    private final List<Object> reported = new ArrayList<>();
    /**
     * Kept as one instance so that tearDown removes exactly the object setUp added; without that
     * removal, listeners from earlier tests would keep recording.
     */
    private final ErrorReporter.ErrorListener recorder = new ErrorReporter.ErrorListener() {
        @Override public void onCountMismatch(Object[] counts) { reported.add(Arrays.asList(counts)); }
        @Override public void onParseError(InvalidPhoneNumberException e) { reported.add(e); }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        Providers.register();
        // Static state lives beyond one test, so these fields are reset before each activity is
        // built.
        AppState.dialogLayout = null;
        AppState.fontColorChanged = false;
        AppPreferences.init(app);
        AppPreferences prefs = AppPreferences.getInstance();
        // Startup preferences the activity reads. The ads count starts at 1, so the single counted
        // tap in tapOpensDetailsAndCountsTowardTheAdButNotWithoutANumber reads back as 2.
        prefs.putBoolean(R.string.pref_is_term_condition_dialog_open, false);
        prefs.putBoolean(R.string.pref_is_config_done, true);
        prefs.putInt(R.string.pref_key__ads_count_value_key, 1);
        prefs.putInt(R.string.pref_sim_selected, 0);
        // All permissions are granted by default. Tests that need READ_CONTACTS missing deny it
        // afterwards, before opening the page.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
        ShadowSettings.setCanDrawOverlays(true);
        // Makes this app the default dialer.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        // Registered last, so only errors raised by the test body and the activity are recorded.
        ErrorReporter.listeners.add(recorder);
    }

    @After
    public void tearDown() {
        // Leaving the recorder registered would let later tests append to a stale list.
        ErrorReporter.listeners.remove(recorder);
    }

    /**
     * Inserts one phone row using the raw column names: data1 holds the number and starred is 1 or
     * 0. A null number still inserts a row, which is how the tap test gets a contact without a
     * number.
     */
    private void add(String name, String number, boolean starred) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("data1", number);
        values.put("starred", starred ? 1 : 0);
        resolver.insert(Phone.CONTENT_URI, values);
    }

    /** Idles the main looper until done holds (loaders run on a background thread). */
    private static void settle(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep plus a looper idle, about 3 s in all. The sleep lets
        // the loader's thread run, and idle then delivers whatever it posted to the main thread.
        // The final assert fails with "timed out" if done never became true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T open(int page, Class<T> type) {
        // setup drives the activity through create, start and resume before the pager item is
        // changed.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.tabPager.setCurrentItem(page);
        // Idling runs the pager's pending work, so the fragment for the requested page is attached
        // before the search below.
        shadowOf(getMainLooper()).idle();
        // Set after setup, so that this value holds for the rest of the test whatever startup left
        // in it.
        AppState.simCount = 1;
        // Returns the first attached fragment of the requested type. The failure message lists the
        // attached fragments and the current pager item to help diagnose a missing page.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + activity.getSupportFragmentManager().getFragments() + " " + MainActivity.tabPager.getCurrentItem());
    }

    private ContactsFragment contacts() throws InterruptedException {
        ContactsFragment page = open(2, ContactsFragment.class);
        // Waits for at least one row, so callers must have inserted contacts first; with none this
        // times out.
        settle(() -> page.adapter.getItemCount() > 0);
        return page;
    }

    private static String texts(ContactsFragment page) {
        StringBuilder all = new StringBuilder();
        // The raw ints carry no MeasureSpec mode bits, so they measure as UNSPECIFIED, and the
        // 4000 px layout gives every row a bound holder. A row left without a holder would come
        // back null and throw here.
        page.recyclerView.measure(1000, 4000);
        page.recyclerView.layout(0, 0, 1000, 4000);
        for (int i = 0; i < page.adapter.getItemCount(); i++) {
            ContactIndexAdapter.IndexViewHolder row = (ContactIndexAdapter.IndexViewHolder) page.recyclerView.findViewHolderForAdapterPosition(i);
            // Each row becomes name|number|initials; so that one string comparison covers order,
            // formatting and initials together.
            all.append(row.nameView.getText()).append('|').append(row.numberView.getText()).append('|')
                    .append(row.initialsView.getText()).append(';');
        }
        return all.toString();
    }

    private static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Same forced layout as texts, so that the holder at position exists before it is clicked.
        list.measure(1000, 4000);
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TextView findText(View view, String text) {
        // Depth-first search that returns the first TextView whose text equals text. contentEquals
        // compares against any CharSequence, including styled text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void contactsListStarredFirstThenLetterSectionsWithFormattedNumbers() throws Exception {
        // Bob is starred, so he is listed twice: once in the star section and again under B.
        add("Bob", "+442079460000", true);
        add("Anna", "6502530000", false);
        add("5ive", "6502530001", false);
        ContactsFragment page = contacts();
        // the star section (Bob), then the provider's sections in name order: "#" (5ive), A, B
        assertArrayEquals(new String[]{"\u2605", "#", "A", "B"}, page.adapter.sectionTitles);
        assertArrayEquals(new int[]{1, 1, 1, 1}, page.adapter.sectionCounts);
        // national form for the device's country (US), international otherwise
        assertEquals("Bob|+44 20 7946 0000|BO;5ive|(650) 253-0001|5I;Anna|(650) 253-0000|AN;Bob|+44 20 7946 0000|BO;", texts(page));
        // All three numbers parse, so nothing is reported.
        assertTrue(reported.isEmpty());
        assertEquals(View.VISIBLE, page.recyclerView.getVisibility());
        assertEquals(View.GONE, page.emptyView.getVisibility());
    }

    @Test
    public void withoutFavoritesTheSectionsAreTheProvidersAndDigitsGoUnderHash() throws Exception {
        add("Anna", "6502530000", false);
        add("Amy", "6502530002", false);
        // The name starts with a digit, so it falls under "#", which sorts before the letters.
        add("7 Eleven", "6502530003", false);
        add("Bob", "6502530004", false);
        ContactsFragment page = contacts();
        assertArrayEquals(new String[]{"#", "A", "B"}, page.adapter.sectionTitles);
        assertArrayEquals(new int[]{1, 2, 1}, page.adapter.sectionCounts);
        // the side index: one letter a section, each at its first row
        assertArrayEquals(new String[]{"#", "A", "B"}, page.sectionLetters);
        assertEquals(3, page.sideIndex.getChildCount());
        // Rows run # at 0, A at 1 and 2 (Amy, Anna), then B at 3, matching the counts {1, 2, 1}.
        assertEquals(Integer.valueOf(0), page.sectionPositions.get("#"));
        assertEquals(Integer.valueOf(3), page.sectionPositions.get("B"));
    }

    @Test
    public void sideIndexTouchScrollsToTheLetterUnderTheFinger() throws Exception {
        // Number suffixes run 10 to 35, so every letter A to Z gets one contact and one section,
        // and row n is letter n.
        for (char c = 'A'; c <= 'Z'; c++) add(c + "name", "65025300" + (c - 'A' + 10), false);
        ContactsFragment page = contacts();
        // Lays the side index out 260 px tall, so each of the 26 letters gets a 10 px slice.
        page.sideIndex.layout(0, 0, 20, 260);
        long now = SystemClock.uptimeMillis();
        // 26 letters on 260 px: y 25 is the third slice, "C" at row 2
        page.sideIndex.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 25, 0));
        assertEquals(View.VISIBLE, page.indexTextView.getVisibility());
        assertEquals("C", page.indexTextView.getText().toString());
        shadowOf(getMainLooper()).idle();
        // A 400 px tall list cannot show all 26 rows, so the first visible position reflects the
        // scroll: C at the top gives 2.
        page.recyclerView.measure(1000, 400);
        page.recyclerView.layout(0, 0, 1000, 400);
        assertEquals(2, page.layoutManager.findFirstVisibleItemPosition());
        // Lifting the finger hides the letter bubble again.
        page.sideIndex.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 25, 0));
        assertEquals(View.GONE, page.indexTextView.getVisibility());
    }

    @Test
    public void searchFiltersByNameOrByNumberWithoutTheStarSection() throws Exception {
        // Anna is starred, so the unfiltered list has four rows: her star row plus three letter
        // rows.
        add("Anna", "6502530000", true);
        add("Bob", "7185550100", false);
        add("Andy", "2125550199", false);
        ContactsFragment page = contacts();
        assertEquals(4, page.adapter.getItemCount());
        // "an" matches Andy and Anna by name. The search result has no star section, so Anna
        // appears once.
        activity.searchEditText.setText("an");
        settle(() -> page.adapter.getItemCount() == 2);
        assertEquals("Andy|(212) 555-0199|AN;Anna|(650) 253-0000|AN;", texts(page));
        assertArrayEquals(new String[]{"A"}, page.adapter.sectionTitles);
        // "555" matches Bob's and Andy's numbers, giving one A and one B section.
        activity.searchEditText.setText("555");
        settle(() -> page.adapter.sectionTitles.length == 2);
        assertArrayEquals(new String[]{"A", "B"}, page.adapter.sectionTitles);
        // Clearing the query brings the star row back, for four rows again.
        activity.searchEditText.setText("");
        settle(() -> page.adapter.getItemCount() == 4);
        activity.searchEditText.requestFocus();
        // Focusing the search field is published through the activity's view model.
        assertEquals(Boolean.TRUE, activity.mainViewModel.searchFocused.getValue());
    }

    @Test
    public void aNumberThatDoesNotParseShowsNormalisedAndIsReported() throws Exception {
        add("Zed", "1-", false);
        ContactsFragment page = contacts();
        // The number fails to parse and is shown in normalised form, here just "1".
        assertEquals("Zed|1|ZE;", texts(page));
        // reported on each bind of the row
        assertFalse(reported.isEmpty());
        for (Object r : reported) assertTrue(r instanceof InvalidPhoneNumberException);
    }

    @Test
    public void tapOpensDetailsAndCountsTowardTheAdButNotWithoutANumber() throws Exception {
        add("Anna", "6502530000", false);
        // A contact with no number sorts after Anna, at row 1.
        add("Nobody", null, false);
        ContactsFragment page = contacts();
        String phoneId;
        // The phone row's _id is read back, because the details intent must carry it as contactId.
        try (Cursor c = resolver.query(Phone.CONTENT_URI, new String[]{Phone._ID}, "display_name = ?", new String[]{"Anna"}, null)) {
            c.moveToFirst();
            phoneId = c.getString(0);
        }
        row(page.recyclerView, 1).performClick();
        // Tapping the row without a number starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(page.recyclerView, 0).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(phoneId, started.getStringExtra("contactId"));
        assertEquals("Anna", started.getStringExtra("contactName"));
        assertEquals("6502530000", started.getStringExtra("contactNumber"));
        assertNull(started.getStringExtra("photoURI"));
        // Only the tap on Anna counts toward the ad, taking the count from 1 to 2.
        assertEquals(2, AppPreferences.getInstance().getInt(R.string.pref_key__ads_count_value_key));
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinner() throws Exception {
        add("Anna", "6502530000", false);
        ContactsFragment page = contacts();
        // Reads SwipeRefreshLayout's private listener field, so the refresh can be triggered
        // without simulating a pull gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(page.refreshLayout, "mListener");
        // Shows the spinner as a real pull would; the settle below waits for the page to turn it
        // off.
        page.refreshLayout.setRefreshing(true);
        listener.onRefresh();
        settle(() -> !page.refreshLayout.isRefreshing());
        assertEquals(1, page.adapter.getItemCount());
    }

    @Test
    public void withoutReadContactsTheEmptyViewAsksForThePermission() throws Exception {
        // Denied before the activity is built, so the page opens with the empty view instead of
        // loading.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        add("Anna", "6502530000", false);
        ContactsFragment page = open(2, ContactsFragment.class);
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        grantThroughTheImage(page, page.emptyView);
        settle(() -> page.adapter.getItemCount() == 1);
        assertEquals(View.GONE, page.emptyView.getVisibility());
        // The second child of the empty view asks for READ_CONTACTS directly, with request code
        // 23.
        page.emptyView.getChildAt(1).performClick();
        assertEquals(23, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    /** Taps the tap-to-grant image and answers the request it makes, which comes back to the page. */
    private void grantThroughTheImage(Fragment page, ViewGroup emptyView) {
        // The first child of the empty view is the tap-to-grant image.
        emptyView.getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);
        // Granted before the result is delivered, so a permission check during the callback
        // already sees it and the reload succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    @Test
    public void favoritesGridShowsStarredContactsAndATapCalls() throws Exception {
        // Two starred contacts and one plain one: only the starred two belong on the favorites
        // page.
        add("Anna", "6502530000", true);
        add("Bob", "7185550100", true);
        add("Carl", "2125550199", false);
        FavoritesFragment page = open(0, FavoritesFragment.class);
        settle(() -> page.adapter.getItemCount() == 2);
        assertEquals(3, ((GridLayoutManager) page.recyclerView.getLayoutManager()).getSpanCount());
        // Anna sorts first, so Bob is at position 1; his tile shows the name and the two-letter
        // initials.
        View bob = row(page.recyclerView, 1);
        assertTrue(findText(bob, "Bob") != null && findText(bob, "BO") != null);
        // A tap on a favorite places the call directly with ACTION_CALL instead of opening
        // details.
        bob.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:7185550100", call.getDataString());
    }

    @Test
    public void favoriteLongPressPopupCallsOrRemovesTheStar() throws Exception {
        add("Anna", "6502530000", true);
        FavoritesFragment page = open(0, FavoritesFragment.class);
        settle(() -> page.adapter.getItemCount() == 1);
        // A long click returns true when it is handled; the popup it opens is the shared
        // AppState.dialogLayout.
        assertTrue(row(page.recyclerView, 0).performLongClick());
        assertEquals(View.VISIBLE, AppState.dialogLayout.getVisibility());
        assertTrue(findText(AppState.dialogLayout, "Anna") != null && findText(AppState.dialogLayout, "6502530000") != null);
        findText(AppState.dialogLayout, app.getString(R.string.make_a_call)).performClick();
        assertEquals("tel:6502530000", shadowOf(activity).getNextStartedActivity().getDataString());
        // Removing the favorite hides the popup and writes starred = 0 to the provider, checked on
        // the only row below.
        findText(AppState.dialogLayout, app.getString(R.string.remove_from_favorite)).performClick();
        assertEquals(View.GONE, AppState.dialogLayout.getVisibility());
        try (Cursor c = resolver.query(Phone.CONTENT_URI, new String[]{"starred"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(0, c.getInt(0));
        }
        // the page follows the provider: no favourites left, the empty view shows
        settle(() -> page.adapter.getItemCount() == 0);
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
    }

    @Test
    public void favoritesPullToRefreshAndTapToGrant() throws Exception {
        // Starts without READ_CONTACTS, so the page opens empty even though a starred contact
        // exists.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS);
        add("Anna", "6502530000", true);
        FavoritesFragment page = open(0, FavoritesFragment.class);
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(page.refreshLayout, "mListener");
        page.refreshLayout.setRefreshing(true);
        listener.onRefresh();
        // Without the permission, a refresh turns the spinner off immediately instead of loading.
        assertFalse(page.refreshLayout.isRefreshing());
        grantThroughTheImage(page, page.emptyView);
        settle(() -> page.adapter.getItemCount() == 1);
        // With the permission granted, the same listener now reloads, and the spinner stops once
        // the load finishes.
        page.refreshLayout.setRefreshing(true);
        listener.onRefresh();
        settle(() -> !page.refreshLayout.isRefreshing());
        assertEquals(1, page.adapter.getItemCount());
        // The second child of the empty view still issues the READ_CONTACTS request, code 23, as
        // on the contacts page.
        page.emptyView.getChildAt(1).performClick();
        assertEquals(23, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
