/*
 * Shows favourite contacts in a three-column list fed by a FavoritesLoader, run through
 * LoaderManager under loader id 1, with a tappable placeholder built in code. Loading starts only
 * while READ_CONTACTS is granted: at view creation, when a request with code 23 returns granted,
 * and on every resume, where the loader is restarted. onLoadFinished swaps the cursor into the
 * adapter, stops the refresh spinner, and shows either the list or the placeholder depending on
 * the row count. Colours come from AppPreferences.getInstance(), and this class never calls init.
 */
package app.dialer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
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
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lw.windowdialer.R;
import com.lw.windowdialer.util.WrapContentGridLayoutManager;

import java.util.Objects;

import app.contacts.delegates.ItemClickDelegate;
import app.contacts.delegates.ItemLongClickDelegate;
import app.clicks.FragmentClickListener;
import app.contacts.ui.ContactListAdapter;
import app.loaders.FavoritesLoader;
import app.refresh.FavoritesRefreshListener;

public class FavoritesFragment extends Fragment
        implements LoaderManager.LoaderCallbacks<Cursor>, ItemClickDelegate,
        ItemLongClickDelegate {
    /**
     * Passed as the last styling argument to DialerUtils.styleTextView for the placeholder text.
     */
    public static final int DEFAULT_INT = 0;
    public RecyclerView recyclerView;
    public ContactListAdapter adapter;
    public FragmentActivity activity;
    public String themeColor;
    public int screenWidth;
    public int screenHeight;
    /**
     * Placeholder taken from the layout and filled here with an icon and a no-data message. Both
     * visibility methods and onLoadFinished toggle it.
     */
    public LinearLayout emptyView;
    public Context context;
    public String fontColor;
    public SwipeRefreshLayout refreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite,
                container, false);
        // A null container leaves context null, and the getResources call below then throws.
        context = container != null ? container.getContext() : null;
        activity = requireActivity();
        themeColor = AppPreferences.
                getInstance().
                getString(R.string.pref_theme_color);
        fontColor = AppPreferences.
                getInstance().
                getString(R.string.pref_font_color);
        screenWidth = context.getResources().
                getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().
                getDisplayMetrics().heightPixels;
        // 20% of the screen height, for example 468 px on a 2340 px screen, passed to the adapter.
        final int HEIGHT_EMPTY = screenHeight * 20 / 100;
        int SPAN_COUNT = 3;

        recyclerView = view.findViewById(R.id.favorite_recycler_view);

        refreshLayout = view.findViewById(
                R.id.favorite_refresh_layout);
        emptyView = view.findViewById(R.id.enable_Favorite_btn);

        RelativeLayout.LayoutParams emptyViewParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(emptyViewParams);

        emptyView.setBackgroundColor(Color.TRANSPARENT);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView centreImage = new ImageView(context);
        // The icon is a square one fifth of the screen width, for example 216 px on a 1080 px
        // screen.
        centreImage.setLayoutParams(new LinearLayout.LayoutParams(
                screenWidth / 5, screenWidth / 5));
        centreImage.setImageResource(R.drawable.ic_sentiment_very_dissatisfied);
        emptyView.addView(centreImage);

        TextView textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText(context.getResources().getString(R.string.no_data_found));
        DialerUtils.styleTextView(textView, 20, fontColor, DEFAULT_INT);
        emptyView.addView(textView);

        // The icon and the message each get a listener with this fragment and index 2, and those
        // classes decide what the tap does.
        centreImage.setOnClickListener(new FragmentClickListener(this, 2));
        textView.setOnClickListener(new OptionClickListener(this, 2));

        // Runs before the adapter exists, so it sets the placeholder only from the permission
        // state.
        updateEmptyVisibility();
        LinearLayoutManager mLayoutManager
                = new WrapContentGridLayoutManager(context, SPAN_COUNT);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new ContactListAdapter(context, themeColor, fontColor,
                screenWidth, HEIGHT_EMPTY, this, this);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(
                new FavoritesRefreshListener(this));
        boolean contactPermissionExists =
                ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED;
        // Without the permission, the placeholder stays visible and nothing loads until
        // onRequestPermissionsResult or onResume sees the grant.
        if (contactPermissionExists) {
            loadContacts();
        }
        return view;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only request code 23 is handled. Example: permissions [READ_CONTACTS] with grantResults
        // [PERMISSION_GRANTED] calls loadContacts once. The length check skips a permission that
        // has no matching result, and a null permission name throws.
        if (requestCode == 23) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                Objects.requireNonNull(permission);
                if (permission.equals(Manifest.permission.READ_CONTACTS)) {
                    if (grantResults.length > i &&
                            grantResults[i] == PackageManager.PERMISSION_GRANTED)
                        loadContacts();
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        boolean contactPermissionExists =
                ContextCompat.checkSelfPermission(
                        context, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED;
        // restartLoader runs first, so loader 1 already exists when loadContacts checks for it,
        // and loadContacts skips initLoader and only resets the placeholder. On the first show,
        // the loader started from onCreateView is restarted here.
        if (contactPermissionExists) {
            LoaderManager.getInstance(this).restartLoader(1, null, this);
            loadContacts();
        }
    }

    /**
     * Both selections are optional bundle entries. Every call in this class passes a null bundle,
     * so FavoritesLoader receives null for both.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        String numberSelection = null;
        String nameSelection = null;
        if (bundle != null && bundle.containsKey("phone_number")) {
            numberSelection = bundle.getString("phone_number");
        }
        if (bundle != null && bundle.containsKey("contact_name")) {
            nameSelection = bundle.getString("contact_name");
        }
        return new FavoritesLoader(
                requireContext(),
                numberSelection,
                nameSelection);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Cursor cursor = (Cursor) data;
        adapter.swapCursor(cursor);
        // setRefreshing(false) is only called while the spinner is showing.
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);

        // Example: a null cursor or one with 0 rows hides the list and shows the placeholder,
        // while 1 or more rows does the reverse.
        if (cursor != null && cursor.getCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Gives the adapter null in place of the cursor the loader is discarding.
        adapter.swapCursor(null);
    }

    /**
     * Depends only on READ_CONTACTS and not on the loaded rows: granted hides the placeholder,
     * denied shows it. requireContext throws if the fragment is not attached.
     */
    public final void updateEmptyVisibility() {
        boolean contactPermissionExists =
                ContextCompat.
                        checkSelfPermission(
                                requireContext(),
                                Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED;
        if (contactPermissionExists) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called here only after READ_CONTACTS has been checked as granted, so updateEmptyVisibility
     * keeps the placeholder hidden. onLoadFinished later shows or hides it by row count.
     */
    public final void loadContacts() {
        emptyView.setVisibility(View.GONE);
        // initLoader is only called when no loader 1 exists, so repeated calls do not repeat it.
        boolean loaderInit =
                LoaderManager.getInstance(this).
                        getLoader(1) != null;
        if (!loaderInit) {
            LoaderManager.getInstance(this).initLoader(1, null, this);
        }
        updateEmptyVisibility();
    }
}
