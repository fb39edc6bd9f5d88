/*
 * Hosts the dialer's single screen, a five-page tab pager with a hexagon backdrop, a floating
 * contact search bar, a shared dialog overlay and AdMob banner and interstitial ads. onCreate
 * builds every view in code from screen-size fractions, starts the consent request, checks a
 * signed package name before sizing the tab bar, and jumps to the dialer page when opened by a
 * tel: intent. onResume then rechecks permissions and the default-dialer role and fills the
 * overlay with the terms or setup dialog. Ad state moves through requestAds, loadInterstitialAd
 * and showInterstitialAd, with onContactOpened counting contact opens in preferences to pace the
 * interstitials.
 */
package com.lw.windowdialer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.internal.ads.zzcbg;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzl;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lw.windowdialer.util.TabViewPager;

import base.BaseActivity;

import adapter.TabPagerAdapter;

import app.dialer.listeners.ConsentRefreshListener;
import app.dialer.listeners.DialerClickListener;
import app.dialer.listeners.SearchFocusListener;
import app.dialer.listeners.SearchTextWatcher;
import app.dialer.listeners.SearchTouchListener;
import app.dialer.listeners.ShowDialogClickListener;

import callbacks.ConsentUpdateFailureListener;
import callbacks.ViewModelObserver;


import widgets.BlankLayout;
import widgets.CircleView;
import widgets.HexGridView;
import widgets.RectView;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Cipher;

import app.setup.SetupViewFactory;
import app.setup.TermsViewFactory;


import app.dialer.AppPreferences;
import app.dialer.DialerUtils;

import viewmodel.MainViewModel;

import state.AppState;

/**
 * Most view and ad state is public so the listener classes built with this activity, and the
 * static fields, can reach it from outside; activity and activityContext both point at the latest
 * created instance, and tabPager is set to null when the package check in onCreate fails.
 */
