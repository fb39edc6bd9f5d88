package app.refresh;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialer.FavoritesFragment;

/**
 * Pull to refresh on the favorites page: reloads the favourites, whose arrival stops the spinner.
 * Without read access there is nothing to load and the spinner stops at once.
 */
public final class FavoritesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FavoritesFragment fragment;

    public FavoritesRefreshListener(FavoritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (ContextCompat.checkSelfPermission(fragment.context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            LoaderManager.getInstance(fragment).restartLoader(1, null, fragment);
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
