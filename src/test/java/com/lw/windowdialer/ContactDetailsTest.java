/*
 * Robolectric tests that open ContactDetailsActivity with the extras the contacts page sends, then
 * drive it through its visible labels. setUp clears the shared AppState fields, calls
 * Providers.register(), and fixes one SIM with slot 0 saved. It also makes this app the default
 * dialer and grants calling and contacts-writing permissions, so each test changes only what it
 * checks. Helpers insert a contact, find views by their text, click a bottom-bar button and drain
 * the main looper, and read columns back through the resolver.
 */
package com.lw.windowdialer;

import android.Manifest;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.ContentResolver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BlockedNumberContract;
import android.provider.ContactsContract;
import android.telecom.TelecomManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import app.dialer.AppPreferences;
import state.AppState;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contact details screen, opened as the contacts page opens it, on the stand-in providers. */
@RunWith(RobolectricTestRunner.class)
public class ContactDetailsTest {
    /**
     * Every contact the tests add has this one number, so calls, messages and blocking all target
     * it.
     */
    private static final String NUMBER = "+15551234567";
    private Application app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // This runs in every test before any insert or query through resolver.
        Providers.register();
        // AppState fields are static and outlive a single test, so the overlay and the edit flag
        // are cleared here.
        AppState.overlayView = null;
        AppState.editingContact = false;
        // One SIM with slot 0 saved is the default path; the chooser test overrides both.
        AppState.simCount = 1;
        AppPreferences.init(app);
        AppPreferences.getInstance().putInt(R.string.pref_sim_selected, 0);
        // The block tests depend on this app being the default dialer. One test points the role at
        // another package to check the other path.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage(app.getPackageName());
        // One test denies contacts writing again to check the request path.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_CONTACTS);
    }

    /** Adds a contact with one number; returns its phone row id, the contactId the contacts page hands on. */
    private String addContact(String name, int starred) {
        // Raw column names are used; data1 is the phone number column.
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("data1", NUMBER);
        values.put("starred", starred);
        // The last path segment of the returned URI is the new phone row's id.
        return resolver.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, values).getLastPathSegment();
    }

    private ActivityController<ContactDetailsActivity> open(String phoneId, String name, String photo) {
        // These four extras are what the screen reads. The photo may be null.
        Intent intent = new Intent(app, ContactDetailsActivity.class)
                .putExtra("contactId", phoneId).putExtra("contactName", name)
                .putExtra("contactNumber", NUMBER).putExtra("photoURI", photo);
        // setup() takes the activity through create, start and resume, so views exist before the
        // test acts.
        return Robolectric.buildActivity(ContactDetailsActivity.class, intent).setup();
    }

    private static TextView findText(View view, String text) {
        // Searches the view tree depth-first and returns the first TextView whose text equals text
        // exactly, or null when none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static TextView text(ContactDetailsActivity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the bottom-bar button labelled label. */
    private static void press(ContactDetailsActivity activity, String label) {
        ((View) text(activity, label).getParent()).performClick();
        // Drains the main looper so work posted by the click has run before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    private static ImageView icon(ContactDetailsActivity activity, String label) {
        // Relies on the icon being the first child of the label's parent.
        return (ImageView) ((ViewGroup) text(activity, label).getParent()).getChildAt(0);
    }

    private static int drawableOf(ImageView view) {
        // Returns the resource id the drawable was inflated from, so icons are compared by their
        // R.drawable value.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The call (index 2) and message (index 3) circles beside the number. */
    private static View numberRowButton(ContactDetailsActivity activity, int index) {
        // Relies on the child order of the row that holds the number.
        return ((ViewGroup) activity.numberView.getParent()).getChildAt(index);
    }

    /** One column of the contact named name in the stand-in provider, null when there is none. */
    private String contactColumn(String name, String column) {
        // Queries the aggregate contacts table by exact name. Try-with-resources closes the
        // cursor.
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, new String[]{column}, "display_name = ?", new String[]{name}, null)) {
            // Only the first match is read, and the result is null when no contact has that name.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void callDialsTheNumberWithTheSavedSim() {
        // Starred 0 keeps the contact out of favourites, and no photo is passed.
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Anna", null).get();
        numberRowButton(activity, 2).performClick();
        // The call is seen as a started activity rather than actually placed.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + NUMBER, call.getDataString());
        // The -5 default makes a missing extra fail differently from the saved slot 0.
        assertEquals(0, call.getIntExtra("SELECTED_SIM", -5));
    }

    @Test
    public void callWithAskEveryTimeShowsTheSimChooserInTheOverlay() {
        // Two SIMs plus a saved -1 select the ask-every-time path.
        AppState.simCount = 2;
        AppPreferences.getInstance().putInt(R.string.pref_sim_selected, -1);
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Anna", null).get();
        numberRowButton(activity, 2).performClick();
        assertEquals(View.VISIBLE, AppState.overlayView.getVisibility());
        // Exactly one child is in the overlay, and no call intent starts until a SIM is picked.
        assertEquals(1, AppState.overlayView.getChildCount());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void messageOpensSmsToTheNumber() {
        // An SMS app with a SENDTO filter for smsto is registered and made default, so the
        // screen's intent resolves to it.
        ComponentName compose = new ComponentName("sms.app", "sms.app.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("smsto");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(compose);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(compose, filter);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("sms.app");
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Anna", null).get();
        numberRowButton(activity, 3).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, started.getAction());
        // Example: the plus in "+15551234567" is encoded as %2B in the data URI.
        assertEquals("smsto:" + Uri.encode(NUMBER), started.getDataString());
        assertEquals(NUMBER, started.getStringExtra("address"));
        // The intent is pinned to the default SMS package.
        assertEquals("sms.app", started.getPackage());
    }

    @Test
    public void editOpensTheEditorAndResumeReloadsNameAndPhoto() {
        String phoneId = addContact("Anna", 0);
        ActivityController<ContactDetailsActivity> controller = open(phoneId, "Anna", null);
        ContactDetailsActivity activity = controller.get();
        // The edit URI must carry the aggregate contact id, not the phone row id passed to the
        // screen.
        String id = contactColumn("Anna", "_id");
        press(activity, "Edit");
        Intent edit = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI + "/" + id, edit.getDataString());
        // This is set before leaving, so the next resume knows it must reload.
        assertTrue(AppState.editingContact);

        // The editor saves a new name and a photo; back on the screen both show.
        ContentValues values = new ContentValues();
        values.put("display_name", "Anna Berg");
        values.put("photo_thumb_uri", "content://com.android.contacts/contacts/" + id + "/photo");
        // The editor's save is simulated by writing the provider directly.
        resolver.update(ContactsContract.Contacts.CONTENT_URI, values, "_id = ?", new String[]{id});
        // Pause and resume run onResume, where the flag triggers the reload and is then cleared.
        controller.pause().resume();
        assertFalse(AppState.editingContact);
        assertEquals("Anna Berg", activity.nameView.getText().toString());
        assertEquals(View.VISIBLE, activity.avatarImage.getVisibility());
        // With a photo URI present, the image shows and the initials are hidden.
        assertEquals(View.GONE, activity.initialsView.getVisibility());
    }

    @Test
    public void contactWithoutPhotoShowsInitials() {
        ContactDetailsActivity activity = open(addContact("anna", 0), "anna", null).get();
        // Example: the one-word name "anna" gives "AN", upper-cased.
        assertEquals("AN", activity.initialsView.getText().toString());
        assertEquals(View.VISIBLE, activity.initialsView.getVisibility());
        assertEquals(View.GONE, activity.avatarImage.getVisibility());
    }

    @Test
    public void deleteConfirmsThenDeletesTheContactAndCloses() {
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Anna", null).get();
        // Delete only opens the confirmation in overlayView; nothing is removed until Yes.
        press(activity, "Delete");
        assertEquals(View.VISIBLE, AppState.overlayView.getVisibility());
        text(activity, "Yes").performClick();
        // Null means no contact named Anna remains.
        assertNull(contactColumn("Anna", "_id"));
        assertTrue(activity.isFinishing());
        // The screen both finishes and confirms the deletion with a toast.
        assertEquals("Contact deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteDialogHidesOnNoOnOverlayTapAndOnBack() {
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Anna", null).get();
        press(activity, "Delete");
        text(activity, "No").performClick();
        assertEquals(View.GONE, AppState.overlayView.getVisibility());
        // Each of the three dismissals is checked after reopening the confirmation with Delete.
        press(activity, "Delete");
        AppState.overlayView.performClick();
        assertEquals(View.GONE, AppState.overlayView.getVisibility());
        press(activity, "Delete");
        activity.onBackPressed();
        assertEquals(View.GONE, AppState.overlayView.getVisibility());
        // None of the dismissals closes the screen or deletes the contact.
        assertFalse(activity.isFinishing());
        assertNotNull(contactColumn("Anna", "_id"));
    }

    @Test
    public void deleteOfANameWithNoMatchKeepsTheContactAndTheScreen() {
        // The id is Anna's but the name extra is not, and the delete then removes nothing.
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Someone else", null).get();
        press(activity, "Delete");
        text(activity, "Yes").performClick();
        assertNotNull(contactColumn("Anna", "_id"));
        assertFalse(activity.isFinishing());
        // No toast is shown at all when nothing was deleted.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void withoutWriteContactsDeleteAndFavouriteAskForIt() {
        // Only contacts writing is taken away; calling stays granted.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_CONTACTS);
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Anna", null).get();
        press(activity, "Delete");
        // The overlay stays hidden, because the permission request takes the place of the
        // confirmation.
        assertEquals(View.GONE, AppState.overlayView.getVisibility());
        assertEquals(Manifest.permission.WRITE_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        press(activity, "Favorite");
        // Favourite also does nothing without the permission: the flag stays false and the outline
        // star remains.
        assertFalse(activity.isFavorite);
        assertEquals(R.drawable.ic_star_border, drawableOf(icon(activity, "Favorite")));
    }

    @Test
    public void favouriteTogglesTheStarAndSavesItOffTheUiThread() throws Exception {
        // Starred 1 makes the screen open as a favourite with the filled icon.
        ContactDetailsActivity activity = open(addContact("Anna", 1), "Anna", null).get();
        assertTrue(activity.isFavorite);
        assertEquals(R.drawable.ic_favorite, drawableOf(icon(activity, "Favorite")));
        press(activity, "Favorite");
        assertFalse(activity.isFavorite);
        assertEquals(R.drawable.ic_star_border, drawableOf(icon(activity, "Favorite")));
        // The write happens off the UI thread, so this polls up to 100 times at 20 ms, about two
        // seconds, until starred is no longer 1.
        for (int i = 0; i < 100 && "1".equals(contactColumn("Anna", "starred")); i++) Thread.sleep(20);
        assertEquals("0", contactColumn("Anna", "starred"));
    }

    @Test
    public void shareSendsTheContactsVCard() {
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Anna", null).get();
        press(activity, "Share");
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/x-vcard", share.getType());
        // The stream is the vCard URI built from the contact's lookup key.
        assertEquals(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, contactColumn("Anna", "lookup")),
                share.getParcelableExtra(Intent.EXTRA_STREAM));
        // The subject is the contact's name.
        assertEquals("Anna", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void blockTogglesTheNumberInTheBlockedNumbersProvider() {
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Anna", null).get();
        press(activity, "Block");
        // The check goes through BlockedNumberContract, so the number must really reach the
        // provider.
        assertTrue(BlockedNumberContract.isBlocked(app, NUMBER));
        assertTrue(activity.isBlocked);
        // After blocking, the button reads Unblock; pressing it brings back Block.
        press(activity, "Unblock");
        assertFalse(BlockedNumberContract.isBlocked(app, NUMBER));
        assertTrue(text(activity, "Block") != null);
    }

    @Test
    public void blockedNumberShowsAsBlockedOnOpen() {
        ContentValues values = new ContentValues();
        // The number is blocked before the screen opens, so the state must be read during
        // creation.
        values.put(BlockedNumberContract.BlockedNumbers.COLUMN_ORIGINAL_NUMBER, NUMBER);
        resolver.insert(BlockedNumberContract.BlockedNumbers.CONTENT_URI, values);
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Anna", null).get();
        assertTrue(activity.isBlocked);
        assertTrue(text(activity, "Unblock") != null);
    }

    @Test
    public void notTheDefaultPhoneAppOpensUnblockedAndBlockAsksForTheRole() {
        // With another package as default dialer, the screen opens unblocked and Block asks for
        // the role instead of blocking.
        shadowOf(app.getSystemService(TelecomManager.class)).setDefaultDialerPackage("other.dialer");
        ContactDetailsActivity activity = open(addContact("Anna", 0), "Anna", null).get();
        assertFalse(activity.isBlocked);
        press(activity, "Block");
        assertFalse(activity.isBlocked);
        assertTrue(text(activity, "Block") != null);
        // The role request is started from the activity, so it is read from the activity's own
        // shadow.
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void reloadAfterTheContactIsGoneKeepsItsName() {
        ActivityController<ContactDetailsActivity> controller = open(addContact("Anna", 0), "Anna", null);
        // Anna is deleted through her lookup URI, and adding Bob leaves some other contact in the
        // provider for the reload to encounter.
        resolver.delete(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, contactColumn("Anna", "lookup")), null, null);
        addContact("Bob", 0);
        // Setting the flag makes the next resume reload.
        AppState.editingContact = true;
        controller.pause().resume();
        // The name from the extras is kept when the contact can no longer be found.
        assertEquals("Anna", controller.get().nameView.getText().toString());
    }
}