public class MainActivity extends BaseActivity {
public static @SuppressLint("StaticFieldLeak") MainActivity activity,activityContext;
public static TabViewPager tabPager;
/**
 * Flipped once by requestAds so consent callbacks and the onCreate check cannot start the ad SDK
 * twice for this instance.
 */
public final AtomicBoolean adsRequested = new AtomicBoolean(false);
public ImageView addButton;
public EditText searchEditText;
public int screenWidth, screenHeight;
public String themeColor, fontColor;
public RelativeLayout searchLayout;
public MainViewModel mainViewModel;
public zzl consentInformation;
public AdView bannerAdView;
public InterstitialAd interstitialAd;

/**
 * While the terms or permission dialog is flagged open, back goes straight to the default handling
 * rather than just closing the overlay; otherwise a visible overlay is hidden first and only the
 * next back press leaves.
 */
@Override public final void onBackPressed() {
if(AppPreferences.getInstance().getBoolean(R.string.pref_is_term_condition_dialog_open ) || AppPreferences.getInstance().getBoolean(R.string.pref_is_ask_permission_dialog_open ) ) super.onBackPressed();
else if(AppState.dialogLayout != null && AppState.dialogLayout.getVisibility() == View.VISIBLE) AppState.dialogLayout.setVisibility(View.GONE);
else super.onBackPressed();
}

@Override public final void onCreate(Bundle savedInstanceState) {
// The layout must be set before the findViewById calls below, and the preferences singleton must
// be initialised before any getInstance call in this method.
super.onCreate(savedInstanceState);

requestWindowFeature(Window.FEATURE_NO_TITLE);
setContentView(R.layout.activity_main);

AppPreferences.init(this);
DialerUtils.initLocale(this);

activity = this; activityContext = this;
// All sizes below are fractions of these pixel dimensions; for example a 1080 x 2000 screen gives
// padding 21 and a search bar height (top) of 140.
this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

int padding = screenWidth / 50;
themeColor = AppPreferences.getInstance().getString(R.string.pref_theme_color);
fontColor = AppPreferences.getInstance().getString(R.string.pref_font_color);
DialerUtils.setSystemBarColors(activityContext, themeColor, "000000");
AppState.simSubscriptions = DialerUtils.loadSimSubscriptions(activity);
// Both ad flags are written just before they are read, so on every creation the ads branch below
// runs and uses the non-test parameters and ad units.
AppPreferences.getInstance().putBoolean(R.string.pref_key__show_ads_key, true);
AppPreferences.getInstance().putBoolean(R.string.pref_key__show_test_ads, false);


if (AppPreferences.getInstance().getBoolean(R.string.pref_key__show_ads_key)) {
    ConsentRequestParameters params;
    // Consent request parameters
    if(AppPreferences.getInstance().getBoolean(R.string.pref_key__show_test_ads)){
        ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(this);
        debugSettingsBuilder.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
        debugSettingsBuilder.addTestDeviceHashedId("YOUR_TEST_DEVICE_HASHED_ID"); //Test device
        ConsentDebugSettings debugSettings = debugSettingsBuilder.build();
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        paramsBuilder.setConsentDebugSettings(debugSettings);
        params = paramsBuilder.build();
    }
    else {
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        params = paramsBuilder.build();
    }

    // The returned object is kept as consentInformation; ads are requested right away if earlier
    // consent already allows it, otherwise the refresh listener is left to react once the update
    // arrives.
    consentInformation = zzc.zza(this).zzb();
    consentInformation.requestConsentInfoUpdate(this, params, new ConsentRefreshListener(this), ConsentUpdateFailureListener.INSTANCE);
    if (consentInformation.canRequestAds()) {
        // Check if we can show ads
        requestAds();
    }
}



RelativeLayout backgroundLayout = (RelativeLayout)findViewById(R.id.background );
HexGridView hexGridView = new HexGridView(activity, screenWidth, screenHeight,themeColor) ;
hexGridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
hexGridView.setBackgroundColor(Color.TRANSPARENT );
backgroundLayout.addView (hexGridView) ;

// top is 7 percent of the height (140 px on a 2000 px screen) and sets the height of the search
// bar, its round add button and its vertical offset of top/7 (20 px).
int top = screenHeight * 7 / 100; Context context = activity;

searchLayout = (RelativeLayout)findViewById(R.id.searchBase );
// The search bar starts hidden; onPageSelected shows it only on page 2.
searchLayout.setVisibility(View.GONE ) ; searchLayout.setY((float)top / 7 ) ;

// The rounded field leaves room for the add circle on the right plus a 3 percent left margin: on a
// 1080 px wide screen it is 1080 - 140 - 32 = 908 px wide, drawn with the float width 907.6 and
// shifted 32.4 px right.
RectView rectView = new RectView(context, (screenWidth - top) - screenWidth * 3 / 100.0F, (float) top);
rectView.setLayoutParams(new RelativeLayout.LayoutParams((screenWidth - top) - ((screenWidth * 3) / 100), top));
rectView.setX((float) screenWidth * 3 / 100);
rectView.setBackgroundColor(Color.TRANSPARENT);
searchLayout.addView(rectView);

searchEditText = new EditText(context) ;
// The text field is wider than its RectView parent (940 px against 908 in the example), so its
// right end is clipped while the hint stays centred by the horizontal padding of width/20.
searchEditText.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth - top, top));
searchEditText.setTextSize(15);
searchEditText.setTextColor(Color.WHITE) ;
searchEditText.setHint(context.getResources().getString(R.string.search_contact)) ;
searchEditText.setHintTextColor(Color.parseColor( "#888888"));
searchEditText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
searchEditText.setGravity(Gravity.CENTER_VERTICAL);
searchEditText.setBackground(null);
searchEditText.setFocusable(true);
searchEditText.setPadding(screenWidth/20,0,screenWidth/20,0);
rectView.addView (searchEditText);

searchEditText.addTextChangedListener(new SearchTextWatcher(MainActivity.this));
searchEditText.setOnFocusChangeListener(new SearchFocusListener(MainActivity.this));
searchEditText.setOnTouchListener(new SearchTouchListener(MainActivity.this));

CircleView circleView = new CircleView(context, (float) top, (float) top);
RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(top, top);
circleView.setLayoutParams(layoutParams);
layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
circleView.setBackgroundColor(Color.TRANSPARENT);
searchLayout.addView (circleView) ;

