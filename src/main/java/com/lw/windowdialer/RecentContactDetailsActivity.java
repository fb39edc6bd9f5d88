/*
 * Builds a call-log detail screen entirely in code from intent extras: a header, the contact's
 * photo or two-letter initials, name and number, call type, duration and time, and a bottom row of
 * action buttons. onCreate copies the extras into fields. It stacks a HexGridView background and a
 * hidden full-screen overlay, shared through AppState.overlayView, and sizes nearly every view as
 * a fixed share of the screen's pixel width or height. createActionButton builds each bottom
 * button and attaches the listener chosen by its action string, passing this activity along.
 * onBackPressed closes the shared overlay before allowing a normal back, and onResume redraws the
 * name, number and picture once AppState.editingContact has been set.
 */
package com.lw.windowdialer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BlockedNumberContract;
import android.provider.CallLog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.dialer.listeners.BlockToggleClickListener;
import app.dialer.listeners.CallNumberListener;
import app.dialer.listeners.ContactActionListener;
import app.dialer.listeners.DeleteConfirmListener;
import app.dialer.listeners.DismissPopupListener;
import app.dialer.listeners.PermissionSettingsListener;

import app.dialer.AppPreferences;
import app.dialer.DialerUtils;

import base.BaseActivity;

import state.AppState;

