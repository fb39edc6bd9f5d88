/*
 * Builds, entirely in code, a contact profile screen from the contact id, name, number and photo
 * URI passed in the starting Intent. The screen shows a header, an avatar or initials, the name, a
 * phone row with call and message circles, and a bottom bar of five action buttons. Clicks are
 * handed to listener objects that receive this activity, and the isFavorite and isBlocked fields
 * are set here from the contacts and blocked-number providers. onResume reloads the contact
 * through loadContact only when the shared AppState.editingContact flag is set, then refreshes the
 * name, number and avatar views. A shared static overlay in AppState is hidden by the back key
 * before the activity itself is left.
 */
package com.lw.windowdialer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import app.dialer.listeners.BlockToggleClickListener;
import app.dialer.listeners.ConfirmDeleteClickListener;
import app.dialer.listeners.ContactActionClickListener;
import app.dialer.listeners.ContactShareClickListener;
import app.dialer.listeners.ContactShareOnClickListener;
import app.dialer.listeners.DialerClickListener;
import app.dialer.listeners.EditContactClickListener;
import app.dialer.listeners.FavoriteClickListener;
import app.dialer.listeners.OnboardingClickListener;

import app.dialer.AppPreferences;
import app.dialer.DialerUtils;

import base.BaseActivity;

import widgets.CircleView;
import widgets.ColorDotView;
import widgets.HexGridView;

import state.AppState;

import java.util.Locale;

/**
 * Every view is created and sized by hand from the screen size; no XML layout is inflated.
 */
public  class ContactDetailsActivity extends BaseActivity {
    /**
     * Both this field and selfActivity are set to this in onCreate and are used interchangeably as
     * the Context or Activity for new views.
     */
    public  ContactDetailsActivity rootActivity;
    public  ContactDetailsActivity selfActivity;

    public CircleImageView avatarImage;
    public TextView initialsView;

    public TextView numberView;
    public TextView nameView;
    /**
     * unitSize is one hundredth of the screen height and is used as the base spacing for margins
     * and padding, e.g. 20 px on a 2000 px tall screen.
     */
    public int screenWidth, screenHeight, unitSize;

    /**
     * After the Intent fields are read, loadContact treats contactId as a phone data row _ID
     * rather than a contact _ID, since it compares it against Phone._ID.
     */
    public  String contactId;
    public  String contactName;
    public  String phoneNumber;
    public  String photoUri;
    /**
     * contactRowId and lookupKey are filled only by a successful loadContact match.
     */
    public long contactRowId;
    public  String lookupKey;
    public static final int REQUEST_CODE = 0;