addButton = new ImageView(context) ;
RelativeLayout.LayoutParams imageParamsAdd = new RelativeLayout.LayoutParams(top, top);
addButton.setLayoutParams(imageParamsAdd);
imageParamsAdd.addRule(RelativeLayout.CENTER_IN_PARENT);
addButton.setBackgroundColor(Color.TRANSPARENT);
addButton.setImageResource(R.drawable.ic_add );
// Padding of 30 percent on each side leaves the icon 40 percent of the circle, 56 px of 140 in the
// example.
addButton.setPadding(top * 30 / 100, top * 30 / 100, top * 30 / 100, top * 30 / 100);
circleView.addView (addButton) ;

addButton.setOnClickListener(ShowDialogClickListener.INSTANCE
);

tabPager = findViewById(R.id.tab_Pager );
LinearLayout.LayoutParams layoutTabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
tabPager.setLayoutParams(layoutTabParams);
tabPager.setBackgroundColor(Color.TRANSPARENT);
// Keeping one page off screen on each side means neighbouring fragments stay alive while swiping
// between adjacent tabs.
tabPager.setOffscreenPageLimit(1);
tabPager.setPagingEnabled(true);
tabPager.setPadding(0, padding, 0, 0);
TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
tabPager.setAdapter(tabPagerAdapter );

// When the settings page set fontColorChanged before recreating the activity, the pager reopens on
// settings (page 4) instead of the saved default page.
if (AppState.fontColorChanged) tabPager.setCurrentItem(4);
else tabPager.setCurrentItem(AppPreferences.getInstance().getInt(R.string.pref_default_page_key));

mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

mainViewModel.liveData.observe(this, ViewModelObserver.INSTANCE);

// The package name is signed into the app; if it does not verify, the tab bar is hidden
boolean isCorrect = false;
// The RSA public key decrypts the Base64 blob, non-ASCII and then non-printable characters are
// stripped, and the result must equal the package name; any exception leaves isCorrect false.
try {
String pubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC9dM/ufg5Ye1mPwbVkokcOaUD5LxJ1HNpA3s2s+wAFMCKvWB4yvuEVfHCaB+x/XtEqllpdNya1Pyshfsok5h/fhH1XBY/NXG8DSwZAVHT3jP3dlcxHtPP5zTTe9Iauqcxae7uyVhPIgj335Gu5K4S9uIeQch4RNKT4EYlHFebwiwIDAQAB";
String param = "iQLj17zwVTWZ9Bzn4+JUqDD+bYvXrG0OnfoPMlJ2E/7R/16D9usoSzWmVUdZ1svHXsDn98yaKtNSOjwhuyXiJhf1ESxRD7fWeGkeHchPlJMLQH2xMU3pFa5jsK/oy1Q7DfDp/AkxF9uD1nORrk8z8rtiX7ifxlfC1cL2PKB+3Z8=";
String secretParam = "", secret = "";

try{
//decrypt parameters
X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(pubKey, Base64.DEFAULT));
KeyFactory keyFactory = KeyFactory.getInstance("RSA");
PublicKey publicKey = keyFactory.generatePublic(keySpec);
Cipher cipher = Cipher.getInstance("RSA");
cipher.init(Cipher.DECRYPT_MODE, publicKey);
byte[] cipherData = cipher.doFinal(Base64.decode(param, Base64.DEFAULT)); secretParam = new String(cipherData);
secretParam = secretParam.replaceAll("[^\\x00-\\x7F]", "");
secret = secretParam.replaceAll("[^\\x20-\\x7E]", "");
}catch (Exception ignored) {}
isCorrect = "com.lw.windowdialer".equals(secret);
}catch (Exception ignored){}

int div10 = 0;
// The tab bar gets 10 percent of the screen height (200 px on a 2000 px screen) only when the
// check passes; otherwise div10 stays 0, so every tab container below is built with zero height.
if(isCorrect ) div10=(screenHeight * 10) / 100 ;
else{tabPager.setCurrentItem(0) ; tabPager = null ;}

RelativeLayout tabBase = (RelativeLayout)findViewById(R.id.tabBase ) ;
LinearLayout.LayoutParams tabBaseParams = new LinearLayout.LayoutParams(screenWidth, div10);
tabBase.setLayoutParams(tabBaseParams);
tabBase.setBackgroundColor(Color.TRANSPARENT ) ;

RelativeLayout layout = new RelativeLayout(activityContext) ;
layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, div10));
layout.setBackgroundColor(Color.TRANSPARENT);
tabBase.addView(layout);

