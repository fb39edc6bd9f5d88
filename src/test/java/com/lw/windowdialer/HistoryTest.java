/*
 * Launches MainActivity on pager page 1, the call-log page, and checks that page and
 * RecentContactDetailsActivity, which a row tap opens, against call-log rows inserted through the
 * content resolver after Providers.register. setUp clears the static AppState flags and
 * CallLogFragment.permissionActivity and makes this app the default dialer. openPage builds the
 * activity, then until idles the main looper until the loader has filled the adapter and laid out
 * the last expected row. openDetails taps row 0, takes the intent that tap started and builds the
 * details activity from it. press clicks a bottom-bar button through its label, and swipeOpen
 * drives SwipeActionCallback directly with the calls ItemTouchHelper would make.
 */
package com.lw.windowdialer;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.dialer.CallLogFragment;
import app.dialer.ItemActionAdapter;
import app.dialer.AppPreferences;
import app.dialer.SwipeActionCallback;
import app.dialer.SwipeTouchListener;
import state.AppState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The history page (pager page 1) and the recent-call details screen, on the stand-in providers. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Base timestamp in epoch milliseconds. Calls are placed 60000 ms (one minute) apart from it,
     * so their order on the page is fixed.
     */
    private static final long JAN_2_2020 = 1577959200000L;
    private Application app;
    private ContentResolver resolver;
    private MainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        Providers.register();
        // Static state that would otherwise carry over from an earlier test's dialog, edit or
        // permission request.
        AppState.overlayView = null;
        AppState.editingContact = false;
        AppState.fontColorChanged = false;
        CallLogFragment.permissionActivity = null;
        AppPreferences.init(app);
        AppPreferences.getInstance().putInt(R.string.pref_sim_selected, 0);
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        // READ_CONTACTS is not granted here; READ_CALL_LOG is, and one test denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG,
                Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Returns the new row's id, taken from the last path segment of the inserted URI. Tests use it
     * to query that exact row or to compare it with the _id extra.
     */
    private String addCall(String name, String number, int type, long date, long duration) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.DURATION, duration);
        return resolver.insert(CallLog.Calls.CONTENT_URI, values).getLastPathSegment();
    }

    /**
     * Counts every call-log row through a query with no projection or filter; try-with-resources
     * closes the cursor.
     */
    private int callCount() {
        try (Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, null, null, null)) {
            return cursor.getCount();
        }
    }

    /** Runs the main looper while the loader's query runs on its own thread, until done holds. */
    private static void until(BooleanSupplier done) {
        // Each round advances the looper clock 10 ms and then sleeps 10 ms of real time, so the
        // loader thread can finish. The loop makes no assertion on timeout; callers assert
        // afterwards. The closing 50 ms idle runs work posted after the condition became true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** MainActivity as the launcher starts it, on pager page 1, once expectedRows rows are shown. */
    private CallLogFragment openPage(int expectedRows) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppState.simCount = 1;
        // The pager moves after simCount is set, so the page loads with one SIM.
        MainActivity.tabPager.setCurrentItem(1);
        CallLogFragment page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last CallLogFragment found among the attached fragments.
            if (fragment instanceof CallLogFragment) page = (CallLogFragment) fragment;
        }
        assertNotNull(page);
        CallLogFragment shown = page;
        // For zero rows, waits until the empty view is visible. Otherwise waits until the last row
        // has a holder, which shows the list has been laid out and not just filled.
        until(() -> shown.adapter.getItemCount() == expectedRows
                && (expectedRows == 0 ? shown.emptyView.getVisibility() == View.VISIBLE
                        : shown.recyclerView.findViewHolderForAdapterPosition(expectedRows - 1) != null));
        // This catches a timeout in until, which itself never fails.
        assertEquals(expectedRows, page.adapter.getItemCount());
        return page;
    }

    private static ItemActionAdapter.ItemViewHolder row(CallLogFragment page, int position) {
        // Returns null for a position that has not been laid out.
        return (ItemActionAdapter.ItemViewHolder) page.recyclerView.findViewHolderForAdapterPosition(position);
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Opens the details screen the way a tap on the page's first row does. */
    private ActivityController<RecentContactDetailsActivity> openDetails() {
        // Opens the page with every inserted call, so the count matches, and taps row 0, the
        // newest call.
        row(openPage(callCount()), 0).itemView.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(RecentContactDetailsActivity.class.getName(), started.getComponent().getClassName());
        // Building from the captured intent gives the details activity exactly the extras the row
        // put there.
        return Robolectric.buildActivity(RecentContactDetailsActivity.class, started).setup();
    }

    /** Clicks the bottom-bar button labelled label. */
    private static void press(RecentContactDetailsActivity details, String label) {
        ((View) findText(details.getWindow().getDecorView(), label).getParent()).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void pageListsCallsNewestFirstAndARowsCallButtonDials() {
        addCall("Ann", "111", CallLog.Calls.INCOMING_TYPE, JAN_2_2020, 10);
        // A null cached name makes the row show the number instead. This call is a minute newer,
        // so it is row 0.
        addCall(null, "222", CallLog.Calls.OUTGOING_TYPE, JAN_2_2020 + 60000, 20);
        CallLogFragment page = openPage(2);
        assertEquals("222", row(page, 0).nameView.getText().toString());
        // The detail line is the type label, two spaces, then the formatted date.
        assertTrue(row(page, 0).detailView.getText().toString().startsWith("Outgoing  Jan 02,2020"));
        assertEquals("Ann", row(page, 1).nameView.getText().toString());
        assertEquals(View.GONE, page.emptyView.getVisibility());

        // The row's call button dials that row's number directly.
        row(page, 1).callButton.performClick();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:111", call.getDataString());
    }

    @Test
    public void eachCallTypeHasItsLabel() {
        int[] types = {CallLog.Calls.INCOMING_TYPE, CallLog.Calls.OUTGOING_TYPE, CallLog.Calls.MISSED_TYPE,
                CallLog.Calls.REJECTED_TYPE, CallLog.Calls.BLOCKED_TYPE};
        String[] labels = {"Incoming", "Outgoing", "Missed", "Rejected", "Blocked"};
        // Numbers "100" to "104", each one minute older than the one before, so row i holds
        // types[i].
        for (int i = 0; i < types.length; i++) addCall(null, "10" + i, types[i], JAN_2_2020 - i * 60000L, 1);
        CallLogFragment page = openPage(types.length);
        for (int i = 0; i < types.length; i++) {
            assertEquals("10" + i, row(page, i).nameView.getText().toString());
            assertTrue(row(page, i).detailView.getText().toString().startsWith(labels[i] + "  "));
        }
    }

    @Test
    public void pullToRefreshReloadsTheCallLog() {
        CallLogFragment page = openPage(0);
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());
        // Holds the current loader so the test can show that refresh replaces it rather than
        // reusing it.
        Loader<?> before = LoaderManager.getInstance(page).getLoader(CallLogFragment.LOADER_ID);
        // Inserted after the first load, so only the refresh can bring it onto the page.
        addCall("Ann", "111", CallLog.Calls.MISSED_TYPE, JAN_2_2020, 0);
        page.swipeRefreshLayout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page.swipeRefreshLayout, "mListener").onRefresh();
        until(() -> page.adapter.getItemCount() == 1 && !page.swipeRefreshLayout.isRefreshing());
        assertNotSame(before, LoaderManager.getInstance(page).getLoader(CallLogFragment.LOADER_ID));
        assertEquals(1, page.adapter.getItemCount());
        assertFalse(page.swipeRefreshLayout.isRefreshing());
        assertEquals(View.GONE, page.emptyView.getVisibility());
    }

    @Test
    public void withoutReadCallLogRefreshStopsAndTheEmptyViewAsks() {
        // Denied, so the page opens empty even though a call exists.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CALL_LOG);
        addCall("Ann", "111", CallLog.Calls.MISSED_TYPE, JAN_2_2020, 0);
        CallLogFragment page = openPage(0);
        assertEquals(View.VISIBLE, page.emptyView.getVisibility());

        // Tapping the empty view asks for READ_CALL_LOG.
        page.emptyView.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_CALL_LOG}, asked.requestedPermissions);

        page.swipeRefreshLayout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(page.swipeRefreshLayout, "mListener").onRefresh();
        // Without the permission, refresh turns the spinner off at once and issues a second,
        // separate request.
        assertFalse(page.swipeRefreshLayout.isRefreshing());
        ShadowActivity.PermissionsRequest askedAgain = shadowOf(main).getLastRequestedPermission();
        assertNotSame(asked, askedAgain);
        assertArrayEquals(new String[]{Manifest.permission.READ_CALL_LOG}, askedAgain.requestedPermissions);
        assertEquals(0, page.adapter.getItemCount());
    }

    /** Draws a full left swipe of the row, as ItemTouchHelper does, and lets it settle open. */
    private static void swipeOpen(SwipeActionCallback helper, CallLogFragment page, int position) {
        ItemActionAdapter.ItemViewHolder row = row(page, position);
        // dX equal to minus the full row width is a complete left swipe, and isCurrentlyActive is
        // true as during a drag. onSwiped then follows, as ItemTouchHelper calls it once the swipe
        // passes its threshold.
        helper.onChildDraw(new Canvas(), page.recyclerView, row, -row.itemView.getWidth(), 0,
                ItemTouchHelper.ACTION_STATE_SWIPE, true);
        helper.onSwiped(row, ItemTouchHelper.LEFT);
    }

    @Test
    public void swipeLeftShowsTheDeleteStripWhoseTapDeletesTheEntry() {
        addCall("Ann", "111", CallLog.Calls.INCOMING_TYPE, JAN_2_2020, 10);
        String newest = addCall("Bob", "222", CallLog.Calls.OUTGOING_TYPE, JAN_2_2020 + 60000, 20);
        CallLogFragment page = openPage(2);
        // The list's touch listener is a SwipeTouchListener, and its callback is the helper that
        // draws and tracks the open row.
        SwipeTouchListener touch = (SwipeTouchListener) shadowOf(page.recyclerView).getOnTouchListener();
        SwipeActionCallback helper = touch.callback;

        swipeOpen(helper, page, 0);
        // Although dX was the full width, the row stops at minus the button width, to within 1 px.
        assertEquals(-helper.buttonWidth, row(page, 0).itemView.getTranslationX(), 1f);
        assertEquals(0, helper.lastPosition);
        SwipeActionCallback.SwipeAction strip = helper.swipeActions.get(0);
        assertEquals("Delete", strip.text);

        // A touch outside the open row puts it back and deletes nothing.
        long now = SystemClock.uptimeMillis();
        // y = 100000 lies below every row, so this touch closes the open row: lastPosition returns
        // to -1, and nothing is queued or deleted.
        touch.onTouch(page.recyclerView, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 100000, 0));
        assertEquals(-1, helper.lastPosition);
        assertTrue(helper.pendingRemovals.isEmpty());
        assertEquals(2, callCount());

        swipeOpen(helper, page, 0);
        strip = helper.swipeActions.get(0);
        // A down then an up 50 ms later at the strip's centre reads as a tap on the Delete strip.
        helper.gestureDetector.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, strip.rect.centerX(), strip.rect.centerY(), 0));
        helper.gestureDetector.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, strip.rect.centerX(), strip.rect.centerY(), 0));
        // Runs the posted deletion and the row's return animation.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(-1, helper.lastPosition);
        assertEquals(1, callCount());
        try (Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, "_id = ?", new String[]{newest}, null)) {
            assertEquals(0, cursor.getCount());
        }
        // The loader reloads from the changed provider, leaving only Ann's call.
        until(() -> page.adapter.getItemCount() == 1);
        assertEquals("111", page.adapter.items.get(0).number);
    }

    @Test
    public void swipeOnANegativePositionIsRecordedAndDrawsNothing() {
        addCall("Ann", "111", CallLog.Calls.INCOMING_TYPE, JAN_2_2020, 10);
        CallLogFragment page = openPage(1);
        SwipeActionCallback helper = ((SwipeTouchListener) shadowOf(page.recyclerView).getOnTouchListener()).callback;
        // Preset to 0, so the reset to -1 below is visible.
        helper.lastPosition = 0;
        // A holder that is bound to no adapter position, as one being removed is.
        ItemActionAdapter.ItemViewHolder detached = page.adapter.onCreateViewHolder(page.recyclerView, 0);
        helper.onChildDraw(new Canvas(), page.recyclerView, detached, -500, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        assertEquals(-1, helper.lastPosition);
        // For that holder the callback leaves the translation untouched and records no buttons.
        assertEquals(0f, detached.itemView.getTranslationX(), 0f);
        assertTrue(helper.buttonsByPosition.isEmpty());
    }

    @Test
    public void rowTapOpensDetailsShowingTheCall() {
        // 125 seconds is shown as "2m 5s" (2 × 60 + 5).
        String id = addCall("Ann", "111", CallLog.Calls.MISSED_TYPE, JAN_2_2020, 125);
        RecentContactDetailsActivity details = openDetails().get();
        Intent intent = details.getIntent();
        assertEquals("Ann", intent.getStringExtra("contactName"));
        assertEquals("111", intent.getStringExtra("contactNumber"));
        assertEquals("125", intent.getStringExtra("callDuration"));
        assertNull(intent.getStringExtra("photoURI"));
        // Every extra is a string, including the call type and the duration.
        assertEquals("" + CallLog.Calls.MISSED_TYPE, intent.getStringExtra("callType"));
        assertEquals(id, intent.getStringExtra("_id"));
        View root = details.getWindow().getDecorView();
        assertEquals("Ann", details.nameView.getText().toString());
        assertEquals("111", details.numberView.getText().toString());
        // Initials are the first two letters of the name in upper case.
        assertEquals("AN", details.initialsView.getText().toString());
        assertNotNull(findText(root, "Missed Call"));
        assertNotNull(findText(root, "2m 5s"));
        assertNotNull(findText(root, intent.getStringExtra("dateString")));
        // A named call has no Add button.
        assertNull(findText(root, "Add"));
    }

    @Test
    public void detailsCallAddContactAndMessage() {
        // An unnamed call, so the details screen offers Add.
        addCall(null, "333", CallLog.Calls.INCOMING_TYPE, JAN_2_2020, 5);
        // Registers an activity for SENDTO on smsto:333, so the Message button has something to
        // resolve to.
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:333")).addCategory(Intent.CATEGORY_DEFAULT);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "sms.app";
        info.activityInfo.name = "sms.app.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(sms, info);
        RecentContactDetailsActivity details = openDetails().get();

        press(details, "Call");
        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:333", call.getDataString());

        // Add opens an ACTION_INSERT contact screen with the number prefilled.
        press(details, "Add");
        Intent insert = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("333", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));

        press(details, "Message");
        Intent message = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, message.getAction());
        assertEquals("smsto:333", message.getDataString());
    }

    @Test
    public void detailsBlockTogglesTheBlockedNumber() {
        addCall("Ann", "111", CallLog.Calls.INCOMING_TYPE, JAN_2_2020, 5);
        RecentContactDetailsActivity details = openDetails().get();
        // Blocking is written to BlockedNumberContract; setUp made this app the default dialer.
        press(details, "Block");
        assertTrue(BlockedNumberContract.isBlocked(app, "111"));
        assertTrue(details.isBlocked);
        // After blocking, the button reads "Unblock", and pressing it restores the "Block" label.
        press(details, "Unblock");
        assertFalse(BlockedNumberContract.isBlocked(app, "111"));
        assertNotNull(findText(details.getWindow().getDecorView(), "Block"));
    }

    @Test
    public void detailsDeleteAsksThenDeletesTheEntryWithASnackbarAndCloses() {
        // Makes AsyncTask work run inline on the calling thread, so the delete finishes within the
        // click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        String id = addCall("Ann", "111", CallLog.Calls.INCOMING_TYPE, JAN_2_2020, 5);
        addCall("Bob", "222", CallLog.Calls.INCOMING_TYPE, JAN_2_2020 - 60000, 5);
        RecentContactDetailsActivity details = openDetails().get();
        View root = details.getWindow().getDecorView();

        // Delete first shows a confirmation overlay; answering No hides it and leaves both calls.
        press(details, "Delete");
        assertEquals(View.VISIBLE, AppState.overlayView.getVisibility());
        findText(root, app.getString(R.string.no)).performClick();
        assertEquals(View.GONE, AppState.overlayView.getVisibility());
        assertEquals(2, callCount());

        press(details, "Delete");
        findText(root, app.getString(R.string.yes)).performClick();
        shadowOf(getMainLooper()).idle();
        // Yes removes only the chosen entry, hides the overlay and finishes the activity.
        assertEquals(1, callCount());
        try (Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI, null, "_id = ?", new String[]{id}, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertEquals(View.GONE, AppState.overlayView.getVisibility());
        assertTrue(details.isFinishing());
        assertNotNull(findText(root, app.getString(R.string.call_deleted)));
        // After 2 s of looper time, the deleted-call message is no longer in the view tree.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(findText(root, app.getString(R.string.call_deleted)));
    }

    @Test
    public void detailsResumeRefillsTheNameWhenAnEditIsPending() {
        addCall(null, "111", CallLog.Calls.INCOMING_TYPE, JAN_2_2020, 5);
        ActivityController<RecentContactDetailsActivity> controller = openDetails();
        RecentContactDetailsActivity details = controller.get();
        // With no name, the initials show as "UN".
        assertEquals("UN", details.initialsView.getText().toString());
        // Simulates a pending contact edit: a new name plus the editing flag.
        details.contactName = "Zoe";
        AppState.editingContact = true;
        // On resume the name and initials are filled again from contactName, and the flag is
        // cleared.
        controller.pause().resume();
        assertEquals("Zoe", details.nameView.getText().toString());
        assertEquals("ZO", details.initialsView.getText().toString());
        assertFalse(AppState.editingContact);
    }

    @Test
    public void detailsOpenUnblockedWhenNotTheDefaultPhoneApp() {
        addCall("Ann", "111", CallLog.Calls.INCOMING_TYPE, JAN_2_2020, 5);
        // Another package becomes the default dialer before the details screen opens.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage("other.dialer");
        RecentContactDetailsActivity details = openDetails().get();
        // In that case the screen opens with isBlocked false and offers "Block".
        assertFalse(details.isBlocked);
        assertNotNull(findText(details.getWindow().getDecorView(), "Block"));
    }
}
