/*
 * Runs as an Activity styled as a full-width card pinned to the bottom of the screen, showing
 * caller details read from AppPreferences. The card holds an initial-letter avatar, date and time,
 * name and SIM operator, with CALL, MESSAGE and CANCEL buttons beneath it and a banner ad below
 * the card. onCreate builds the whole view tree in code under float_dialog_base, sizing each piece
 * from the screen's pixel width and height. onResume rereads the same preference keys and rewrites
 * the texts, so values stored while the activity was in the background appear when it returns.
 * Button taps go to OptionClickListener with the button's type string, and onDestroy clears
 * AppState.dialogShowing.
 */
package com.lw.windowdialer.dialogs.floatingDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.lw.windowdialer.R;

import de.hdodenhof.circleimageview.CircleImageView;


import listeners.OptionClickListener;


import state.AppState;

import app.dialer.AppPreferences;
import app.dialer.DialerUtils;

import widgets.ColorRectLayout;
import widgets.CornerRectLayout;

import java.util.Locale;

public class MyCustomDialog extends Activity {

    /**
     * Read from AppPreferences in onCreate and again in onResume. callerName and simOperator are
     * checked for null or empty before use, and no view here displays callerNumber.
     */
    public String callerNumber, callerName, dateTime, simOperator;

    public RelativeLayout baseLayout, adLayout;
    /**
     * Pixel sizes from the application display metrics; unitSize is one sixtieth of the width, so
     * a 1080-pixel-wide screen gives 18.
     */
    public int screenWidth, screenHeight, unitSize;
    public TextView callerNameView, avatarView, dateTimeView, simOperatorView;
    /**
     * Both are set to this instance at the start of onCreate. createOptionButton reads resources
     * through activity, so it must not run before onCreate has assigned it.
     */
    public MyCustomDialog activity;
    public MyCustomDialog dialog;
    /**
     * Child index passed to addView so the avatar text and each button logo become the first child
     * of their parent.
     */
    public static final int zero = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate; taps outside the card's window do not finish the activity.
        setFinishOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        activity = this;
        dialog = this;
        // Android requires window features to be requested before setContentView, so this line
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog_update);
        Callback initCallback = new Callback();
        // Starts the ads SDK without waiting; loadAd further down is issued right away and does
        // not depend on this callback.
        MobileAds.initialize(this, initCallback);

        // With a transparent window background, only the views built below show and the rest of
        // the window is see-through.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        // The window is stretched to the full screen width and anchored to the bottom edge; the
        // changed attributes take effect only when passed back through setAttributes.
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = screenWidth;
        wmlp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(wmlp);

        AppPreferences.init(activity);
        callerNumber = AppPreferences.getInstance().getString(R.string.pref_dialog_caller_number);
        callerName = AppPreferences.getInstance().getString(R.string.pref_dialog_caller_name);
        simOperator = AppPreferences.getInstance().getString(R.string.pref_dialog_sim_operator);
        dateTime = AppPreferences.getInstance().getString(R.string.pref_dialog_date_time);

        screenWidth = getApplicationContext().getResources().getDisplayMetrics().widthPixels;
        screenHeight = getApplicationContext().getResources().getDisplayMetrics().heightPixels;
        unitSize = screenWidth / 60;

        AppPreferences.init(activity);
        String themeColor = AppPreferences.getInstance().getString(R.string.pref_theme_color);
        String fontColor = AppPreferences.getInstance().getString(R.string.pref_font_color);

        // gap is one sixtieth of the screen height and drives margins and padding; allLayoutWidth
        // equals screenWidth. For a 1080 by 2340 pixel screen, gap is 39 and allLayoutWidth is
        // 1080.
        int gap = screenHeight / 60;
        int allLayoutWidth = (screenWidth * 100) / 100;

        baseLayout = findViewById(R.id.float_dialog_base);
        RelativeLayout.LayoutParams baseLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        baseLayout.setLayoutParams(baseLp);
        baseLayout.setBackgroundColor(Color.TRANSPARENT);
        baseLayout.setClickable(true);


        // rect2 is a vertical column holding the app-name title, the rect21 card and adLayout.
        // rect21 holds firstRectLayout21, which contains rect3 with the avatar and text column,
        // and rect21 then holds rect4 with the three buttons.
        LinearLayout rect2 = new LinearLayout(getApplicationContext());
        RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(allLayoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
        rect2.setLayoutParams(lp2);
        rect2.setOrientation(LinearLayout.VERTICAL);
        rect2.setGravity(Gravity.CENTER);
        baseLayout.addView(rect2);

        TextView nameText = new TextView(getApplicationContext());
        LinearLayout.LayoutParams nameTextLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        nameText.setLayoutParams(nameTextLp);
        DialerUtils.styleTextView(nameText, 15, themeColor, Typeface.BOLD);
        nameText.setGravity(Gravity.LEFT);
        nameText.setPadding(gap, 0, screenWidth / 20, 0);
        nameText.setText(getResources().getString(R.string.app_name));
        rect2.addView(nameText);

        // CornerRectLayout and ColorRectLayout both receive themeColor and gap / 4, which is 9
        // when gap is 39; their own backgrounds are then set transparent.
        CornerRectLayout rect21 = new CornerRectLayout(getApplicationContext(), themeColor, (gap / 4));
        RelativeLayout.LayoutParams lpAl = new RelativeLayout.LayoutParams((allLayoutWidth * 98) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpAl.addRule(RelativeLayout.CENTER_IN_PARENT);
        lpAl.setMargins(0, 0, 0, gap);
        rect21.setLayoutParams(lpAl);
        rect21.setClickable(true);
        rect21.setOrientation(LinearLayout.VERTICAL);
        rect21.setGravity(Gravity.CENTER);
        rect2.addView(rect21);
        rect21.setBackgroundColor(Color.TRANSPARENT);

        ColorRectLayout firstRectLayout21 = new ColorRectLayout(getApplicationContext(), themeColor, (gap / 4));
        RelativeLayout.LayoutParams lpS = new RelativeLayout.LayoutParams((allLayoutWidth * 98) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpS.addRule(RelativeLayout.CENTER_IN_PARENT);
        firstRectLayout21.setLayoutParams(lpS);
        firstRectLayout21.setClickable(true);
        firstRectLayout21.setOrientation(LinearLayout.VERTICAL);
        firstRectLayout21.setGravity(Gravity.CENTER);
        rect21.addView(firstRectLayout21);
        firstRectLayout21.setBackgroundColor(Color.TRANSPARENT);

        LinearLayout rect3 = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams rect3Lp = new LinearLayout.LayoutParams((allLayoutWidth * 90) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        rect3.setLayoutParams(rect3Lp);
        // Margins are set on the params object already attached to rect3, so they still apply at
        // the first layout pass.
        rect3Lp.setMargins(0, gap, 0, gap);
        rect3.setClickable(true);
        rect3.setOrientation(LinearLayout.HORIZONTAL);
        rect3.setGravity(Gravity.CENTER);
        firstRectLayout21.addView(rect3);

        // The avatar is a square of 15% of the card width, 162 pixels on a 1080-pixel screen, with
        // a left margin of unitSize / 2, which is 9 there.
        int avatarSize = (allLayoutWidth * 15) / 100;

        Context mContext = getApplicationContext();

        RelativeLayout avatarLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams avatarLayoutParams = new LinearLayout.LayoutParams(avatarSize, avatarSize);
        avatarLayoutParams.setMargins(unitSize / 2, 0, 0, 0);
        avatarLayout.setLayoutParams(avatarLayoutParams);
        avatarLayout.setGravity(Gravity.CENTER_VERTICAL);
        avatarLayout.setBackgroundColor(Color.TRANSPARENT);
        DialerUtils.setCircleBackground(avatarLayout, "99888888", unitSize / 6);

        avatarView = new TextView(mContext);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        avatarView.setLayoutParams(avatarParams);
        DialerUtils.styleTextView(avatarView, 30, fontColor, Typeface.BOLD);
        avatarView.setGravity(Gravity.CENTER);
        // The letter view goes in at index 0 and the CircleImageView is appended after it, so the
        // image draws on top when visible.
        avatarLayout.addView(avatarView, zero);

        CircleImageView imgv = new CircleImageView(mContext);
        RelativeLayout.LayoutParams imgvParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        imgv.setLayoutParams(imgvParams);
        imgv.setBackgroundColor(Color.TRANSPARENT);
        avatarLayout.addView(imgv);

        // Only the letter is shown; the image view stays GONE and gets no picture in this class.
        avatarView.setVisibility(View.VISIBLE);
        imgv.setVisibility(View.GONE);

        // Takes the first character of the name, upper-cased with Locale.ROOT so the result does
        // not vary with the device language. "alice" gives "A", while a null or empty name gives
        // "#".
        if (callerName != null && !callerName.isEmpty())
            avatarView.setText(callerName.substring(0, 1).toUpperCase(Locale.ROOT));
        else
            avatarView.setText("#");

        rect3.addView(avatarLayout);


        LinearLayout rectH1 = new LinearLayout(getApplicationContext());
        // Zero width with weight 1 makes this column take all of rect3's width left over after the
        // avatar and margins.
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        lp3.setMargins(gap, 0, gap, 0);
        rectH1.setLayoutParams(lp3);
        rectH1.setClickable(true);
        rectH1.setOrientation(LinearLayout.VERTICAL);
        rectH1.setGravity(Gravity.CENTER);
        rect3.addView(rectH1);

        LinearLayout.LayoutParams p;

        dateTimeView = new TextView(getApplicationContext());
        p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dateTimeView.setLayoutParams(p);
        dateTimeView.setGravity(Gravity.CENTER_VERTICAL);
        DialerUtils.styleTextView(dateTimeView, 14, "444444", Typeface.NORMAL);
        rectH1.addView(dateTimeView);

        callerNameView = new TextView(getApplicationContext());
        p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        callerNameView.setLayoutParams(p);
        callerNameView.setGravity(Gravity.CENTER_VERTICAL);
        callerNameView.setPadding(0, 0, gap, 0);
        // Long names wrap to at most two lines and then end in an ellipsis.
        callerNameView.setMaxLines(2);
        callerNameView.setEllipsize(TextUtils.TruncateAt.END);
        DialerUtils.styleTextView(callerNameView, 20, "000000", Typeface.BOLD);
        rectH1.addView(callerNameView);

        simOperatorView = new TextView(getApplicationContext());
        p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        simOperatorView.setLayoutParams(p);
        simOperatorView.setGravity(Gravity.CENTER_VERTICAL);
        DialerUtils.styleTextView(simOperatorView, 14, "444444", Typeface.NORMAL);
        rectH1.addView(simOperatorView);

        LinearLayout rect4 = new LinearLayout(activity);
        RelativeLayout.LayoutParams rect4Lp = new RelativeLayout.LayoutParams((allLayoutWidth * 90) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        rect4.setLayoutParams(rect4Lp);
        rect4Lp.setMargins(0, 0, 0, gap);
        rect4.setGravity(Gravity.CENTER);
        rect21.addView(rect4);

        // Three buttons share 90% of the card width after four hundredths of that width are
        // removed, each step using integer division. For 1080: 972 minus (972 / 100) times 4 is
        // 972 minus 36, which is 936, so each button is 312 pixels wide.
        int buttonWidth = ((allLayoutWidth * 90) / 100 - (((allLayoutWidth * 90) / 100) / 100) * 4) / 3;
        // Button height is 10% of screen height, 234 pixels on a 2340-pixel screen.
        int buttonHeight = (screenHeight * 10) / 100;
        // CALL and MESSAGE get no logo padding, while CANCEL pads its logo by gap on every side,
        // shrinking the area left for its icon. speakerButton holds the MESSAGE button.
        LinearLayout callButton = createOptionButton(getApplicationContext(), buttonWidth, buttonHeight, "CALL", 0, fontColor);
        LinearLayout speakerButton = createOptionButton(getApplicationContext(), buttonWidth, buttonHeight, "MESSAGE", 0, fontColor);
        LinearLayout cancelButton = createOptionButton(getApplicationContext(), buttonWidth, buttonHeight, "CANCEL", gap, fontColor);

        rect4.addView(callButton);
        rect4.addView(speakerButton);
        rect4.addView(cancelButton);

        // Added to rect2 after rect21, so the ad sits below the card.
        adLayout = new RelativeLayout(getApplicationContext());
        RelativeLayout.LayoutParams  adLayoutLp = new RelativeLayout.LayoutParams((allLayoutWidth * 98) / 100, ViewGroup.LayoutParams.WRAP_CONTENT);
        adLayout.setLayoutParams(adLayoutLp);
        adLayout.setGravity(Gravity.CENTER);
        rect2.addView(adLayout);

        AdView adView = new AdView(activity);
        String ad_id;
        // The test-ads preference chooses between the test banner unit string and the
        // wallpaper_banner_ads unit string.
        if (AppPreferences.getInstance().getBoolean(R.string.pref_key__show_test_ads))
            ad_id = activity.getResources().getString(R.string.all_apps_banner_ads_test);
        else
            ad_id = activity.getResources().getString(R.string.wallpaper_banner_ads);
        // The unit id and size are set before the request at loadAd(adRequest) is made.
        adView.setAdUnitId(ad_id);
        adLayout.addView(adView);

        AdRequest.Builder adBuilder = new AdRequest.Builder();
        AdRequest adRequest = adBuilder.build();
        // MEDIUM_RECTANGLE is a fixed 300 by 250 dp size, set before loadAd and not tied to
        // adLayout's width.
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adView.loadAd(adRequest);

        // The remaining texts are filled last; a null callerName or dateTime shows as empty text.
        callerNameView.setText(callerName);

        if (simOperator != null && !simOperator.isEmpty()) simOperatorView.setText("By " + simOperator);
        else simOperatorView.setText("");
        dateTimeView.setText(dateTime);
    }

    @Override
    public void onDestroy() {
        // Resets the shared AppState.dialogShowing flag before the superclass teardown.
        AppState.dialogShowing = false;
        super.onDestroy();
    }

    /**
     * Builds one vertical button with a square logo at index 0 and a label at index 1, plus an
     * OptionClickListener that receives this activity and buttonType. The switch then picks the
     * label and icon. An unmatched type leaves both empty but keeps the listener, and a null type
     * throws NullPointerException at the switch.
     */
    public LinearLayout createOptionButton(Context mContext, int mWidth, int mHeight, String buttonType, int padding, String fontColor) {

        LinearLayout buttonLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams buttonLayoutLp = new RelativeLayout.LayoutParams(mWidth, mHeight);
        buttonLayout.setLayoutParams(buttonLayoutLp);
        buttonLayout.setOrientation(LinearLayout.VERTICAL);
        buttonLayout.setGravity(Gravity.CENTER);
        buttonLayout.setBackgroundColor(Color.TRANSPARENT);
        OptionClickListener optionClickListener = new OptionClickListener(this, buttonType);
        buttonLayout.setOnClickListener(optionClickListener);

        // The logo side is 70% of the button height: a height of 234 gives 163.
        int logoSize = (mHeight * 70) / 100;

        ImageView logo = new ImageView(mContext);
        RelativeLayout.LayoutParams logoLp = new RelativeLayout.LayoutParams(logoSize, logoSize);
        logo.setLayoutParams(logoLp);
        logoLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        logo.setPadding(padding, padding, padding, padding);
        logo.setBackgroundColor(Color.TRANSPARENT);
        buttonLayout.addView(logo, zero);

        TextView buttonNameText = new TextView(mContext);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonNameText.setLayoutParams(p);
        DialerUtils.styleTextView(buttonNameText, 15, fontColor, Typeface.BOLD);
        buttonNameText.setGravity(Gravity.CENTER);
        buttonNameText.setPadding(mWidth / 20, 0, mWidth / 20, 0);
        buttonNameText.setBackgroundColor(Color.TRANSPARENT);
        buttonLayout.addView(buttonNameText, 1);

        switch (buttonType) {
            case "CALL":
                buttonNameText.setText(activity.getResources().getString(R.string.call));
                logo.setImageDrawable(activity.getResources().getDrawable(R.drawable.fab_ic_call));
                break;
            case "MESSAGE":
                buttonNameText.setText(activity.getResources().getString(R.string.message));
                logo.setImageDrawable(activity.getResources().getDrawable(R.drawable.fab_ic_message));
                break;
            case "CANCEL":
                buttonNameText.setText(activity.getResources().getString(R.string.cancel));
                logo.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_cancel));
                break;
            default:
                break;
        }

        return buttonLayout;
    }

    /**
     * On first start this runs right after onCreate and repeats what onCreate set; on later
     * resumes it shows any new values written to the same preference keys. The null checks let it
     * run even if a view field was never assigned.
     */
    @Override
    public void onResume() {
        super.onResume();
        AppPreferences.init(activity);
        callerNumber = AppPreferences.getInstance().getString(R.string.pref_dialog_caller_number);
        callerName = AppPreferences.getInstance().getString(R.string.pref_dialog_caller_name);
        simOperator = AppPreferences.getInstance().getString(R.string.pref_dialog_sim_operator);
        dateTime = AppPreferences.getInstance().getString(R.string.pref_dialog_date_time);

        if (callerNameView != null)
            callerNameView.setText(callerName);
        // Same avatar rule as onCreate: the upper-cased first character, or "#" for a null or
        // empty name.
        if (avatarView != null)
            avatarView.setText(callerName != null && !callerName.isEmpty() ? callerName.substring(0, 1).toUpperCase(Locale.ROOT) : "#");
        if (simOperator != null && !simOperator.isEmpty()) {
            if (simOperatorView != null)
                simOperatorView.setText("By " + simOperator);
        } else {
            if (simOperatorView != null)
                simOperatorView.setText("");
        }
        if (dateTimeView != null)
            dateTimeView.setText(dateTime);

    }
}