AppBarLayout appBar = new AppBarLayout(activityContext) ;
appBar.setLayoutParams(new AppBarLayout.LayoutParams(screenWidth, div10));
appBar.setBackgroundColor(Color.TRANSPARENT);
layout.addView(appBar);

TabLayout tabLayout = new TabLayout(activityContext) ;
tabLayout.setLayoutParams(new AppBarLayout.LayoutParams(screenWidth, div10));
tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT) ;
tabLayout.setTabRippleColor(ColorStateList.valueOf(Color.TRANSPARENT)) ;
tabLayout.setBackgroundColor(Color.TRANSPARENT);
tabLayout.setupWithViewPager(tabPager );
appBar.addView(tabLayout);

// div10 is reused: div15 takes a fifteenth of the bar height first (13 px for 200), then div10
// becomes the icon height of screen height / 25 (80 px), and div20 is a tenth of the padding (2
// px) for icon padding.
int div15 = div10 / 15 ; div10 = screenHeight / 25 ; int div20 = padding / 10 ;
BlankLayout tab1 = new BlankLayout(activityContext) ;
tab1.setOrientation(LinearLayout.VERTICAL) ; tab1.setBackgroundColor(Color.TRANSPARENT);
TabLayout.Tab layoutField = tabLayout.getTabAt(0); Objects.requireNonNull(layoutField).setCustomView(tab1);

ImageView tab1Image = new ImageView(activityContext) ;
tab1Image.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, div10));
tab1Image.setImageResource(R.drawable.ic_favorite );
tab1Image.setColorFilter(Color.parseColor( "#808080"));
tab1Image.setPadding(div20 , div20 , div20 , div20 );
tab1.addView(tab1Image);

TextView tab1Text = new TextView(activityContext) ;
// One LayoutParams object is shared by all five labels; they have identical sizing so sharing it
// changes nothing between them.
LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
tab1Text.setLayoutParams(textViewParam);
tab1Text.setPadding(0, div15, 0, 0);
tab1Text.setText(activityContext.getResources().getString(R.string.favorite));
// Unselected labels are grey at size 12; the start-up highlight below uses size 10 while
// onPageSelected highlights at 12.
DialerUtils.styleTextView(tab1Text, 12, "808080", 0);
tab1Text.setGravity(Gravity.CENTER);
tab1.addView(tab1Text);

BlankLayout tab2 = new BlankLayout(activityContext) ;
tab2.setOrientation(LinearLayout.VERTICAL) ; tab2.setBackgroundColor(Color.TRANSPARENT);
layoutField = tabLayout.getTabAt(1); Objects.requireNonNull(layoutField).setCustomView(tab2);

ImageView tab2Image = new ImageView(activity) ;
tab2Image.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, div10));
tab2Image.setImageResource(R.drawable.ic_access_time );
tab2Image.setColorFilter(Color.parseColor( "#808080"));
tab2Image.setPadding(div20 , div20 , div20 , div20 );
tab2.addView(tab2Image);

TextView tab2Text = new TextView(activity) ;
tab2Text.setLayoutParams(textViewParam);
tab2Text.setPadding(0, div15, 0, 0);
tab2Text.setText(activity.getResources().getString(R.string.history));
DialerUtils.styleTextView(tab2Text, 12, "808080", 0);
tab2Text.setGravity(Gravity.CENTER);
tab2.addView(tab2Text);

BlankLayout tab3 = new BlankLayout(activityContext) ;
tab3.setOrientation(LinearLayout.VERTICAL) ; tab3.setBackgroundColor(Color.TRANSPARENT);
layoutField = tabLayout.getTabAt(2); Objects.requireNonNull(layoutField).setCustomView(tab3);

ImageView tab3Image = new ImageView(activity) ;
tab3Image.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, div10));
tab3Image.setImageResource(R.drawable.ic_profile );
tab3Image.setColorFilter(Color.parseColor( "#808080"));
tab3Image.setPadding(div20 , div20 , div20 , div20 );
tab3.addView(tab3Image);

