/*
 * Handles a tap on a row of the indexed contact list. When the row has a number, it starts the
 * contact details screen in a new task, passing the id, name, number and photo URI as extras, then
 * tells the main activity that a contact was opened. Whether or not a screen opened, it then hides
 * the soft keyboard for whichever view in the adapter's activity has focus.
 */
package app.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.dialer.ContactsFragment;

import com.lw.windowdialer.ContactDetailsActivity;
import com.lw.windowdialer.MainActivity;

import java.util.Objects;

public final class ContactDetailsClickListener implements View.OnClickListener {

    public final ContactIndexAdapter contactIndexAdapter;
    public final String contactId;
    public final String contactName;
    public final String contactNumber;
    public final String photoUri;

    public ContactDetailsClickListener(ContactIndexAdapter contactIndexAdapter, ContactIndexAdapter.IndexViewHolder holder, String contactId,
                                      String contactName, String contactNumber, String photoUri) {
        this.contactIndexAdapter = contactIndexAdapter;
        this.contactId = contactId;
        this.contactName = contactName;
        this.contactNumber = contactNumber;
        this.photoUri = photoUri;
    }

    @Override
    public final void onClick(View v) {
        // The adapter's host delegate is cast to the contacts fragment, so this listener only
        // works when the adapter was built with that fragment as its host; requireNonNull stops at
        // once on a null host.
        ContactsFragment fragment = (ContactsFragment) this.contactIndexAdapter.host;
        Objects.requireNonNull(fragment);
        // Rows without a number open nothing; only the keyboard step below runs.
        if (contactNumber != null) {
            Intent intent = new Intent(fragment.context, ContactDetailsActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("contactId", contactId);
            intent.putExtra("contactName", contactName);
            intent.putExtra("contactNumber", contactNumber);
            intent.putExtra("photoURI", photoUri);
            fragment.activity.startActivity(intent);
            ((MainActivity) fragment.activity).onContactOpened();
        }
        // hide keyboard
        View view = contactIndexAdapter.activity.getCurrentFocus();
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide the keyboard from.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)contactIndexAdapter.windowContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
