/*
 * Binds contact rows from a contacts cursor into a RecyclerView, building each row in code: a
 * square avatar that shows either a photo or upper-cased initials, next to a column with the name
 * and a formatted phone number. When a cursor is swapped in, changeCursor reads the address-book
 * index titles and counts from the cursor extras. If the extras report favorites, it puts a star
 * section in front of them. bindViewHolder records each holder's cursor position, formats the
 * number for the current locale's country, and attaches a listener that opens contact details.
 */
package app.contacts.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.contacts.delegates.ContactsDelegate;
import de.hdodenhof.circleimageview.CircleImageView;
import app.dialer.DialerUtils;
import app.errors.ErrorReporter;
import app.phonenumber.InvalidPhoneNumberException;
import app.phonenumber.ParsedPhoneNumber;
import app.phonenumber.PhoneNumberHelper;
import widgets.ColoredPolygonView;

import com.lw.windowdialer.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class ContactIndexAdapter extends CursorAdapterBase {

    /**
     * Section titles and per-section row counts are kept index-aligned; when favorites are
     * prepended, changeCursor checks that the counts sum to the cursor's row count.
     */
    public String[] sectionTitles;
    public int[] sectionCounts;
    public Context windowContext;
    public Activity activity;
    public String avatarColor;
    public int width;
    public int height;
    public String textColor;
    public final ContactsDelegate host;
    /**
     * Holds the last cursor position bound to each holder; an entry is put on every bind and
     * nothing here removes entries.
     */
    public final ArrayMap<IndexViewHolder, Integer> holderPositions;

    public ContactIndexAdapter(Context windowContext, Activity activity, String avatarColor, String textColor, int width, int height, ContactsDelegate host) {
        super(windowContext);

        this.sectionTitles           = new String[0];
        this.sectionCounts           = new int[0];
        this.holderPositions         = new ArrayMap<>();
        this.windowContext           = windowContext;
        this.activity                = activity;
        this.avatarColor             = avatarColor;
        this.width                   = width;
        this.height                  = height;
        this.textColor               = textColor;
        this.host                    = host;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context windowContext = this.windowContext;
        int width = this.width;
        int height = this.height;
        String avatarColor = this.avatarColor;

        LinearLayout row = new LinearLayout(windowContext);
        // The row is 94% of the given width and is shifted 3% from the left, which leaves equal 3%
        // margins; for width 1000 the row is 940 wide at x 30.
        row.setLayoutParams(new RelativeLayout.LayoutParams(width * 94 / 100, height));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setX(width * 3 / 100.0F);

        // avatar: initials text with a photo on top
        int avatarSize = height * 80 / 100;
        // The avatar is a square 80% of the row height, e.g. 96 for height 120, and the initials
        // text and the photo each fill it.
        ColoredPolygonView avatarView = new ColoredPolygonView(windowContext, avatarSize, avatarSize, avatarColor);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        avatarView.setLayoutParams(avatarParams);
        avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        avatarView.setBackgroundColor(Color.TRANSPARENT);
        // The avatar goes at row index 0 and the text column at index 1. IndexViewHolder finds
        // them by these indices and casts child 0 to RelativeLayout, so reordering these addView
        // calls breaks binding.
        row.addView(avatarView, 0);

        TextView initialsView = new TextView(windowContext);
        initialsView.setLayoutParams(new RelativeLayout.LayoutParams(avatarSize, avatarSize));
        DialerUtils.styleTextView(initialsView, 22, textColor, 1);
        initialsView.setGravity(Gravity.CENTER);
        // Inside the avatar, the initials must stay at index 0 and the photo at index 1, because
        // the holder finds them by these indices.
        avatarView.addView(initialsView, 0);

        View photoView = new CircleImageView(windowContext);
        RelativeLayout.LayoutParams photoParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        photoView.setLayoutParams(photoParams);
        photoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        avatarView.addView(photoView, 1);

        // name and number column
        LinearLayout textColumn = new LinearLayout(windowContext);
        // A zero width with weight 1 makes the column take whatever horizontal space the avatar
        // leaves.
        textColumn.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1.0F));
        textColumn.setGravity(Gravity.CENTER_VERTICAL);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setBackgroundColor(Color.TRANSPARENT);
        row.addView(textColumn, 1);

        TextView nameView = new TextView(windowContext);
        nameView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        DialerUtils.styleTextView(nameView, 15, textColor, 1);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding is a twentieth of the width, e.g. 50 for width 1000, and is shared by
        // the name and number views.
        int padding = width / 20;
        nameView.setPadding(padding, 0, padding, 0);
        textColumn.addView(nameView, 0);

        TextView numberView = new TextView(windowContext);
        numberView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The number is drawn smaller than the name and in a fixed grey, whatever textColor is.
        DialerUtils.styleTextView(numberView, 11, "888888", 1);
        numberView.setGravity(Gravity.CENTER_VERTICAL);
        numberView.setPadding(padding, 0, padding, 0);
        textColumn.addView(numberView, 1);

        return new IndexViewHolder(row);
    }

    @Override
    public final void changeCursor(Cursor cursor) {
        // The base class swaps in the cursor, closes the previous one and notifies the view before
        // the section data is rebuilt below.
        super.changeCursor(cursor);
        // The titles and counts come from the contacts provider's address-book index extras;
        // Bundle getters return null for missing keys.
        String[] sectionTitles = cursor.getExtras().getStringArray(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_TITLES);
        int[] sectionCounts;
        sectionCounts = cursor.getExtras().getIntArray(ContactsContract.Contacts.EXTRA_ADDRESS_BOOK_INDEX_COUNTS);

        // getInt yields 0 when favorites_count is missing, so that case takes the no-favorites
        // branch.
        int favoritesCount = cursor.getExtras().getInt("favorites_count");

        if (favoritesCount == 0) {
            //noinspection ConstantConditions
            this.sectionTitles = sectionTitles;
            this.sectionCounts = sectionCounts;
        } else {
            // With favorites, a star title goes at index 0 and the provider titles move right by
            // one; e.g. titles A,B with counts 4,6 and 2 favorites become star,A,B with counts
            // 2,4,6.
            this.sectionTitles = new String[(sectionTitles != null ? sectionTitles.length : 0) + 1];
            this.sectionTitles[0] = "\u2605";

            // The copy length is the new length minus one, which is exactly the provider array's
            // length.
            System.arraycopy(sectionTitles, 0, this.sectionTitles, 1, this.sectionTitles.length - 1);

            this.sectionCounts = new int[sectionCounts.length + 1];
            this.sectionCounts[0] = favoritesCount;

            System.arraycopy(sectionCounts, 0, this.sectionCounts, 1, this.sectionCounts.length - 1);


            // The counts are summed and compared with the cursor's row count; in the example above
            // 2+4+6 = 12 must equal getCount. On a mismatch, each registered error listener
            // receives the sum first and the row count second.
            if (this.sectionCounts != null) {
                int counted = 0;

                for (int count : this.sectionCounts) {
                    counted += count;
                }

                if (counted != cursor.getCount()) {
                    Object[] args = {counted, cursor.getCount()};
                    Objects.requireNonNull(ErrorReporter.instance);
                    for (ErrorReporter.ErrorListener errorListener : ErrorReporter.listeners) {
                        errorListener.onCountMismatch(args);
                    }
                }
            }
        }
    }

    @Override
    public final void bindViewHolder(RecyclerView.ViewHolder holder, Cursor cursor) {
        final IndexViewHolder contactViewHolder = (IndexViewHolder) holder;
        // onBindViewHolder in the base class has already moved the cursor to the adapter position,
        // so getPosition is the row being bound.
        final int position = cursor.getPosition();
        holderPositions.put(contactViewHolder, position);
        int sum = 0;

        // The loop adds up section counts until the running sum passes the position, which leaves
        // section as the index of the section that holds this row. With counts 2,4,6 and position
        // 3 the sums are 2, then 6, which is past 3, so the section is 1.
        int section = -1;

        // find the section that contains this position
        while (true) {
            // If the counts add up to no more than the position, the loop stops once section
            // reaches the array length instead.
            if (sum > position) {
                final String indexLetter = sectionTitles[section];
                break;
            }
            section++;
            if (section >= sectionCounts.length) {
                break;
            }
            sum += sectionCounts[section];
        }

        final String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
        String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
        String photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));

        final List<String> numberList = new ArrayList<>();
        final String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        // Only the row's single NUMBER column feeds the list, so contactNumber is either that
        // value or null.
        if (number != null) numberList.add(number);

        String contactNumber;
        contactNumber = !numberList.isEmpty() ? numberList.get(0) : null;
        String displayNumber = null;

        if (contactNumber != null) {
            // The number is normalized, then parsed with the current locale's country as the
            // default region. If parsing throws, each error listener gets the exception and the
            // normalized, unformatted string is shown instead.
            String normalizedNumber = PhoneNumberHelper.normalize(contactNumber, PhoneNumberHelper.NORMALIZATION_PATTERN);
            final PhoneNumberHelper phoneUtil = PhoneNumberHelper.getInstance();
            ParsedPhoneNumber numberParsed = null;
            try {
                numberParsed = phoneUtil.parse(normalizedNumber, DialerUtils.currentLocale.getCountry());
            } catch (InvalidPhoneNumberException e) {
                Objects.requireNonNull(ErrorReporter.instance);
                for (ErrorReporter.ErrorListener errorListener : ErrorReporter.listeners)
                    errorListener.onParseError(e);
            }
            // the format style depends on whether the number belongs to the current country
            displayNumber = numberParsed != null ? phoneUtil.format(numberParsed, phoneUtil.getRegionCodeForCountryCode(numberParsed.countryCode).equals(DialerUtils.currentLocale.getCountry()) ? 3 : 2) : normalizedNumber;
        }

        contactViewHolder.nameView.setText(contactName);
        contactViewHolder.numberView.setText(displayNumber);

        // Without a photo, the initials are the first two characters of the name, one character
        // for a one-character name, or UN for a null or empty name. They are upper-cased with the
        // root locale, so 'anna' shows AN on any device language. The photo view is reset to a
        // default drawable and hidden, so a recycled holder does not keep an earlier contact's
        // picture.
        if (photoUri == null) {
            String initials = contactName != null && contactName.length() >= 2 ? contactName.substring(0, 2) :
                    contactName != null && contactName.length() >= 1 ? contactName.substring(0, 1) :
                            "UN";
            contactViewHolder.initialsView.setText(initials.toUpperCase(Locale.ROOT));
            contactViewHolder.initialsView.setVisibility(View.VISIBLE);
            contactViewHolder.photoView.setImageResource(R.drawable.ic_account_circle_black);
            contactViewHolder.photoView.setVisibility(View.GONE);
        } else {
            // With a photo, the initials are hidden and the thumbnail URI is loaded into the
            // circular view.
            contactViewHolder.initialsView.setVisibility(View.GONE);
            contactViewHolder.photoView.setImageURI(Uri.parse(photoUri));
            contactViewHolder.photoView.setVisibility(View.VISIBLE);
        }

        //noinspection ConstantConditions
        if (host != null) {
            // Each bind sets a new listener that carries this row's id, name, number and photo
            // URI, so a recycled item view acts on its current row.
            contactViewHolder.itemView.setOnClickListener(new ContactDetailsClickListener(this, contactViewHolder, contactId, contactName, contactNumber, photoUri)
            );
        }
    }

    @Override
    public final int getItemCount() {
        // Returns the cursor's row count while data is valid and 0 otherwise, as the base class
        // computes it.
        return super.getItemCount();
    }

    /**
     * Holds direct references to the row's views, found by child index in the layout
     * onCreateViewHolder builds: child 1 is the text column, holding the name and then the number,
     * and child 0 is the avatar, holding the initials and then the photo.
     */
    public static final class IndexViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView numberView;
        public TextView initialsView;
        public CircleImageView photoView;

        public IndexViewHolder(LinearLayout v) {
            super(v);
            this.nameView    = (TextView) ((LinearLayout) v.getChildAt(1)).getChildAt(0);
            this.numberView  = (TextView) ((LinearLayout) v.getChildAt(1)).getChildAt(1);

            RelativeLayout initialsContainer = (RelativeLayout) v.getChildAt(0);
            this.initialsView = (TextView) initialsContainer.getChildAt(0);
            this.photoView = (CircleImageView) initialsContainer.getChildAt(1);
        }
    }
}