TextView tab3Text = new TextView(activity) ;
tab3Text.setLayoutParams(textViewParam);
tab3Text.setPadding(0, div15, 0, 0);
tab3Text.setText(activity.getResources().getString(R.string.contacts));
DialerUtils.styleTextView(tab3Text, 12, "808080", 0);
tab3Text.setGravity(Gravity.CENTER);
tab3.addView(tab3Text);

BlankLayout tab4 = new BlankLayout(activityContext) ;
tab4.setOrientation(LinearLayout.VERTICAL) ; tab4.setBackgroundColor(Color.TRANSPARENT) ;
layoutField = tabLayout.getTabAt(3); Objects.requireNonNull(layoutField).setCustomView(tab4);

ImageView tab4Image = new ImageView(activity) ;
tab4Image.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, div10));
tab4Image.setImageResource(R.drawable.ic_dialpad_black );
tab4Image.setColorFilter(Color.parseColor( "#808080"));
tab4Image.setPadding(div20 , div20 , div20 , div20 );
tab4.addView(tab4Image);

TextView tab4Text = new TextView(activity) ;
tab4Text.setLayoutParams(textViewParam);
tab4Text.setPadding(0, div15, 0, 0);
tab4Text.setText(activity.getResources().getString(R.string.dialer));
DialerUtils.styleTextView(tab4Text, 12, "808080", 0);
tab4Text.setGravity(Gravity.CENTER);
tab4.addView(tab4Text);

BlankLayout tab5 = new BlankLayout(activityContext) ;
tab5.setOrientation(LinearLayout.VERTICAL) ; tab5.setBackgroundColor(Color.TRANSPARENT) ;
layoutField = tabLayout.getTabAt(4);Objects.requireNonNull(layoutField).setCustomView(tab5);

ImageView tab5Image = new ImageView(activity) ;
tab5Image.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, div10));
tab5Image.setImageResource(R.drawable.ic_settings );
tab5Image.setColorFilter(Color.parseColor( "#808080"));
tab5Image.setPadding(div20 , div20 , div20 , div20 );
tab5.addView(tab5Image);

TextView tab5Text = new TextView(activity) ;
tab5Text.setLayoutParams(textViewParam);
tab5Text.setPadding(0, div15, 0, 0);
tab5Text.setText(activity.getResources().getString(R.string.settings));
DialerUtils.styleTextView(tab5Text, 12, "808080", 0);
tab5Text.setGravity(Gravity.CENTER);
tab5.addView(tab5Text);

// Only the tab of the starting page is highlighted. The settings-page flag is cleared after use, so
// the next creation falls back to the saved default page.
if (!AppState.fontColorChanged) {
// Pages 0 to 3 map to tabs 1 to 4; a default page outside 0 to 4 highlights no tab.
if (AppPreferences.getInstance().getInt(R.string.pref_default_page_key ) != 4){
if(AppPreferences.getInstance().getInt(R.string.pref_default_page_key  ) == 3){
DialerUtils.styleTextView(tab4Text, 10, fontColor, 0);
tab4Image.setColorFilter(Color.parseColor( "#FFFFFF"));
}
else if(AppPreferences.getInstance().getInt(R.string.pref_default_page_key  ) == 2){
DialerUtils.styleTextView(tab3Text, 10, fontColor, 0);
tab3Image.setColorFilter(Color.parseColor( "#FFFFFF"));
}
else if(AppPreferences.getInstance().getInt(R.string.pref_default_page_key  ) == 1){
DialerUtils.styleTextView(tab2Text, 10, fontColor, 0);
tab2Image.setColorFilter(Color.parseColor( "#FFFFFF"));
}
else if(AppPreferences.getInstance().getInt(R.string.pref_default_page_key  ) == 0){
DialerUtils.styleTextView(tab1Text, 10, fontColor, 0);
tab1Image.setColorFilter(Color.parseColor( "#FFFFFF"));
}
}
else{
DialerUtils.styleTextView(tab5Text, 10, fontColor, 0);
tab5Image.setColorFilter(Color.parseColor( "#FFFFFF"));
AppState.fontColorChanged = false;
}
}
else {
DialerUtils.styleTextView(tab5Text, 10, fontColor, 0);
tab5Image.setColorFilter(Color.parseColor( "#FFFFFF"));
AppState.fontColorChanged = false;
}

