/*
 * Shows the device contacts in a one-column list with a letter side index, a permission/empty view
 * and pull-to-refresh. onCreateView sizes views from the screen dimensions, wires listeners and
 * starts loading if READ_CONTACTS is granted. loadContacts, onResume and the permission result all
 * lead to the cursor loader with id 1. onLoadFinished turns the cursor into Contact objects,
 * builds section letters with their first positions, rebuilds the side index and hands the cursor
 * to the adapter. SideIndexTouchListener later reads sectionSet, sectionLetters, sectionPositions
 * and layoutManager, so each load refills them together.
 */
package app.dialer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProviders;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.contacts.ui.ContactIndexAdapter;
import common.ContactsObserver;
import common.RefreshListener;
import app.contacts.delegates.ContactsDelegate;
import core.ActionClickListener;
import model.Contact;
import query.ContactsLoader;
import viewmodel.MainViewModel;

import com.lw.windowdialer.R;
import com.lw.windowdialer.util.WrapContentGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class ContactsFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, ContactsDelegate
{
    public static final int LOADER_ID;
    public Context context;
    public FragmentActivity activity;
    public String       themeColor;
    public String       fontColor;
    public int screenWidth;
    public int screenHeight;
    public ContactIndexAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public LinearLayout sideIndexBase;
    /**
     * Distinct section keys in the order they first appear in the contact list; its size sets how
     * many equal slots the side index touch area is split into.
     */
    public LinkedHashSet sectionSet;
    public LinearLayout sideIndex;
    /**
     * Last Y position of a touch on the side index, written by SideIndexTouchListener.
     */
    public float                                    touchY;
    public TextView indexTextView;
    /**
     * Array copy of sectionSet in the same order, so a slot number can index it directly.
     */
    public String[] sectionLetters;
    /**
     * Maps each section key to the list index of the first contact in that section; this is the
     * scroll target for the side index.
     */
    public HashMap<String, Integer>                 sectionPositions;
    public WrapContentGridLayoutManager             layoutManager;

    static
    {
        LOADER_ID = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v                = inflater.inflate(R.layout.fragment_contacts, container, false);
        // The context comes from the container rather than the fragment; the sizing, view building
        // and permission checks below all use it.
        context        = (container == null) ? null : container.getContext();
        activity              = requireActivity();
        themeColor      = AppPreferences.getInstance().getString(R.string.pref_theme_color);
        fontColor       = AppPreferences.getInstance().getString(R.string.pref_font_color);
        screenWidth           = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight          = context.getResources().getDisplayMetrics().heightPixels;
        // Row height is 9% of screen height and the side index is 8% of width, using integer
        // division; a 1080x2340 screen gives rows of 210 px and an index 86 px wide.
        int rowHeight              = screenHeight * 9 / 100;
        int sideIndexWidth    = screenWidth * 8 / 100;
        refreshLayout         = v.findViewById(R.id.contacts_refresh_layout);
        recyclerView          = v.findViewById(R.id.contact_recycler_view);
        // The list takes the width left over beside the side index, 994 px in that example.
        LinearLayout.LayoutParams recyclerLayoutParams = new LinearLayout.LayoutParams(screenWidth - sideIndexWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(recyclerLayoutParams);
        sideIndexBase = v.findViewById(R.id.sideIndexBase);
        RelativeLayout.LayoutParams sideIndexLayoutParams = new RelativeLayout.LayoutParams(sideIndexWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        sideIndexLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        sideIndexBase.setLayoutParams(sideIndexLayoutParams);
        sideIndex            = v.findViewById(R.id.sideIndex);
        indexTextView        = v.findViewById(R.id.indexTV);
        // The popup letter bubble is a square with sides of one row height, centred in its parent.
        RelativeLayout.LayoutParams indexLayoutParams = new RelativeLayout.LayoutParams(rowHeight, rowHeight);
        indexLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        indexTextView.setLayoutParams(indexLayoutParams);
        DialerUtils.styleTextView(indexTextView, 30, fontColor, Typeface.BOLD);
        // themeColor and fontColor are hex strings without the leading '#', which is prepended
        // here. The solid background is then replaced by an oval drawable of the same colour; its
        // stroke width of 0 draws no border.
        indexTextView.setBackgroundColor(Color.parseColor(new StringBuilder("#").append(themeColor).toString()));
        GradientDrawable indexTVBackground = new GradientDrawable();
        indexTVBackground.setShape(GradientDrawable.OVAL);
        indexTVBackground.setColor(Color.parseColor(new StringBuilder("#").append(themeColor).toString()));
        indexTVBackground.setStroke(0, Color.parseColor(("#FFFFFF")));
        indexTextView.setBackground(indexTVBackground);
        emptyView = v.findViewById(R.id.enable_contacts_btn);
        RelativeLayout.LayoutParams emptyViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(emptyViewLayoutParams);
        emptyView.setBackgroundColor(Color.TRANSPARENT);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The empty view gets an icon one fifth of the screen width square and a "no data" text,
        // both added in code.
        ImageView emptyViewImage = new ImageView(context);
        int emptyViewIconSize = screenWidth / 5;
        LinearLayout.LayoutParams emptyViewIconLayoutParams = new LinearLayout.LayoutParams(emptyViewIconSize, emptyViewIconSize);
        emptyViewImage.setLayoutParams(emptyViewIconLayoutParams);
        emptyViewImage.setImageResource(R.drawable.ic_sentiment_very_dissatisfied);
        emptyView.addView(emptyViewImage);
        TextView  emptyViewText = new TextView(context);
        LinearLayout.LayoutParams emptyViewTextLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyViewText.setLayoutParams(emptyViewTextLayoutParams);
        emptyViewText.setGravity(Gravity.CENTER);
        emptyViewText.setText(context.getResources().getString(R.string.no_data_found));
        DialerUtils.styleTextView(emptyViewText, 20, fontColor, Typeface.NORMAL);
        emptyView.addView(emptyViewText);
        // Tapping the icon runs ActionClickListener kind 1; tapping the text runs
        // OptionClickListener kind 0, which requests READ_CONTACTS.
        emptyViewImage.setOnClickListener(new ActionClickListener(this, 1));
        emptyViewText.setOnClickListener(new OptionClickListener(this, 0));
        // Shows the empty view only while READ_CONTACTS is not granted.
        updateEmptyView();
        layoutManager = new WrapContentGridLayoutManager(context, 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter   = new ContactIndexAdapter(context, activity, themeColor, fontColor, screenWidth, rowHeight, this);
        recyclerView.setAdapter(adapter);
        // RefreshListener kind 2 handles the swipe; onLoadFinished stops the spinner once new data
        // arrives.
        refreshLayout.setOnRefreshListener(new RefreshListener(this, 2));
        LiveData contactsData = ViewModelProviders.of(activity).get(MainViewModel.class).contactsData;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        if (viewLifecycleOwner == null)
        {
            throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
        }
        // Observing with the view's lifecycle owner ties ContactsObserver to this view, so it
        // stops receiving updates when the view is destroyed.
        contactsData.observe(viewLifecycleOwner, new ContactsObserver(this));
        // Without permission no load starts here, and the empty view stays up until the permission
        // is granted.
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
        return v;
    }

    @Override
    public final void onRequestPermissionsResult(int rc, String[] permissions, int[] grantResults)
    {
        // Only request code 23 is handled, and each granted READ_CONTACTS entry triggers
        // loadContacts. The length check skips an entry with no matching result, for example an
        // empty grantResults array.
        if (rc == 23)
        {
            for (int i = 0; i < permissions.length; i++)
            {
                String permission = permissions[i];
                Objects.requireNonNull(permission);
                if (permission.equals("android.permission.READ_CONTACTS"))
                {
                    if ((grantResults.length > i) && (grantResults[i] == PackageManager.PERMISSION_GRANTED))
                    {
                        loadContacts();
                    }
                }
            }
        }
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED)
        {
            // restartLoader discards the previous result and queries again, so edits made while
            // away appear. The loadContacts call that follows finds loader 1 present and only
            // hides or shows the empty view.
            LoaderManager.getInstance(this).restartLoader(1, null, this);
            loadContacts();
        }
    }

    /**
     * Hides the empty view, creates loader 1 only if it does not exist yet, then sets the empty
     * view again from the current permission state.
     */
    public final void loadContacts()
    {
        emptyView.setVisibility(View.GONE);
        if (LoaderManager.getInstance(this).getLoader(1) == null)
        {
            LoaderManager.getInstance(this).initLoader(1, null, this);
        }
        updateEmptyView();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final Loader<Cursor> onCreateLoader(int id, Bundle bundle)
    {
        // Reads the optional "phone_number" and "contact_name" keys. The calls in this class pass
        // a null bundle, so both stay null.
        String phoneNumber = null;
        if ((bundle != null) && bundle.containsKey("phone_number"))
        {
            phoneNumber = bundle.getString("phone_number");
        }
        String contactName = null;
        if ((bundle != null) && bundle.containsKey("contact_name"))
        {
            contactName = bundle.getString("contact_name");
        }
        boolean contactNameDontExists = (contactName == null) || contactName.isEmpty();
        boolean phoneNumberDontExists = (phoneNumber == null) || phoneNumber.isEmpty();
        ContactsLoader loader  = new ContactsLoader(requireContext(), phoneNumber, contactName);
        // The loader is switched to filtered when either value is non-empty; if both are null or
        // empty, unfiltered is left as the constructor set it.
        if (!contactNameDontExists || !phoneNumberDontExists)
        {
            loader.unfiltered = false;
        }
        return loader;
    }

    @Override
    public final void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
    {
        List       people = new ArrayList<>();
        // Wraps every row from the first onward in a Contact. An empty cursor is after-last at
        // once and yields an empty list. The same cursor then goes to the adapter, so list indexes
        // here match adapter positions.
        cursor.moveToFirst();
        for (;;)
        {
            if (cursor.isAfterLast())
            {
                break;
            }
            Contact person = new Contact(cursor);
            people.add(person);
            cursor.moveToNext();
        }
        sectionPositions = new HashMap<>();
        sectionSet       = new LinkedHashSet();
        Pattern numberPattern = Pattern.compile("[0-9]");
        // Group contacts by their first letter, digits go under "#"
        for (int i = 0; i < people.size(); i++)
        {
            // An empty name falls into section "."; otherwise the section is the upper-cased first
            // character, and a digit becomes "#". For names anna, Bob, 2Pac, Al the sections are
            // A, B, # with positions 0, 1, 2. "Al" at index 3 adds nothing because A already has a
            // position.
            String section = ".";
            Contact person = (Contact) people.get(i);
            if ((person != null) && !person.name.isEmpty())
            {
                String name = person.name;
                String firstChar = name.substring(0, 1);
                section = firstChar.toUpperCase();
            }
            if (numberPattern.matcher(section).matches())
            {
                section = "#";
            }
            sectionSet.add(section);
            if (!sectionPositions.containsKey(section))
            {
                sectionPositions.put(section, i);
            }
        }
        // Keeps the sectionSet order, so side index slot i maps to sectionLetters[i].
        sectionLetters = (String[]) sectionSet.toArray(new String[sectionSet.size()]);
        // The index is rebuilt on each load, with one weight-1 TextView per section so all share
        // the height equally. SideIndexTouchListener's height-per-count arithmetic relies on this
        // equal split.
        sideIndex.removeAllViews();
        for (String sectionString : (LinkedHashSet<String>) sectionSet)
        {
            TextView letterTextView = new TextView(context);
            LinearLayout.LayoutParams letterTextViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
            letterTextView.setLayoutParams(letterTextViewLayoutParams);
            TextView textView  = letterTextView;
            textView.setText(sectionString);
            letterTextView.setGravity(Gravity.CENTER);
            DialerUtils.styleTextView(letterTextView, 11, "FFFFFF", Typeface.NORMAL);
            letterTextView.setClickable(false);
            sideIndex.addView(letterTextView);
        }
        // A new touch listener is built with this load's contact list.
        sideIndex.setOnTouchListener(new SideIndexTouchListener(this, people));
        adapter.changeCursor(cursor);
        // Stops a pull-to-refresh spinner started by a swipe.
        if (refreshLayout.isRefreshing())
        {
            refreshLayout.setRefreshing(false);
        }
        // A non-empty result shows the list; an empty result shows the empty view instead.
        if (cursor.getCount() > 0)
        {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoaderReset(Loader<Cursor> loader)
    {
        // Drops the adapter's reference to the cursor the loader is releasing.
        adapter.swapCursor(null);
    }

    public final void updateEmptyView()
    {
        if (ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED)
        {
            emptyView.setVisibility(View.GONE);
        }
        else
        {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