    /**
     * Opens an SMS compose screen addressed to destinationNo with an empty body. The number is
     * sent both in the smsto URI and in the "address" extra. If no activity resolves the intent,
     * nothing starts and no toast is shown; the toast appears only if startActivity itself throws
     * ActivityNotFoundException.
     */
    public static void sendSms(Context context, Activity activity, String destinationNo) {
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Uri.encode escapes characters such as '+' or spaces so the number survives parsing
            // as the URI's scheme-specific part.
            intent.setData(Uri.parse("smsto:" + Uri.encode(destinationNo)));
            intent.putExtra(Intent.EXTRA_TEXT, "");
            intent.putExtra("address", destinationNo);
            intent.putExtra("sms_body", "");
            // Pinning the intent to the default SMS package sends it straight to that app instead
            // of a chooser; with no default package the intent stays open to any matching app.
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(context);
            if (defaultSmsPackageName != null)
                intent.setPackage(defaultSmsPackageName);
            if (intent.resolveActivity(context.getPackageManager()) != null)
                activity.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "No default sms app found", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * When the shared overlay exists and is visible, the back key only hides it and the activity
     * stays open. In every other case, including a null overlay, the key falls through to normal
     * back handling.
     */
    @Override
    public final void onBackPressed() {
        if ((AppState.overlayView != null) && (AppState.overlayView.getVisibility() == View.VISIBLE)) {
            AppState.overlayView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds the whole view tree in one pass. Views are positioned by setX and setY offsets
     * derived from the screen height, so the vertical order is header, avatar and name row, phone
     * row, and a bottom-aligned action bar.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, which is called further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // AppPreferences.init must precede the getInstance calls that read the theme and font
        // colors.
        AppPreferences.init(this);
        DialerUtils.initLocale(this);
        selfActivity = rootActivity = this;
        final String THEME_COLOR = AppPreferences.getInstance().getString(R.string.pref_theme_color);
        final String FONT_COLOR = AppPreferences.getInstance().getString(R.string.pref_font_color);
        screenWidth = selfActivity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = selfActivity.getResources().getDisplayMetrics().heightPixels;
        // Integer division, e.g. a height of 2000 px gives a unitSize of 20 px; the sizes below
        // are likewise percentages of screenHeight rounded down.
        unitSize = screenHeight / 100;

        Intent intent = getIntent();
        contactId = intent.getStringExtra("contactId");
        contactName = intent.getStringExtra("contactName");
        phoneNumber = intent.getStringExtra("contactNumber");
        photoUri = intent.getStringExtra("photoURI");

        // The anonymous subclass sets its layout params and black background in an instance
        // initializer as it is constructed.
        RelativeLayout mainLayout = new RelativeLayout(selfActivity){{setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));setBackgroundColor(Color.BLACK);}};
        setContentView(mainLayout);
        DialerUtils.setSystemBarColors(rootActivity, THEME_COLOR, "000000");

        HexGridView mainView = new HexGridView(selfActivity, screenWidth, screenHeight, THEME_COLOR);
        mainView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mainView.setBackgroundColor(Color.TRANSPARENT);
        // The hex grid sits at index 0, so it is drawn first; every later content view is added
        // inside it.
        mainLayout.addView(mainView, 0);

        // The overlay is stored in a static field so onBackPressed and other classes can reach it.
        // It fills the screen, starts GONE and carries the CLOSE_CONTACT_DIALOG listener.
        AppState.overlayView = new RelativeLayout(selfActivity) {
            {
                setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                setOnClickListener(DialerClickListener.CLOSE_CONTACT_DIALOG);
                setVisibility(View.GONE);
            }
        };
        // At index 1 the overlay is drawn above mainView and its children, so when made visible it
        // covers and intercepts touches on the profile content.
        mainLayout.addView(AppState.overlayView, 1);

        // On a 2000 px tall screen the header is 160 px high; this height is also the Y offset for
        // the avatar and name block.
        final int TITLE_HEIGHT = (8 * screenHeight) / 100;
        RelativeLayout.LayoutParams headerlayoutParams = new RelativeLayout.LayoutParams(screenWidth, TITLE_HEIGHT);
        RelativeLayout headerLayout = new RelativeLayout(selfActivity) {{setLayoutParams(headerlayoutParams);setBackgroundColor(Color.TRANSPARENT);}};
        TextView titleView = new TextView(selfActivity);
        titleView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, TITLE_HEIGHT));
        titleView.setBackgroundColor(Color.TRANSPARENT);
        titleView.setText(getResources().getString(R.string.contact_profile));
        DialerUtils.styleTextView(titleView, 25, THEME_COLOR, 1);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        titleView.setPadding(unitSize*2, 0, 0, 0);
        headerLayout.addView(titleView);
        mainView.addView(headerLayout);

        // The avatar block is square, e.g. 300 px on a 2000 px screen; the name block below uses
        // the same value as its X offset so it starts right of the avatar.
        final int CONTACT_IMAGE_SIZE = (15 * screenHeight) / 100;
        final ColorDotView contactImageView = new ColorDotView(selfActivity, CONTACT_IMAGE_SIZE, CONTACT_IMAGE_SIZE, THEME_COLOR);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(CONTACT_IMAGE_SIZE, CONTACT_IMAGE_SIZE);
        layoutParams.setMargins(unitSize, 0, 0, 0);
        contactImageView.setLayoutParams(layoutParams);
        // setY puts the avatar block directly under the header instead of at the top of the grid.
        contactImageView.setY(TITLE_HEIGHT);
        contactImageView.setBackgroundColor(Color.TRANSPARENT);

        initialsView = new TextView(selfActivity);
        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(CONTACT_IMAGE_SIZE, CONTACT_IMAGE_SIZE);
        initialsView.setLayoutParams(textViewParams);
        DialerUtils.styleTextView(initialsView, 30, FONT_COLOR, 1);
        initialsView.setGravity(Gravity.CENTER);
        contactImageView.addView(initialsView, 0);
        initialsView.setBackgroundColor(Color.TRANSPARENT);

        avatarImage = new CircleImageView(selfActivity);
        // The photo is 89% of the block, e.g. 267 px inside 300 px, and is centered in it.
        final RelativeLayout.LayoutParams avatarImageParams = new RelativeLayout.LayoutParams(CONTACT_IMAGE_SIZE * 89 /100, CONTACT_IMAGE_SIZE * 89 /100);
        avatarImage.setLayoutParams(avatarImageParams);
        avatarImage.setBackgroundColor(Color.TRANSPARENT);
        avatarImageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contactImageView.addView(avatarImage);

        // Exactly one of the initials view and the photo is visible. With no photo URI the
        // initials are shown, e.g. "Ann" becomes "AN"; otherwise the photo is loaded from the URI.
        if (photoUri == null) {
            initialsView.setVisibility(View.VISIBLE);
            avatarImage.setVisibility(View.GONE);
            initialsView.setText(initialsOf(contactName).toUpperCase(Locale.ROOT));
        } else {
            initialsView.setVisibility(View.GONE);
            avatarImage.setVisibility(View.VISIBLE);
            avatarImage.setImageURI(Uri.parse(photoUri));
        }
        mainView.addView(contactImageView);

        // Both X and Y offsets are set so the name block sits beside the avatar at the same
        // height, e.g. x = 300 and y = 160 on a 2000 px screen.
        final int NAME_HEIGHT = (15*screenHeight) / 100;
        LinearLayout contactDetailsLayout = new LinearLayout(selfActivity);
        contactDetailsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, NAME_HEIGHT));
        contactDetailsLayout.setX(CONTACT_IMAGE_SIZE);
        contactDetailsLayout.setY(TITLE_HEIGHT);
        contactDetailsLayout.setBackgroundColor(Color.TRANSPARENT);
        contactDetailsLayout.setOrientation(LinearLayout.VERTICAL);
        contactDetailsLayout.setGravity(Gravity.CENTER_VERTICAL);
        nameView = new TextView(selfActivity);
        nameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        nameView.setBackgroundColor(Color.TRANSPARENT);
        nameView.setText(contactName);
        DialerUtils.styleTextView(nameView, 25, FONT_COLOR, 1);
        nameView.setGravity(Gravity.LEFT);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setMaxLines(1);
        nameView.setPadding(unitSize*2, 0, 0, 0);
        contactDetailsLayout.addView(nameView);
        mainView.addView(contactDetailsLayout);

        // ROW_HEIGHT is one twelfth of the screen height, e.g. 166 px for 2000 px; it is also the
        // diameter of the call and message circles.
        final int ROW_HEIGHT = screenHeight/12;
        RelativeLayout phoneTypeLayout = new RelativeLayout(selfActivity);
        phoneTypeLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, ROW_HEIGHT));
        phoneTypeLayout.setX(0);
        // The phone row starts where the avatar block ends, e.g. 160 + 300 = 460 px down.
        phoneTypeLayout.setY(TITLE_HEIGHT + CONTACT_IMAGE_SIZE);
        phoneTypeLayout.setBackgroundColor(Color.TRANSPARENT);

        final TextView phoneTypeView = new TextView(selfActivity);
        phoneTypeView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        phoneTypeView.setBackgroundColor(Color.TRANSPARENT);
        phoneTypeView.setText(R.string.mobile);
        DialerUtils.styleTextView(phoneTypeView, 18, THEME_COLOR, 1);
        phoneTypeView.setGravity(Gravity.LEFT);
        phoneTypeView.setMaxLines(Integer.MAX_VALUE);
        phoneTypeView.setPadding(unitSize*3, 0, 0, 0);
        phoneTypeLayout.addView(phoneTypeView);

        numberView = new TextView(selfActivity);
        // Two ROW_HEIGHT widths are taken off so the number leaves room for the two action
        // circles, e.g. 1080 - 332 = 748 px.
        numberView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth - (2 *ROW_HEIGHT), LinearLayout.LayoutParams.WRAP_CONTENT));
        numberView.setBackgroundColor(Color.TRANSPARENT);
        numberView.setText(phoneNumber);
        DialerUtils.styleTextView(numberView, 21, FONT_COLOR, 1);
        numberView.setGravity(Gravity.LEFT);
        // The top padding of unitSize plus a third of the row pushes the number below the "mobile"
        // label that shares the row, e.g. 20 + 55 = 75 px.
        numberView.setPadding(unitSize*3, unitSize + ROW_HEIGHT/3, 0, 0);
        phoneTypeLayout.addView(numberView);

        //Call Handler
        final LinearLayout callLayout = new LinearLayout(selfActivity);
        final RelativeLayout.LayoutParams callLayoutParams = new RelativeLayout.LayoutParams(ROW_HEIGHT, ROW_HEIGHT);
        callLayout.setLayoutParams(callLayoutParams);
        callLayout.setGravity(Gravity.CENTER_VERTICAL);
        callLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        callLayout.setOrientation(LinearLayout.HORIZONTAL);
        callLayout.setBackgroundColor(Color.TRANSPARENT);
        // The view is not yet laid out, so its left edge is still 0 and setX acts as a leftward
        // shift from the right-aligned position. That places the call circle ROW_HEIGHT + unitSize
        // left of the edge, just beside the message circle.
        callLayout.setX(-ROW_HEIGHT - unitSize);
        phoneTypeLayout.addView(callLayout);

        final CircleView callActionCircle = new CircleView(selfActivity, ROW_HEIGHT, ROW_HEIGHT);
        RelativeLayout.LayoutParams callActionCircleLayoutParams = new RelativeLayout.LayoutParams(ROW_HEIGHT, ROW_HEIGHT);
        callActionCircle.setLayoutParams(callActionCircleLayoutParams);
        callActionCircleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        callActionCircle.setBackgroundColor(Color.TRANSPARENT);
        callLayout.addView(callActionCircle,0);

        // The icon is 70% of the circle with 25% of that as padding, e.g. 116 px with 29 px
        // padding for a 166 px row.
        final int DRAWABLE_SIZE = (ROW_HEIGHT * 70) / 100;
        final int iconPadding = (DRAWABLE_SIZE * 25) / 100;

        final ImageView imageViewCall = new ImageView(selfActivity);
        RelativeLayout.LayoutParams imageViewCallLayout = new RelativeLayout.LayoutParams(DRAWABLE_SIZE, DRAWABLE_SIZE);
        imageViewCall.setLayoutParams(imageViewCallLayout);
        imageViewCallLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageViewCall.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        callActionCircle.addView(imageViewCall,0);
        imageViewCall.setImageResource(R.drawable.ic_call_black);

        // The click listener is on the outer layout rather than the circle or icon, so a tap
        // anywhere in the square starts the action.
        callLayout.setOnClickListener(new ContactActionClickListener(this, phoneNumber, 0));
        //Message Handler
        final LinearLayout messageLayout = new LinearLayout(selfActivity) {{
            setLayoutParams(new RelativeLayout.LayoutParams(ROW_HEIGHT, ROW_HEIGHT));
            setGravity(Gravity.CENTER_VERTICAL);
            ((RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            setOrientation(HORIZONTAL);
            setBackgroundColor(Color.TRANSPARENT);
            // The message circle is shifted only unitSize in from the right edge, so it is the
            // rightmost of the two circles.
            setX(-unitSize);
        }};
        phoneTypeLayout.addView(messageLayout);

        final CircleView messageActionCircle = new CircleView(selfActivity, ROW_HEIGHT, ROW_HEIGHT);
        RelativeLayout.LayoutParams messageActionCircleLayout = new RelativeLayout.LayoutParams(ROW_HEIGHT, ROW_HEIGHT);
        messageActionCircle.setLayoutParams(messageActionCircleLayout);
        messageActionCircleLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        messageActionCircle.setBackgroundColor(Color.TRANSPARENT);
        messageLayout.addView(messageActionCircle, 0);

        final ImageView imageViewMessage = new ImageView(selfActivity);
        RelativeLayout.LayoutParams imageViewMessageLayout = new RelativeLayout.LayoutParams(DRAWABLE_SIZE, DRAWABLE_SIZE);
        imageViewMessage.setLayoutParams(imageViewMessageLayout);
        imageViewMessageLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        imageViewMessage.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        messageActionCircle.addView(imageViewMessage,0);
        imageViewMessage.setImageResource(R.drawable.ic_sms);

        // This listener takes this, selfActivity and the number shown in the row.
        messageLayout.setOnClickListener(new ContactShareClickListener(this, selfActivity,phoneNumber));
        mainView.addView(phoneTypeLayout);



        // Five buttons of screenWidth/5 fill the bar exactly, e.g. 5 × 216 = 1080 px; the bar
        // height screenWidth/6 is 180 px on the same screen.
        final int ACTION_LAYOUT_WIDTH = screenWidth/5;
        final int ACTION_LAYOUT_HEIGHT = screenWidth/6;
        LinearLayout actionLayout = new LinearLayout(selfActivity);
        RelativeLayout.LayoutParams actionLayoutParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth / 6);
        actionLayout.setLayoutParams(actionLayoutParams);
        actionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // THEME_COLOR is a hex string without '#', so the prefix is added before parsing; the same
        // bare form is passed to the styling helpers.
        actionLayout.setBackgroundColor(Color.parseColor("#" + THEME_COLOR));
        mainView.addView(actionLayout);
        actionLayout.setGravity(Gravity.CENTER);
        // The buttons below run left to right: Edit, Delete,
        // Favorite, Share, Block.
        actionLayout.setOrientation(LinearLayout.HORIZONTAL);

        //Edit Contact
        actionLayout.addView(createActionButton(selfActivity, ACTION_LAYOUT_WIDTH, ACTION_LAYOUT_HEIGHT, THEME_COLOR, phoneNumber, contactName, lookupKey, "EDIT", FONT_COLOR, "Edit"));
        //Delete Contact
        actionLayout.addView(createActionButton(selfActivity, ACTION_LAYOUT_WIDTH, ACTION_LAYOUT_HEIGHT, THEME_COLOR, phoneNumber, contactName, lookupKey, "DELETE", FONT_COLOR, "Delete"));

        //Favorite Contact
        final LinearLayout favorite = new LinearLayout(selfActivity) {{
            setLayoutParams(new RelativeLayout.LayoutParams(ACTION_LAYOUT_WIDTH, ACTION_LAYOUT_HEIGHT));
            // VERTICAL puts the icon above the label.
            setOrientation(VERTICAL);
            ((RelativeLayout.LayoutParams) getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }};

        // The same 65% icon and 20% padding split as createActionButton, e.g. a 117 px icon with
        // 23 px padding and a 63 px label for a 180 px bar.
        final int imageHeight = (ACTION_LAYOUT_HEIGHT * 65) / 100;
        final int imagePadding = (imageHeight * 20) / 100;
        final ImageView favoriteView = new ImageView(selfActivity);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(ACTION_LAYOUT_WIDTH, imageHeight);
        favoriteView.setLayoutParams(layoutParams1);
        layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        favoriteView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        favorite.addView(favoriteView,0);

        final TextView favoriteLabel = new TextView(selfActivity) {{
            setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ACTION_LAYOUT_HEIGHT - imageHeight));
            setText("Favorite");
            DialerUtils.styleTextView(this, 13, "FFFFFF", 1);
            setGravity(Gravity.CENTER_HORIZONTAL);
            setBackgroundColor(Color.TRANSPARENT);
            setPadding(ACTION_LAYOUT_WIDTH/20, 0, ACTION_LAYOUT_WIDTH/20, 0);
        }};
        favorite.addView(favoriteLabel, 1);

        favoriteView.setImageResource(R.drawable.ic_favorite);

        // PhoneLookup matches contacts by phone number, not by contactId, so the star state comes
        // from whichever contact row the provider returns first for this number.
        final Uri lookupUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));
        final Cursor cur = getContentResolver().query(lookupUri, new String[]{ContactsContract.PhoneLookup.STARRED}, null, null, null);
        // A null cursor or no matching row both mean not starred; otherwise the STARRED column
        // must read "1".
        final boolean isStarred =  (cur == null) ?
                false
                :
                cur.moveToFirst() &&
                        cur.getString(cur.getColumnIndex(ContactsContract.PhoneLookup.STARRED)).equalsIgnoreCase("1");
        // The cursor is closed right after the single read so it is not kept open for the
        // activity's lifetime.
        if( cur!=null && !cur.isClosed() ) {
            cur.close();
        }

        // Sets the isFavorite field and the icon together so they start in step: a filled favorite
        // icon when starred, an outline star otherwise.
        if (isStarred) {
            isFavorite = true;
            favoriteView.setImageResource(R.drawable.ic_favorite);
        } else {
            isFavorite = false;
            favoriteView.setImageResource(R.drawable.ic_star_border);
        }
        // The listener receives the icon view, so it can change that same ImageView after a tap.
        favorite.setOnClickListener(new FavoriteClickListener(this, selfActivity, favoriteView, contactName));
        actionLayout.addView(favorite);

        //Share Contact
        actionLayout.addView(createActionButton(selfActivity, ACTION_LAYOUT_WIDTH, ACTION_LAYOUT_HEIGHT, THEME_COLOR, phoneNumber, contactName, lookupKey, "SHARE", FONT_COLOR, "Share"));
        //Block Contact
        actionLayout.addView(createActionButton(selfActivity, ACTION_LAYOUT_WIDTH, ACTION_LAYOUT_HEIGHT, THEME_COLOR, phoneNumber, contactName, lookupKey, "BLOCK", FONT_COLOR, "Block"));
    }

    /**
     * Reloads only after AppState.editingContact has been set. The flag is cleared first, so each
     * set causes one reload. The favorite icon and block button built in onCreate are not rebuilt
     * here.
     */
    @Override
    public final void onResume() {
        super.onResume();
        if(AppState.editingContact) {
            AppState.editingContact = false;
            // Fields not matched by loadContact keep their earlier values, so the views below show
            // the old contact data in that case.
            loadContact(contactId);
            nameView.setText(contactName);
            numberView.setText(phoneNumber);

            if (photoUri == null) {
                initialsView.setVisibility(View.VISIBLE);
                avatarImage.setVisibility(View.GONE);
                initialsView.setText(initialsOf(contactName).toUpperCase(Locale.ROOT));
            } else {
                initialsView.setVisibility(View.GONE);
                avatarImage.setVisibility(View.VISIBLE);
                avatarImage.setImageURI(Uri.parse(photoUri));
            }
        }
    }

    /**
     * Adds nothing beyond the superclass behaviour.
     */
    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * The annotation silences the lint warning that getColumnIndex may return -1 when passed
     * straight to a getter.
     */
    @SuppressLint("Range")
    public final void loadContact(String id) {
        // Scans every contact and, for each one, queries its phone rows until a phone row's _ID
        // equals id. On a match it copies the favorite flag, lookup key, contact row id, name,
        // number and photo URI into the fields and returns at once. This costs one phone query per
        // contact scanned.
        String[] projection = {
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.HAS_PHONE_NUMBER,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI,
                ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI
        };
        // managedQuery ties the outer cursor to the activity lifecycle, so it is not closed here;
        // no selection is given, so every contact is read.
        Cursor contacts = managedQuery(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);
        // With no matching phone row the name shown before the reload is kept.
        String previousName = contactName;
        // contactName is overwritten for each contact scanned; only a phone-row match leaves a new
        // value in place.
        while (contacts.moveToNext()) {
            String contactsID_k = contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts._ID));
            contactName = contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

            // The contact _ID read from the provider is concatenated straight into the selection
            // to limit phone rows to this contact.
            Cursor number = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactsID_k, null, null);

            while (number.moveToNext()) {
                String _id = number.getString(number.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                // The comparison is string equality, so id must be the phone row _ID in the same
                // decimal form the provider returns.
                if (_id.equals(id)) {
                    String isFav = number.getString(number.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED));
                    isFavorite = isFav.equals("1");
                    lookupKey = number.getString(number.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY));
                    contactRowId = number.getLong(number.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    contactName = number.getString(number.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    phoneNumber = number.getString(number.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    photoUri = number.getString(number.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI));
                    // The inner cursor is closed on both exits, here on a match and after the
                    // inner loop otherwise.
                    number.close();
                    return;
                }

            }
            number.close();
        }
        contactName = previousName;
    }

    /**
     * Returns the first two characters, the only character of a one-character name, or "UN" when
     * the name is null or empty. For example "Bob" gives "Bo" and "J" gives "J"; callers
     * upper-case the result.
     */
    public final String initialsOf(String displayName) {
        String initial = "UN";
        if(displayName != null && displayName.length() >= 2) {
            initial = displayName.substring(0, 2);
        } else if(displayName != null && displayName.length() >= 1){
            initial = displayName.substring(0, 1);
        }
        return initial;
    }

    /**
     * Both flags live on the activity, which is passed into the click listeners. isBlocked is set
     * only in the BLOCK branch of createActionButton; isFavorite is set in onCreate and
     * loadContact.
     */
    public boolean isBlocked = false;
    public boolean isFavorite = false;
    /**
     * Builds one bottom-bar button: an icon above a white label, stacked vertically at a fixed
     * size. The method string picks the icon and the click listener. The phoneNumber, contactName
     * and lookupKey parameters shadow the fields, so the listeners get the values passed by the
     * caller. An unrecognised method leaves the icon empty and the button without a listener.
     */
    public final LinearLayout createActionButton(final Context context, final int ACTION_LAYOUT_WIDTH, final int ACTION_LAYOUT_HEIGHT, final String THEME_COLOR, final String phoneNumber, final String contactName, final String lookupKey, final String method, final String FONT_COLOR, final String buttonName) {

        final LinearLayout mainLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(ACTION_LAYOUT_WIDTH, ACTION_LAYOUT_HEIGHT);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        // Icon height is 65% of the button and padding is 20% of that; the label gets the
        // remaining height, e.g. 180 - 117 = 63 px.
        final int imageHeight = (ACTION_LAYOUT_HEIGHT * 65) / 100;
        final int imagePadding = (imageHeight * 20) / 100;
        final ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(ACTION_LAYOUT_WIDTH, imageHeight);
        imageView.setLayoutParams(imageViewParams);
        imageViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
        mainLayout.addView(imageView,0);

        final TextView labelView = new TextView(context) {{
            setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ACTION_LAYOUT_HEIGHT - imageHeight));
            setText(buttonName);
            DialerUtils.styleTextView(this, 13, "FFFFFF", 1);
            setGravity(Gravity.CENTER_HORIZONTAL);
            setBackgroundColor(Color.TRANSPARENT);
            setPadding(ACTION_LAYOUT_WIDTH/20, 0, ACTION_LAYOUT_WIDTH/20, 0);
        }};
        mainLayout.addView(labelView, 1);

        // Switching on a String compares with equals, so the keys are case sensitive; "EDIT"
        // matches but "Edit" would not.
        switch(method) {
            case "SMS":
                imageView.setImageResource(R.drawable.ic_sms);
                mainLayout.setOnClickListener(new ContactShareOnClickListener(this, context, phoneNumber));
                break;
            case "CALL":
                imageView.setImageResource(R.drawable.ic_call_black);
                mainLayout.setOnClickListener(new OnboardingClickListener(this, phoneNumber, 0));
                break;
            case "EDIT":
                imageView.setImageResource(R.drawable.ic_edit);
                mainLayout.setOnClickListener(new EditContactClickListener(this, 0));
                break;
            case "BLOCK":
                imageView.setImageResource(R.drawable.ic_block);
                // This local flag shadows the isBlocked field, which is why the field is written
                // through this further down.
                boolean isBlocked = false;
                // The blocked-number provider is queried only when the app is the default dialer;
                // otherwise the button starts in the Block state.
                if (DialerUtils.isDefaultDialer(rootActivity)) {
                    isBlocked = BlockedNumberContract.isBlocked(context, phoneNumber);

                }
                if (isBlocked) {
                    imageView.setColorFilter(Color.parseColor("#FF0000"));
                    labelView.setText("Unblock");
                } else {
                    imageView.setColorFilter(Color.WHITE);
                    labelView.setText("Block");
                }
                // This second check sets the final icon color, the label and this.isBlocked from
                // the state read above, which is unblocked unless the app is the default dialer.
                if (isBlocked) {
                    this.isBlocked = true;
                    imageView.setColorFilter(Color.parseColor("#FF0000"));
                    labelView.setText("Unblock");
                } else {
                    this.isBlocked = false;
                    imageView.setColorFilter(Color.WHITE);
                    labelView.setText("Block");
                }

                // The listener gets the icon and label views so it can switch them between Block
                // and Unblock itself.
                mainLayout.setOnClickListener(new BlockToggleClickListener(this, imageView, labelView, phoneNumber, context, 0));
                break;
            case "SHARE":
                imageView.setImageResource(R.drawable.ic_share);
                // The listener receives the lookupKey argument, the caller's copy of the field at
                // the time onCreate runs.
                mainLayout.setOnClickListener(new ContactShareClickListener(this, lookupKey, contactName));
                break;
            case "DELETE":
                imageView.setImageResource(R.drawable.ic_delete);
                // The delete confirmation listener receives both colors, the name and the number.
                mainLayout.setOnClickListener(new ConfirmDeleteClickListener(this, context, THEME_COLOR, FONT_COLOR, contactName, phoneNumber));
                break;
        }
        // The caller adds the returned layout to the action bar in call order, which sets the
        // button positions.
        return mainLayout;
    }
}
