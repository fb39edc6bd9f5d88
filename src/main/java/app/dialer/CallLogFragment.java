package app.dialer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.CallLog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lw.windowdialer.R;

import app.dialer.listeners.ConsentRefreshListener;
import app.dialer.listeners.EditContactClickListener;
import model.ContactItem;

/**
 * The history page (pager page 1): the call log, newest first, with pull to refresh and a swipe-left
 * Delete strip on each row. Without READ_CALL_LOG a tap-to-grant view shows instead.
 */
public class CallLogFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    public static final int LOADER_ID = 32;
    /** The activity the page asks permissions of and starts screens from. */
    public static FragmentActivity permissionActivity;
    public Context context;
    public String themeColor;
    public String fontColor;
    public RelativeLayout rootLayout;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public ItemActionAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = requireContext();
        permissionActivity = requireActivity();
        themeColor = AppPreferences.getInstance().getString(R.string.pref_theme_color);
        fontColor = AppPreferences.getInstance().getString(R.string.pref_font_color);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;

        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootLayout.setBackgroundColor(Color.TRANSPARENT);

        swipeRefreshLayout = new SwipeRefreshLayout(context);
        swipeRefreshLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        swipeRefreshLayout.setOnRefreshListener(new ConsentRefreshListener(this));
        rootLayout.addView(swipeRefreshLayout);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Rows are a tenth of the screen height.
        adapter = new ItemActionAdapter(this, themeColor, fontColor, screenWidth, screenHeight / 10);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.addView(recyclerView);
        // The Delete strip is a fifth of the screen width; a full swipe opens it a quarter wide.
        new ItemTouchHelper(new ItemActionAdapter.SwipeHelper(context, recyclerView, screenWidth / 4, screenWidth / 5, adapter, rootLayout))
                .attachToRecyclerView(recyclerView);

        emptyView = new LinearLayout(context);
        RelativeLayout.LayoutParams emptyViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setLayoutParams(emptyViewParams);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView emptyImage = new ImageView(context);
        emptyImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth / 5, screenWidth / 5));
        emptyImage.setImageResource(R.drawable.ic_sentiment_very_dissatisfied);
        emptyView.addView(emptyImage);
        TextView emptyText = new TextView(context);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setText(context.getResources().getString(R.string.no_data_found));
        DialerUtils.styleTextView(emptyText, 20, fontColor, Typeface.NORMAL);
        emptyView.addView(emptyText);
        // A tap asks for READ_CALL_LOG.
        emptyView.setOnClickListener(new EditContactClickListener(this, 1));
        rootLayout.addView(emptyView);

        if (hasPermission()) {
            loadCallLog();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        return rootLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back (for example from the permission dialog) reloads the list.
        if (hasPermission()) {
            LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
            loadCallLog();
        }
    }

    public final boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
    }

    /** Starts the loader once; the empty view stays hidden until the rows arrive. */
    public final void loadCallLog() {
        emptyView.setVisibility(View.GONE);
        if (LoaderManager.getInstance(this).getLoader(LOADER_ID) == null) {
            LoaderManager.getInstance(this).initLoader(LOADER_ID, null, this);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(context, CallLog.Calls.CONTENT_URI, null, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.items.clear();
        // A cursor handed in again is read from its first row.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                adapter.items.add(new ContactItem(cursor));
            } while (cursor.moveToNext());
        }
        adapter.notifyDataSetChanged();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }
}