import widgets.ColorDotView;
import widgets.HexGridView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class RecentContactDetailsActivity extends BaseActivity {

    /**
     * Raw string extras copied from the launching intent in onCreate. callDuration must parse as
     * whole seconds. dateString is rewritten for display only when it matches the MMM dd,yyyy
     * HH:mm:ss aa shape; otherwise it is shown as received.
     */
    public String dateString,callDuration,contactName,callRecordId,contactNumber,photoUri;
    /**
     * CallLog.Calls type constant parsed from the callType extra; it selects the label in the
     * switch at the end of onCreate.
     */
    public int callType;
    public int screenHeight;
    public int screenWidth;
    /**
     * One percent of screen height, the spacing unit for padding and vertical offsets; a 2400 px
     * tall screen gives 24.
     */
    public int unitPadding;
   /**
    * Static, so it refers to the root view of the instance whose onCreate ran most recently.
    */
   public static RelativeLayout rootLayout;
    /**
     * Set to this in onCreate together with activityAlias; both are used as the context when
     * building views.
     */
    public RecentContactDetailsActivity activityRef;
   public TextView nameView,initialsView,numberView;
   public CircleImageView photoView;
    /**
     * Set while building the BLOCK button to whether the number was reported blocked; stays false
     * when this app is not the default dialer, because the check short-circuits.
     */
    public boolean isBlocked=false;
    public RecentContactDetailsActivity activityAlias;

    /**
     * The overlay lives in AppState, so back first closes a visible popup and finishes the screen
     * only when nothing is showing.
     */
    @Override
    public final void onBackPressed() {
        // Dismiss popup if visible
        if (AppState.overlayView != null && AppState.overlayView.getVisibility() == View.VISIBLE) {
            AppState.overlayView.setVisibility(View.GONE);
        } else {
            super.onBackPressed(); // Default behavior
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must run before setContentView, which comes later in this method, or the window rejects
        // the feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Called before the getInstance() reads below.
        AppPreferences.init(this);
        DialerUtils.initLocale(this);
        activityAlias=activityRef=this;
        // Both colors are handled as hex strings without a leading '#', as the '#' prefix added
        // for the bottom bar shows.
        String backgroundColor=AppPreferences.getInstance().getString(R.string.pref_theme_color);
        String fontColor=AppPreferences.getInstance().getString(R.string.pref_font_color);
        // Raw pixel sizes from the display metrics drive every dimension below, so the layout
        // scales with the screen rather than with dp units.
        screenWidth = activityRef.getResources().getDisplayMetrics().widthPixels;
        screenHeight= activityRef.getResources().getDisplayMetrics().heightPixels;
        unitPadding=screenHeight/100;

        Intent intent = getIntent();

        contactName  = intent.getStringExtra("contactName");
        contactNumber=intent.getStringExtra("contactNumber");
        callDuration=intent.getStringExtra("callDuration");
        photoUri=intent.getStringExtra("photoURI");
        dateString=intent.getStringExtra("dateString");
        // The callType extra must be a decimal integer string; a missing or non-numeric value
        // makes parseInt throw NumberFormatException before any content view exists.
        callType=Integer.parseInt(intent.getStringExtra("callType"));
        callRecordId=intent.getStringExtra("_id");
        // Root Layout
       rootLayout = new RelativeLayout(activityRef);

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
       rootLayout.setLayoutParams(rootParams);
       rootLayout.setBackgroundColor(Color.BLACK);


       setContentView(rootLayout);

        DialerUtils.setSystemBarColors(activityAlias, backgroundColor, "000000");

        // Background Hex Grid View
        HexGridView backgroundView = new HexGridView(activityRef, screenWidth, screenHeight,backgroundColor);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        backgroundView.setLayoutParams(backParams);
        backgroundView.setBackgroundColor(Color.TRANSPARENT); // Transparent background
       // Index 0 keeps the grid at the bottom of rootLayout's drawing order.
       rootLayout.addView(backgroundView, 0); // Add as the first child

        // Recreated on every onCreate, so the shared AppState.overlayView points at this screen's
        // overlay afterwards.
        AppState.overlayView = new RelativeLayout(activityRef);
        RelativeLayout.LayoutParams overlayParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        AppState.overlayView.setLayoutParams(overlayParams);
        AppState.overlayView.setOnClickListener(DismissPopupListener.INSTANCE);
        // Starts hidden; clicks on it go to DismissPopupListener, and onBackPressed hides it when
        // it is visible.
        AppState.overlayView.setVisibility(View.GONE);
       // Index 1 stacks it above the grid, so when visible it covers the whole screen and its
       // click listener takes touches meant for the views beneath.
       rootLayout.addView(AppState.overlayView, 1); // Above background view

        // Header Bar
        int headerHeight = screenHeight * 8 / 100;
        final  BaseActivity context = activityRef;
        final  int finalScreenWidth = screenWidth;
        final  int finalUnitPadding = unitPadding;


        RelativeLayout headerLeft = new RelativeLayout(context);
        RelativeLayout.LayoutParams headerLeftParams = new RelativeLayout.LayoutParams(
                finalScreenWidth, headerHeight
        );
        headerLeft.setLayoutParams(headerLeftParams);
        headerLeft.setBackgroundColor(Color.TRANSPARENT);

        TextView headerText = new TextView(context);
        RelativeLayout.LayoutParams headerTextParams = new RelativeLayout.LayoutParams(finalScreenWidth, headerHeight);
        headerText.setLayoutParams(headerTextParams);
        headerText.setBackgroundColor(Color.TRANSPARENT);
        headerText.setText(context.getResources().getString(R.string.call_details));
        DialerUtils.styleTextView(headerText,25,backgroundColor,android.graphics.Typeface.BOLD);
        headerText.setGravity(Gravity.LEFT| Gravity.CENTER);
        headerText.setPadding(finalUnitPadding, 0, 0, 0);

        // Adding views to headerLeft
        headerLeft.addView(headerText);

        // Adding headerLeft to the background container
        backgroundView.addView(headerLeft);
        int contactTopMargin=headerHeight;
        // Square icon of 15 % of screen height: 360 px on a 2400 px screen.
        int contactIconSize=screenHeight * 15 / 100; ;
        // The initials view goes in at index 0 and the photo is added after it, so the photo draws
        // above the initials.
        ColorDotView ProfileIcon = new ColorDotView(activityRef, contactIconSize, contactIconSize,backgroundColor);
        ViewGroup.MarginLayoutParams ProfileIconParams = new LinearLayout.LayoutParams(contactIconSize, contactIconSize);
        ProfileIconParams.setMargins(0, 0,0,0);
        ProfileIcon.setLayoutParams(ProfileIconParams);
        // setY is called before layout, so it acts as a translation from the laid-out top and
        // places the icon directly under the header.
        ProfileIcon.setY(contactTopMargin);
        ProfileIcon.setBackgroundColor(Color.TRANSPARENT);
        //attach name initial

        initialsView = new TextView(activityRef);
        RelativeLayout.LayoutParams initialsViewParams = new RelativeLayout.LayoutParams(contactIconSize, contactIconSize);

        initialsView.setLayoutParams(initialsViewParams);
        DialerUtils.styleTextView(initialsView,30,fontColor,android.graphics.Typeface.BOLD);
        initialsView.setGravity(Gravity.CENTER);

        ProfileIcon.addView(initialsView,0);
        initialsView.setBackgroundColor(Color.TRANSPARENT);

        photoView = new CircleImageView(activityRef);
        // Photo is 89 % of the icon, 320 px for a 360 px icon. The CENTER_IN_PARENT rule added
        // below leaves 20 px of the ColorDotView showing on each side.
        RelativeLayout.LayoutParams photoViewParams = new RelativeLayout.LayoutParams(contactIconSize*89/100, contactIconSize*89/100);

        photoView.setLayoutParams(photoViewParams);
        photoView.setBackgroundColor(Color.TRANSPARENT);
        // The rule is added after setLayoutParams, but to the same params object, so it still
        // applies at layout.
        photoViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        ProfileIcon.addView(photoView);

        // Exactly one of initials and photo is visible. A null photoURI extra falls back to
        // uppercased initials from getInitials, so "al" becomes "AL".
        if(photoUri==null){
            initialsView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            String name=getInitials(contactName);
            name= name.toUpperCase(Locale.ROOT);
            initialsView.setText(name);

        }else {
            initialsView.setVisibility(View.GONE);
            photoView.setVisibility(View.VISIBLE);
            photoView.setImageURI(Uri.parse(photoUri));
        }

        backgroundView.addView(ProfileIcon);

        int nameLayoutHeight=screenHeight * 15 / 100;


        LinearLayout nameLayout = new LinearLayout(activityRef);

        LinearLayout.LayoutParams nameLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                nameLayoutHeight
        );
        nameLayout.setLayoutParams(nameLayoutParams);
        // Shifted right by the icon width and down by the header height, so the name sits beside
        // the icon in the same band.
        nameLayout.setX(contactIconSize);
        nameLayout.setY(contactTopMargin);
        nameLayout.setBackgroundColor(Color.TRANSPARENT);
        nameLayout.setOrientation(LinearLayout.VERTICAL);
        nameLayout.setGravity(Gravity.CENTER_VERTICAL);



        nameView = new TextView(activityRef);

        LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        nameView.setLayoutParams(nameViewParams);
        nameView.setBackgroundColor(Color.TRANSPARENT);
        nameView.setText(contactName);
        DialerUtils.styleTextView(nameView,25,fontColor,android.graphics.Typeface.BOLD);
        nameView.setGravity(Gravity.LEFT);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        // Long names are cut to a single line.
        nameView.setMaxLines(1);
        nameView.setPadding(finalScreenWidth/50,finalUnitPadding,0,0);

        nameLayout.addView(nameView);

        backgroundView.addView(nameLayout);


        // The contact row is one twelfth of screen height, 200 px on a 2400 px screen.
        int contactLayoutHeight=screenHeight/12;




        final RecentContactDetailsActivity contextContact = activityRef;
        // Top of the number row is header plus icon plus 2.5 units: 192 + 360 + 60 = 612 px. The
        // float keeps a half unit that int arithmetic would drop.
        final float contactTop=contactTopMargin+contactIconSize+unitPadding*2.5F;

        // Create Contact Layout
        RelativeLayout contactLayout = new RelativeLayout(contextContact);
        LinearLayout.LayoutParams contactLayoutParams = new LinearLayout.LayoutParams(
                screenWidth,
                contactLayoutHeight
        );
        contactLayout.setLayoutParams(contactLayoutParams);
        contactLayout.setX(0);
        contactLayout.setY(contactTop);
        contactLayout.setBackgroundColor(Color.TRANSPARENT);


        // Create Contact TextView
        TextView contactText = new TextView(contextContact);
        LinearLayout.LayoutParams contactTextParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        contactText.setLayoutParams(contactTextParams);
        contactText.setBackgroundColor(Color.TRANSPARENT);
        contactText.setText(R.string.mobile);
        DialerUtils.styleTextView(contactText,18,backgroundColor,android.graphics.Typeface.BOLD);
        contactText.setGravity(Gravity.LEFT);
        contactText.setMaxLines(Integer.MAX_VALUE);
        // A left padding of screenWidth / 50 (21 px on a 1080 px screen) gives the same indent
        // used for the name and number text.
        contactText.setPadding(finalScreenWidth/50,0,0,0);


        contactLayout.addView(contactText);


         numberView = new TextView(contextContact);
        // The width leaves two row heights free at the right: 1080 - 2 * 200 = 680 px on a
        // 1080x2400 screen.
        LinearLayout.LayoutParams numberViewParams = new LinearLayout.LayoutParams(
                screenWidth-(screenHeight/12)*2,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        numberView.setLayoutParams(numberViewParams);
        numberView.setBackgroundColor(Color.TRANSPARENT);
        numberView.setText(contactNumber);
        DialerUtils.styleTextView(numberView,21,fontColor,android.graphics.Typeface.BOLD);
        numberView.setGravity(Gravity.LEFT);
        // Top padding of a third of the row plus one unit (66 + 24 = 90 px) drops the number below
        // the R.string.mobile label, which shares the same top-left corner of the RelativeLayout.
        numberView.setPadding(finalScreenWidth/50,(screenHeight/12)/3+(finalUnitPadding),0,0);
        contactLayout.addView(numberView);

        LinearLayout rightSideCallButton = new LinearLayout(contextContact);
        RelativeLayout.LayoutParams rightSideCallButtonParams = new RelativeLayout.LayoutParams(
                screenHeight/12,
                contactLayoutHeight
        );
        rightSideCallButton.setLayoutParams(rightSideCallButtonParams);
        rightSideCallButton.setGravity(Gravity.CENTER_VERTICAL);
        rightSideCallButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int dismissButtonSize=screenHeight/12;
        rightSideCallButton.setOrientation(LinearLayout.HORIZONTAL);
        rightSideCallButton.setBackgroundColor(Color.TRANSPARENT);

        // The view is aligned to the right edge and then translated left by its own width, so it
        // ends one row height in from the edge. No children are added to it here.
        rightSideCallButton.setX(-(dismissButtonSize));

        contactLayout.addView(rightSideCallButton);

        backgroundView.addView(contactLayout);
        final RecentContactDetailsActivity callDetailContext = activityRef;

        // Create Layout for Call Details Section
        RelativeLayout callDetailLayout = new RelativeLayout(callDetailContext);
        RelativeLayout.LayoutParams callDetailLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        callDetailLayout.setLayoutParams(callDetailLayoutParams);

        callDetailLayout.setBackgroundColor(Color.TRANSPARENT);
        // Gravity centers the three unpositioned rows vertically, so all of them start on the same
        // middle line and are separated only by their setY offsets.
        callDetailLayout.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout headerLayout = new LinearLayout(callDetailContext);
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        headerLayout.setLayoutParams(headerLayoutParams);
        headerLayout.setBackgroundColor(Color.TRANSPARENT);
        headerLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Called before layout, setY becomes a translation from the centered position. Offsets of
        // -13, -9 and -5 units put the type, duration and time rows 312, 216 and 120 px above
        // center with 24 px units, 96 px apart.
        headerLayout.setY(-(finalUnitPadding)*13);
        
        callDetailLayout.addView(headerLayout);

        // Create "Call Type" TextView
        TextView headerCallType = new TextView(callDetailContext);
        LinearLayout.LayoutParams headerCallTypeParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        headerCallType.setLayoutParams(headerCallTypeParams);
        headerCallType.setBackgroundColor(Color.TRANSPARENT);
        headerCallType.setText("Call Type : ");
        headerCallType.setGravity(Gravity.CENTER_VERTICAL);
        DialerUtils.styleTextView(headerCallType,18,backgroundColor,android.graphics.Typeface.NORMAL);
        headerCallType.setPadding(finalUnitPadding,0,0,0);

        headerLayout.addView(headerCallType);

        TextView callTypeValue = new TextView(callDetailContext);
        LinearLayout.LayoutParams callTypeParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        callTypeValue.setLayoutParams(callTypeParams);
        callTypeValue.setBackgroundColor(Color.TRANSPARENT);

        callTypeValue.setGravity(Gravity.CENTER_VERTICAL);
        // This size and style are overwritten by the callType switch near the end of onCreate.
        DialerUtils.styleTextView(callTypeValue,20,fontColor,android.graphics.Typeface.NORMAL);
        callTypeValue.setPadding(finalUnitPadding, 0, 0, 0);

        headerLayout.addView(callTypeValue);

        // Create Call Duration Layout
        LinearLayout layoutCallDuration = new LinearLayout(callDetailContext);
        LinearLayout.LayoutParams layoutCallDurationParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutCallDuration.setLayoutParams(layoutCallDurationParams);
        layoutCallDuration.setBackgroundColor(Color.TRANSPARENT);
        layoutCallDuration.setOrientation(LinearLayout.HORIZONTAL);
        layoutCallDuration.setY(-(finalUnitPadding)*9);
        
        callDetailLayout.addView(layoutCallDuration);

        // Create "Call Duration" TextView
        TextView headerCallDuration = new TextView(callDetailContext);
        LinearLayout.LayoutParams headerCallDurationParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        headerCallDuration.setLayoutParams(headerCallDurationParams);
        headerCallDuration.setBackgroundColor(Color.TRANSPARENT);
        headerCallDuration.setText("Duration : ");
        headerCallDuration.setGravity(Gravity.CENTER_VERTICAL);
        DialerUtils.styleTextView(headerCallDuration,18,backgroundColor,android.graphics.Typeface.NORMAL);
        headerCallDuration.setPadding(finalUnitPadding,0,0,0);

        layoutCallDuration.addView(headerCallDuration);

        TextView textCallDuration = new TextView(callDetailContext);
        LinearLayout.LayoutParams textCallDurationParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        textCallDuration.setLayoutParams(textCallDurationParams);
        textCallDuration.setBackgroundColor(Color.TRANSPARENT);
        // callDuration holds whole seconds; a null or non-numeric extra throws
        // NumberFormatException here.
        int duration = Integer.parseInt(callDuration);

        int hours = duration / 3600;
        int mins = (duration % 3600) / 60;
        int sec = duration % 60;

        // Leading zero parts are dropped but inner zeros are kept: 3725 gives 1h 2m 5s, 3605 gives
        // 1h 0m 5s, 125 gives 2m 5s and 45 gives 45s.
        String durationText = (hours > 0) ? hours + "h " + mins + "m " + sec + "s" 
                           : (hours == 0 && mins > 0) ? mins + "m " + sec + "s" 
                           : sec + "s";

        textCallDuration.setText(durationText);
        DialerUtils.styleTextView(textCallDuration,15,fontColor,android.graphics.Typeface.NORMAL);
        textCallDuration.setGravity(Gravity.CENTER_VERTICAL);

        layoutCallDuration.addView(textCallDuration);
        textCallDuration.setPadding(finalUnitPadding, 0, 0, 0);
        textCallDuration.setVisibility(View.VISIBLE);

        // Create Call Time Layout
        LinearLayout layoutCallTime = new LinearLayout(callDetailContext);
        LinearLayout.LayoutParams layoutCallTimeParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutCallTime.setLayoutParams(layoutCallTimeParams);
        layoutCallTime.setBackgroundColor(Color.TRANSPARENT);
        layoutCallTime.setOrientation(LinearLayout.HORIZONTAL);
        layoutCallTime.setY(-(finalUnitPadding)*5);
        
        callDetailLayout.addView(layoutCallTime);

        // Create "Call Time" TextView
        TextView headerCallTime = new TextView(callDetailContext);
        LinearLayout.LayoutParams headerCallTimeParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        headerCallTime.setLayoutParams(headerCallTimeParams);
        headerCallTime.setBackgroundColor(Color.TRANSPARENT);
        headerCallTime.setText("Time : ");
        DialerUtils.styleTextView(headerCallTime,18,backgroundColor,android.graphics.Typeface.BOLD);
        headerCallTime.setGravity(Gravity.CENTER_VERTICAL);
        headerCallTime.setPadding(finalUnitPadding, 0, 0, 0);
        layoutCallTime.addView(headerCallTime);

        TextView textCallTime = new TextView(callDetailContext);
        LinearLayout.LayoutParams textCallTimeParams = new LinearLayout.LayoutParams(
                screenWidth*4/5,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        textCallTime.setLayoutParams(textCallTimeParams);
        textCallTime.setBackgroundColor(Color.TRANSPARENT);
        // This local shadows the field, so the Today or Yesterday rewrite changes only the
        // displayed text, never the dateString field.
        String dateString=this.dateString;
        // Parsing uses English month and am/pm names whatever the device locale, so the stored
        // string must follow this exact shape to be rewritten.
        SimpleDateFormat inputFormat = new SimpleDateFormat("MMM dd,yyyy HH:mm:ss aa", Locale.ENGLISH);
        Date date = null;
        Calendar calendar = Calendar.getInstance();
        try {
            date = inputFormat.parse(dateString);
            if (date != null) {
                calendar.setTime(date);
                // Comparing YEAR and DAY_OF_YEAR matches any time on the same calendar day.
                // Yesterday comes from add(DATE, -1), which rolls back across a year boundary, so
                // the first day of a year still finds the last day of the previous one.
                Calendar today = Calendar.getInstance();
                Calendar yesterday = Calendar.getInstance();
                yesterday.add(Calendar.DATE, -1);

                // No locale is given, so the time digits and am/pm text follow the device default
                // locale, unlike the English input pattern.
                DateFormat outputFormat = new SimpleDateFormat("HH:mm:ss aa");
                // Older dates keep the original date string
                if (calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                    // For today or yesterday the date part is replaced by the word, followed by
                    // the formatted time alone.
                    dateString = "Today " + outputFormat.format(date);
                } else if (calendar.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR)) {
                    dateString = "Yesterday " + outputFormat.format(date);
                }
            } else {
                calendar.setTime(new Date());
                dateString = "";
            }
        } catch (ParseException e) {
            // On a parse failure the raw extra is left in dateString and shown unchanged.
            e.printStackTrace();
        }


        textCallTime.setText(dateString);
        DialerUtils.styleTextView(textCallTime,15,fontColor,android.graphics.Typeface.BOLD);
        textCallTime.setGravity(Gravity.CENTER_VERTICAL);
        textCallTime.setPadding(finalUnitPadding, 0, 0, 0);
        layoutCallTime.addView(textCallTime);
        backgroundView.addView(callDetailLayout);



        // Runs after the views are built and replaces the label's earlier size 20 normal style
        // with size 15 bold. Rejected calls share the incoming label, and unrecognised types show
        // their raw integer value.
        switch (callType) {
            case CallLog.Calls.INCOMING_TYPE:
            case CallLog.Calls.REJECTED_TYPE:
                callTypeValue.setText("Incoming Call");
                DialerUtils.styleTextView(callTypeValue,15,fontColor,android.graphics.Typeface.BOLD);
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                callTypeValue.setText("Outgoing Call");
                DialerUtils.styleTextView(callTypeValue,15,fontColor,android.graphics.Typeface.BOLD);
                break;
            case CallLog.Calls.MISSED_TYPE:
                callTypeValue.setText("Missed Call");
                DialerUtils.styleTextView(callTypeValue,15,fontColor,android.graphics.Typeface.BOLD);
                break;
            case CallLog.Calls.BLOCKED_TYPE:
                callTypeValue.setText("Blocked Call");
                DialerUtils.styleTextView(callTypeValue,15,fontColor,android.graphics.Typeface.BOLD);
                break;
            default:
                callTypeValue.setText("" + callType);
                DialerUtils.styleTextView(callTypeValue,15,fontColor,android.graphics.Typeface.BOLD);
        }




        // Five slots of screenWidth / 5 fill the bar exactly, 216 px each on a 1080 px wide
        // screen. Every slot is screenWidth / 6 = 180 px tall.
        int buttonWidth = screenWidth / 5;
        int buttonHeight = screenWidth / 6;

// Create Bottom Actions Layout (Container for Buttons)
        LinearLayout bottomActionsLayout = new LinearLayout(activityRef);
        RelativeLayout.LayoutParams bottomActionsParams = new RelativeLayout.LayoutParams(
                screenWidth,
                buttonHeight
        );
        bottomActionsLayout.setLayoutParams(bottomActionsParams);
        bottomActionsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // backgroundColor must be hex digits that Color.parseColor accepts after the '#' prefix,
        // or this throws IllegalArgumentException.
        bottomActionsLayout.setBackgroundColor(Color.parseColor("#"+backgroundColor));
        backgroundView.addView(bottomActionsLayout);

        bottomActionsLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomActionsLayout.setGravity(Gravity.CENTER);




        LinearLayout callButton = createActionButton(activityRef, buttonWidth, buttonHeight, backgroundColor, contactNumber, "CALL", "Call");

// Add Contact Button (conditionally added based on contact name)
        LinearLayout addContactButton = null;
        // The Add button is built only for numbers without a name, giving five buttons. Named
        // contacts get four, centered by the bar's gravity.
        if (contactName == null || contactName.isEmpty()) {
            addContactButton = createActionButton(activityRef, buttonWidth, buttonHeight, backgroundColor, contactNumber, "ADD_CONTACT", "Add");
        }

// Create and Add Remaining Action Buttons
        LinearLayout sendMessageButton = createActionButton(activityRef, buttonWidth, buttonHeight, backgroundColor, contactNumber, "SMS", "Message");
        LinearLayout blockButton = createActionButton(activityRef, buttonWidth, buttonHeight, backgroundColor, contactNumber, "BLOCK", "Block");
        LinearLayout deleteButton = createActionButton(activityRef, buttonWidth, buttonHeight, backgroundColor, contactNumber, "DELETE", "Delete");


// Add buttons dynamically
        bottomActionsLayout.addView(callButton);
        if (addContactButton != null) {
            bottomActionsLayout.addView(addContactButton);
        }
        bottomActionsLayout.addView(sendMessageButton);
        bottomActionsLayout.addView(blockButton);
        bottomActionsLayout.addView(deleteButton);


    }

    @Override
    public final void onResume() {
        super.onResume();
        // The flag is cleared before redrawing, so each set causes one refresh. The redraw
        // re-applies whatever the public name, number and photo fields hold now, using the same
        // photo-or-initials choice as onCreate.
        if (AppState.editingContact) {

            AppState.editingContact = false;
            nameView.setText(contactName);
            numberView.setText(contactNumber);
            if(photoUri==null){
                initialsView.setVisibility(View.VISIBLE);
                photoView.setVisibility(View.GONE);
                String name=getInitials(contactName);
                name= name.toUpperCase(Locale.ROOT);
                initialsView.setText(name);

            }else {
                initialsView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                photoView.setImageURI(Uri.parse(photoUri));
            }
        }
    }

    /**
     * Takes up to the first two characters unchanged, keeping case and spaces as typed: "al smith"
     * gives "al" and "a" gives "a". Callers uppercase the result.
     */
    public final String getInitials(String contactName) {
        String initials;

        // If the name is null or empty, use "UN"
        if (contactName == null || contactName.isEmpty()) {
            initials = "UN";
        }
        // If the name length is 2 or more, get the first 2 characters
        else if (contactName.length() >= 2) {
            initials = contactName.substring(0, 2);
        }
        // If the name length is 1, get the first character
        else {
            initials = contactName.substring(0, 1);
        }

        return initials;
    }
    /**
     * Builds one vertical cell, icon over label, and wires the click listener for action, passing
     * callingNumber to every listener. An action string outside the five cases yields a cell with
     * no icon image and no listener.
     */
    public final LinearLayout createActionButton(Context context, int buttonWidth, int buttonHeight, String backgroundColor, String callingNumber, String action, String buttonText) {
        // Create Layout for Button
        LinearLayout buttonLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                buttonWidth,
                buttonHeight
        );
        buttonLayout.setLayoutParams(buttonLayoutParams);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setBackgroundColor(Color.TRANSPARENT);

        // Create Icon ImageView
        int iconSize = buttonHeight * 65 / 100;
        int paddingValue = iconSize * 20 / 100; // 20% padding in pixels
        ImageView buttonIcon = new ImageView(context);
        RelativeLayout.LayoutParams buttonIconParams = new RelativeLayout.LayoutParams(buttonWidth, iconSize);
        buttonIcon.setLayoutParams(buttonIconParams);
        buttonIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        buttonIcon.setBackgroundColor(Color.TRANSPARENT);
        buttonIcon.setPadding(paddingValue, paddingValue, paddingValue, paddingValue);
        buttonLayout.addView(buttonIcon, 0);

        // Create TextView for Button Text
        TextView buttonTextView = new TextView(context);
        RelativeLayout.LayoutParams buttonTextViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                buttonHeight - iconSize
        );
        buttonTextView.setLayoutParams(buttonTextViewParams);
        buttonTextView.setText(buttonText);
        // Labels are white regardless of the theme font color; the BLOCK case changes only their
        // text.
        DialerUtils.styleTextView(buttonTextView,13,"FFFFFF",android.graphics.Typeface.BOLD);
        buttonTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        buttonTextView.setBackgroundColor(Color.TRANSPARENT);
        buttonTextView.setPadding(buttonWidth / 20, 0, buttonWidth / 20, 0);
        buttonLayout.addView(buttonTextView, 1);

        // Configure Button Action
        switch (action) {
            case "CALL":
                buttonIcon.setImageResource(R.drawable.ic_call_black);

                buttonLayout.setOnClickListener(new PermissionSettingsListener(this, callingNumber,
                        0));


                break;

            case "ADD_CONTACT":
                buttonIcon.setImageResource(R.drawable.ic_add);
                buttonLayout.setOnClickListener(new CallNumberListener(RecentContactDetailsActivity.this, callingNumber));
                break;

            case "SMS":
                buttonIcon.setImageResource(R.drawable.ic_sms);
                buttonLayout.setOnClickListener(new ContactActionListener(
                        RecentContactDetailsActivity.this,
                        context,
                        callingNumber,

                        0
                ));

                break;

            case "BLOCK":
                buttonIcon.setImageResource(R.drawable.ic_block);



                // Blocked state can only be queried as the default dialer
                if (DialerUtils.isDefaultDialer(activityAlias) && BlockedNumberContract.isBlocked(context, callingNumber))
                {  buttonIcon.setColorFilter(Color.parseColor("#FF0000"));
                    buttonTextView.setText("Unblock");}

                else{buttonIcon.setColorFilter(Color.WHITE);
                    buttonTextView.setText("Block");}




                // This check repeats the query and also stores the answer in isBlocked. A blocked
                // number gets a red tint and "Unblock", anything else white and "Block", so the
                // field and the visible state agree when BlockToggleClickListener is attached.
                if(DialerUtils.isDefaultDialer(activityAlias) && BlockedNumberContract.isBlocked(context, callingNumber))
                {   isBlocked=true;
                    buttonIcon.setColorFilter(Color.parseColor("#FF0000"));
                    buttonTextView.setText("Unblock");}

                else{  isBlocked=false;
                    buttonIcon.setColorFilter(Color.WHITE);
                    buttonTextView.setText("Block");}
                buttonLayout.setOnClickListener(new BlockToggleClickListener(RecentContactDetailsActivity.this, buttonIcon, buttonTextView, callingNumber, context,
                        1));

                break;

            case "DELETE":
                buttonIcon.setImageResource(R.drawable.ic_delete);
                buttonLayout.setOnClickListener(new DeleteConfirmListener(
                        RecentContactDetailsActivity.this,
                        context,
                        backgroundColor,
                        callingNumber
                ));
                break;
        }

        return buttonLayout;
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