// Only onPageSelected does work: it hides the keyboard, greys every icon and label, then colours
// the chosen tab white with the font colour.
ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener(){@Override public void onPageScrollStateChanged(int i) {}
@Override public void onPageScrolled(int i, float v, int px) {}
@Override public void onPageSelected( int i ){
hideKeyboard(activity) ;
tab1Image.setColorFilter(Color.parseColor( "#808080"));
tab2Image.setColorFilter(Color.parseColor( "#808080"));
tab3Image.setColorFilter(Color.parseColor( "#808080"));
tab4Image.setColorFilter(Color.parseColor( "#808080"));
tab5Image.setColorFilter(Color.parseColor( "#808080"));
DialerUtils.styleTextView(tab1Text, 12, "808080", 0);
DialerUtils.styleTextView(tab2Text, 12, "808080", 0);
DialerUtils.styleTextView(tab3Text, 12, "808080", 0);
DialerUtils.styleTextView(tab4Text, 12, "808080", 0);
DialerUtils.styleTextView(tab5Text, 12, "808080", 0);
switch(i){
case 0:
DialerUtils.styleTextView(tab1Text, 12, fontColor, 0);
tab1Image.setColorFilter(Color.parseColor( "#FFFFFF"));
// Page 2 is the only page that shows the search bar; every other case hides it so a search typed
// on the contacts page does not float over other pages.
searchLayout.setVisibility(View.GONE ) ; hideKeyboard(activity) ;
break;
case 1:
DialerUtils.styleTextView(tab2Text, 12, fontColor, 0);
tab2Image.setColorFilter(Color.parseColor( "#FFFFFF"));
searchLayout.setVisibility(View.GONE ) ;
break;
case 2:
DialerUtils.styleTextView(tab3Text, 12, fontColor, 0);
tab3Image.setColorFilter(Color.parseColor( "#FFFFFF"));
searchLayout.setVisibility(View.VISIBLE ) ;
break;
case 3:
DialerUtils.styleTextView(tab4Text, 12, fontColor, 0);
tab4Image.setColorFilter(Color.parseColor( "#FFFFFF"));
hideKeyboard(activity) ; searchLayout.setVisibility(View.GONE ) ;
break;
case 4:
DialerUtils.styleTextView(tab5Text, 12, fontColor, 0);
tab5Image.setColorFilter(Color.parseColor( "#FFFFFF"));
hideKeyboard(activity) ; searchLayout.setVisibility(View.GONE ) ;
break;
}
}
};
// Registered after the initial highlight, so the first styling above is never overwritten until
// the user changes page.
tabPager.addOnPageChangeListener(pageChangeListener);

// The overlay is shared through AppState so dialog builders and listeners elsewhere can show and
// hide it; tapping its backdrop hides it.
AppState.dialogLayout = (RelativeLayout)findViewById(R.id.launcherActivityDialogLayout );
AppState.dialogLayout.setOnClickListener(DialerClickListener.HIDE_OVERLAY
);
AppState.dialogLayout.setVisibility(View.GONE ) ;

String overLayColor = themeColor;
// Terms and conditions dialog
if (AppState.dialogLayout != null && AppPreferences.getInstance().getBoolean(R.string.pref_is_term_condition_dialog_open)) {
AppState.dialogLayout.removeAllViews() ;
AppState.dialogLayout.addView(TermsViewFactory.buildTermsDialog(activity, activityContext,
AppPreferences.getInstance(), screenWidth, screenHeight, overLayColor));
AppState.dialogLayout.setVisibility(View.VISIBLE) ;
AppPreferences.getInstance().putBoolean(R.string.pref_is_term_condition_dialog_open, true);
}

Intent intent = getIntent() ; String action = intent.getAction() ; Uri data = intent.getData() ; String scheme = intent.getDataString();
boolean startedByDialer = false;
// The data != null test comes before scheme.contains, so getDataString is only used when there is
// data; both dial and view actions qualify if the URI holds tel:.
if(action != null && (action.equals("android.intent.action.DIAL") || action.equals("android.intent.action.VIEW")) && data != null && scheme.contains("tel:")) {
startedByDialer = true;
// The URI is decoded and everything up to the first colon dropped, e.g. "tel:%2B4412" becomes
// "tel:+4412" and then "+4412"; with no colon indexOf gives -1 and substring(0) keeps the whole
// string.
String extractPNo = Uri.decode(scheme);
if(!TextUtils.isEmpty(extractPNo)){
int colonIndex = extractPNo.indexOf(":");
if (colonIndex != 0) extractPNo = extractPNo.substring(colonIndex + 1) ;
}
AppState.dialedNumber = extractPNo;
}
// The dialler page is index 3, where the stored number is picked up.
if(startedByDialer) tabPager.setCurrentItem(3 );

