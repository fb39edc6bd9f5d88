/*
 * Runs on pull-to-refresh for the contacts page, restarting the fragment's loader or stopping the
 * spinner at once.
 */
package common;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialer.ContactsFragment;

/**
 * Pull to refresh on the contacts page: reloads the contacts, whose arrival stops the spinner.
 * Without read access there is nothing to load and the spinner stops at once.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final ContactsFragment fragment;

    public RefreshListener(ContactsFragment fragment, int kind) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // Null arguments restart loader 1 without any filter, so a refresh drops the current
            // search filter.
            LoaderManager.getInstance(fragment).restartLoader(1, null, fragment);
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
