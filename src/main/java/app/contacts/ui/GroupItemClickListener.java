/*
 * Places a call to the tapped tile's phone number. The adapter's click handler is cast to the
 * favorites fragment, and its context and activity are passed with the encoded number to the
 * dialer helper; tapping a tile without a number does nothing.
 */
package app.contacts.ui;

import android.view.View;

import java.util.Objects;

import app.dialer.FavoritesFragment;
import app.dialer.DialerUtils;

public final class GroupItemClickListener implements View.OnClickListener {

    public final ContactListAdapter contactListAdapter;
    public final String phoneNumber;

    public GroupItemClickListener(ContactListAdapter contactListAdapter, ContactListAdapter.ContactViewHolder holder, String contactName, String phoneNumber) {
        this.contactListAdapter = contactListAdapter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View v) {
        FavoritesFragment fragment = (FavoritesFragment) this.contactListAdapter.clickHandler;
        Objects.requireNonNull(fragment);
        if (phoneNumber != null) {
            DialerUtils.placeCall(fragment.context, fragment.activity, DialerUtils.encodeDialString(phoneNumber), "MainActivity");
        }
    }
}
