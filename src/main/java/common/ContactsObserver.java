/*
 * On each change of the search text it reloads loader 1 of ContactsFragment. The fragment itself
 * is the loader callback, and the bundle key chooses between a number filter and a name filter.
 */
package common;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.loader.app.LoaderManager;

import app.dialer.ContactsFragment;

/**
 * Follows the main search bar's text for the contacts page: restarts its loader filtered by
 * number when the text is a number (digits and dial characters), else by name.
 */
public final class ContactsObserver implements Observer<String> {
    public final ContactsFragment fragment;

    public ContactsObserver(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(String value) {
        // Nothing loads without read access; the page shows its tap-to-grant view then.
        if (value == null || ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        String query = value.trim();
        Bundle bundle = new Bundle();
        // The text counts as a number if it has at least one digit and only digits, spaces or + *
        // # ( ) -. For example, "+1 (555)" filters by number, while "Ann 2" and "" filter by name.
        if (query.matches("[0-9+*#() -]*[0-9][0-9+*#() -]*")) {
            bundle.putString("phone_number", query);
        } else {
            bundle.putString("contact_name", query);
        }
        // restartLoader replaces loader 1's current query, the same loader RefreshListener
        // restarts.
        LoaderManager.getInstance(fragment).restartLoader(1, bundle, fragment);
    }
}