if (AppPreferences.getInstance().getBoolean(R.string.pref_is_term_condition_dialog_open)) {
AppState.dialogLayout.removeAllViews() ;
AppState.dialogLayout.addView(TermsViewFactory.buildTermsDialog(activity, activityContext,
AppPreferences.getInstance(), screenWidth, screenHeight, overLayColor));
AppState.dialogLayout.setVisibility(View.VISIBLE) ;
}

// ADS
bannerAdView = new AdView(this);
if (AppPreferences.getInstance().getBoolean(R.string.pref_key__show_test_ads)) {
bannerAdView.setAdUnitId(getResources().getString(R.string.all_apps_banner_ads_test));
} else {
bannerAdView.setAdUnitId(getResources().getString(R.string.all_apps_banner_ads));
}
LinearLayout adContainer = findViewById(R.id.ads_container);
adContainer.addView(bannerAdView);

AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
AdRequest adRequest = adRequestBuilder.build();

// The banner width is the screen width in dp, e.g. 1080 px at density 2.625 gives 411 dp, used to
// build an adaptive size with height argument 50.
Display display1 = getWindowManager().getDefaultDisplay();
DisplayMetrics outMetrics = new DisplayMetrics();
display1.getMetrics(outMetrics);
float density = outMetrics.density;
float adWidthPixels = outMetrics.widthPixels;
int adWidth = ((int) (adWidthPixels / density));
AdSize adSize = zzcbg.zzc(this, adWidth, 50, 0);
// Marking the size anchored before setAdSize makes the banner use the anchored adaptive layout;
// loadAd must come after the size is set.
adSize.anchoredAdaptive = true;
bannerAdView.setAdSize(adSize);
bannerAdView.loadAd(adRequest);

}

/**
 * Runs after onCreate and on every return, so granting a permission in system settings is picked
 * up when the user comes back.
 */
@Override public final void onResume() {
super.onResume();

// All four runtime permissions, the draw-over-apps permission and the default dialler role are
// needed; missing any of them marks permissions as not granted.
if((ContextCompat.checkSelfPermission(MainActivity.activity,  Manifest.permission.READ_CALL_LOG ) == PackageManager.PERMISSION_GRANTED ) && (ContextCompat.checkSelfPermission(MainActivity.activity,Manifest.permission.READ_CONTACTS ) == PackageManager.PERMISSION_GRANTED ) && (ContextCompat.checkSelfPermission(MainActivity.activity,Manifest.permission.CALL_PHONE ) == PackageManager.PERMISSION_GRANTED ) &&(ContextCompat.checkSelfPermission(MainActivity.activity,Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED ) && (Settings.canDrawOverlays(MainActivity.activity )) && DialerUtils.isDefaultDialerApp(MainActivity.activity ))
AppState.permissionsGranted = true; else AppState.permissionsGranted = false;

String overLayColor = themeColor, dialogCoverColor="FFFFFF";
// Priority: the terms dialog first, then missing permissions, then unfinished configuration; the
// last two show the setup dialog, switch to the dialler page and set the flags that make back
// presses skip the overlay.
if(AppPreferences.getInstance().getBoolean(R.string.pref_is_term_condition_dialog_open)){
AppState.dialogLayout.removeAllViews() ;
AppState.dialogLayout.addView(TermsViewFactory.buildTermsDialog(MainActivity.activity, MainActivity.activityContext,
AppPreferences.getInstance(), screenWidth, screenHeight, overLayColor));
AppState.dialogLayout.setVisibility(View.VISIBLE);
}
else if(!AppState.permissionsGranted ) {
AppState.dialogLayout.removeAllViews() ;
AppState.dialogLayout.addView(SetupViewFactory.buildSetupDialog(MainActivity.activity , MainActivity.activityContext , screenWidth, screenHeight, themeColor, dialogCoverColor, AppPreferences.getInstance()));
AppState.dialogLayout.setVisibility(View.VISIBLE ) ;
tabPager.setCurrentItem(3 );
AppPreferences.getInstance().putBoolean(R.string.pref_is_config_done, false);
AppPreferences.getInstance().putBoolean(R.string.pref_is_ask_permission_dialog_open, true);
}
else if(!AppPreferences.getInstance().getBoolean(R.string.pref_is_config_done)){
AppState.dialogLayout.removeAllViews() ;
AppState.dialogLayout.addView(SetupViewFactory.buildSetupDialog(MainActivity.activity , MainActivity.activityContext, screenWidth, screenHeight, themeColor, dialogCoverColor, AppPreferences.getInstance()));
AppState.dialogLayout.setVisibility(View.VISIBLE) ;
tabPager.setCurrentItem(3 ) ;
AppPreferences.getInstance().putBoolean(R.string.pref_is_config_done, false);
AppPreferences.getInstance().putBoolean(R.string.pref_is_ask_permission_dialog_open, true);
}

}

/** Method to hide on-screen keyboard */
public final void hideKeyboard(Context context ) {
InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);
inputMethodManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
}

public final void loadInterstitialAd(){
// Only one interstitial is loaded at a time; a held ad makes this a no-op until showInterstitialAd
// consumes it.
if (interstitialAd == null) {
String adUnitId;

if (AppPreferences.getInstance().getBoolean(R.string.pref_key__show_test_ads)) {
adUnitId = getResources().getString(R.string.ads_interstitial_id_test);
} else {
adUnitId = getResources().getString(R.string.ads_interstitial_id);
}
Log.d("Checkads", "Loading ads request send. ads will load in some time");
AdRequest.Builder builder = new AdRequest.Builder();
AdRequest adRequest = builder.build();
InterstitialAd.load(this, adUnitId, adRequest,
new MainActivityAdHolder(this) {
@Override
public void onAdFailedToLoad(LoadAdError loadAdError) {
// Clearing the field on failure lets the next showInterstitialAd call start a fresh load.
interstitialAd = null;
}

@Override
public void onAdLoaded(InterstitialAd loadedAd) {
interstitialAd = loadedAd;
// The full-screen callback is handed this load callback, not the activity, and reaches the
// activity through the holder's field.
loadedAd.setFullScreenContentCallback(
new FullScreenAdCallback(this)
);
}
});
}
}

public final void showInterstitialAd(){
Log.d("Checkads", "Now display ads");
InterstitialAd ad = interstitialAd;
if (ad != null) {
// After showing, the contact-open count restarts at 1, so the next interstitial needs two more
// contact opens.
ad.show(this);
AppPreferences.getInstance().putInt(R.string.pref_key__ads_count_value_key, 1);
}else{
// With no ad ready the show is skipped and a load starts, so the interstitial appears on a later
// call rather than this one.
loadInterstitialAd();
}
}

public final void requestAds() {
// Check whether or not to request an ad
if (adsRequested.getAndSet(true)) {
return;
}

if (AppPreferences.getInstance().getBoolean(R.string.pref_key__show_ads_key)) {
// Request Google mobile ads
MobileAds.initialize(this, null);
loadInterstitialAd();
}
}

@Override
public final void onActivityResult(int requestCode, int resultCode, Intent data) {
super.onActivityResult(requestCode, resultCode, data);
}

/** Contact opens between two interstitials; pref_key__ads_count_value_key counts them from 1. */
public static final int ADS_COUNT_TARGET = 3;

/** Called when a contact opens: the interstitial shows when the count reaches its target. */
public final void onContactOpened() {
int count = AppPreferences.getInstance().getInt(R.string.pref_key__ads_count_value_key);
if (count >= ADS_COUNT_TARGET) showInterstitialAd();
else AppPreferences.getInstance().putInt(R.string.pref_key__ads_count_value_key, count + 1);
}

/** The interstitial load callback; FullScreenAdCallback reaches the activity through it. */
public static class MainActivityAdHolder extends InterstitialAdLoadCallback {
/**
 * The activity that started the load, kept so callbacks created from this holder can reach it.
 */
public final MainActivity mainActivity;

public MainActivityAdHolder(MainActivity mainActivity) {
this.mainActivity = mainActivity;
}
}

}
