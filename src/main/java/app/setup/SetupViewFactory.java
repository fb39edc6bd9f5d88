/*
 * Builds in code the full-screen setup panel: a title bar with launcher icon and app name, a
 * divider, a header text, and a centred column of rows. The rows cover becoming the default phone
 * app; granting call-log, contacts, call and phone-state permissions; and drawing over other apps.
 * Each row shows a green check when its step is done or an outlined set button when not. That
 * state is read once when the panel is built, so the panel must be rebuilt to show changes. While
 * the app is not the default dialer, the later rows are greyed. Sizes are fractions of the screen
 * dimensions passed in.
 */
package app.setup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialer.listeners.ContactActionClickListener;
import app.dialer.listeners.OnboardingClickListener;
import app.dialer.listeners.PermissionSettingsListener;
import app.dialer.AppPreferences;
import app.dialer.DialerUtils;
import androidx.core.content.ContextCompat;

import com.lw.windowdialer.R;

/**
 * Holds only static builders and keeps no state. Colour arguments are hex digits without the
 * leading '#', which the code adds before Color.parseColor.
 */
public final class SetupViewFactory {
    /**
     * Makes the small subtitle shown under a row title. Its height is a third of dialogHeight by
     * integer division, so a 153 px row gives a 51 px label. Text size 12 and the given colour are
     * applied through DialerUtils.styleTextView.
     */
    @SuppressWarnings({"SameParameterValue", "ConstantConditions"})
    public static TextView createLabel(final Context context, final int dialogHeight, final String text, final String color) {
        final TextView txv = new TextView(context);

        final LinearLayout.LayoutParams lParam =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dialogHeight / 3));

        txv.setLayoutParams(lParam);

        txv.setGravity(Gravity.CENTER_VERTICAL);
        txv.setText(text);
        DialerUtils.styleTextView(txv, 12, color, Typeface.NORMAL);
        return txv;
    }

    /**
     * Returns the root RelativeLayout unattached, for the caller to place in its own container.
     * activity serves the default-dialer checks and the row listeners, and prefs goes only to the
     * next button's listener.
     */
    @SuppressWarnings("ConstantConditions")
    public static RelativeLayout buildSetupDialog(final Context context,
                                                  final Activity activity,
                                                  final int deviceWidth,
                                                  final int deviceHeight,
                                                  final String themeColor,
                                                  final String fontColor,
                                                  final AppPreferences prefs) {
        // Base spacing unit, one sixtieth of the screen height: 1920 px gives 32 px. Margins,
        // paddings and stroke widths below are multiples or fractions of it, such as strokes of 32
        // / 4 = 8 px and 32 / 6 = 5 px.
        final int dialogPadding = (deviceHeight / 60);

        // The panel spans the full width and each row takes 80% of it, so 1080 px gives rows 864
        // px wide. Multiplying before dividing keeps the integer result exact to the pixel.
        final int dialogWidth = (deviceWidth * 100 / 100); // 100% width
        final int configBtnWidth = ((dialogWidth * 80 / 100));

        // Each row is 8% of the screen height, 1920 * 8 / 100 = 153 px. The same value sizes the
        // square icon slot at each row's right end.
        final int configBtnHeight = ((deviceHeight * 8 / 100)); // 8% height

        final RelativeLayout contentHolder = new RelativeLayout(context);

        RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentHolder.setLayoutParams(lParam);

        // important
        contentHolder.setClickable(true);

        // Black panel background edged in the theme colour, drawn by
        // DialerUtils.setRoundedBackground, with a quarter of the spacing unit (8 px at 1920)
        // passed along.
        DialerUtils.setRoundedBackground(contentHolder, "000000", themeColor, dialogPadding / 4, 0);

        // The title bar is 12% of the screen height, 230 px at 1920. With no positioning rule it
        // sits at the panel's top-left.
        final int titleBarHeight = (deviceHeight * 12 / 100);

        final LinearLayout titleBar = new LinearLayout(context);
        lParam = new RelativeLayout.LayoutParams(dialogWidth, titleBarHeight);
        titleBar.setLayoutParams(lParam);
        titleBar.setPadding(dialogPadding, 0, 0, 0);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);

        // The launcher icon is a square of 80% of the bar height, 184 px for a 230 px bar, inset
        // by the spacing unit on every side.
        final int iconSize = ((titleBarHeight * 80 / 100));
        final LinearLayout.LayoutParams iconTxvLayout = new LinearLayout.LayoutParams(iconSize, iconSize);

        ImageView imv = new ImageView(context);
        imv.setLayoutParams(iconTxvLayout);
        imv.setImageResource(R.mipmap.ic_launcher);
        imv.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
        // Explicit child indices 0 and 1 keep the icon to the left of the app name in the
        // horizontal bar.
        titleBar.addView(imv, 0);

        TextView appName = new TextView(context);
        final LinearLayout.LayoutParams appNameTxvLayout =
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);

        appName.setLayoutParams(appNameTxvLayout);
        appName.setGravity(Gravity.CENTER_VERTICAL);
        appName.setText(context.getResources().getString(R.string.app_name));
        DialerUtils.styleTextView(appName, 22, themeColor, Typeface.BOLD);
        appName.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
        titleBar.addView(appName, 1);

        contentHolder.addView(titleBar);

        LinearLayout horizontalLine = new LinearLayout(context);
        // A 1 px grey divider, one spacing unit narrower than the panel and centred by the rule
        // added just below. The view holds this same params object, so a rule added after
        // setLayoutParams still counts at layout.
        lParam = new RelativeLayout.LayoutParams(dialogWidth - dialogPadding, 1);
        horizontalLine.setLayoutParams(lParam);
        lParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // setY runs before layout, while the view's top is still 0, so it acts as a downward shift
        // of the title bar height that puts the divider just under the bar.
        horizontalLine.setY(titleBarHeight);
        horizontalLine.setBackgroundColor(Color.GRAY);
        horizontalLine.setPadding((dialogPadding * 2), (dialogPadding * 2), (dialogPadding * 2), (dialogPadding * 2));
        horizontalLine.setGravity(Gravity.CENTER_VERTICAL);

        contentHolder.addView(horizontalLine);

        String text = context.getResources().getString(R.string.gave_per);

        final TextView permissionSettings = new TextView(context);
        lParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        permissionSettings.setLayoutParams(lParam);
        permissionSettings.setGravity(Gravity.CENTER);
        permissionSettings.setText(text);
        DialerUtils.styleTextView(permissionSettings, 18, fontColor, Typeface.BOLD);
        permissionSettings.setMaxLines(Integer.MAX_VALUE);
        permissionSettings.setPadding((dialogPadding * 2), (dialogPadding * 2), (dialogPadding * 2), dialogPadding);
        // Shifted the same way to titleBarHeight + 2, so the header text starts just below the 1
        // px divider.
        permissionSettings.setY(titleBarHeight + 2);
        contentHolder.addView(permissionSettings);

        final LinearLayout appSettingsContainer = new LinearLayout(context);
        lParam = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The row column is centred in the whole panel both ways, independent of the header above
        // it.
        lParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        appSettingsContainer.setLayoutParams(lParam);
        // Being clickable, the column takes taps that land between rows.
        appSettingsContainer.setClickable(true);
        appSettingsContainer.setOrientation(LinearLayout.VERTICAL);
        appSettingsContainer.setGravity(Gravity.CENTER);

        final LinearLayout defaultDialerLay = new LinearLayout(context);
        // Default-dialer row: a fixed 864 x 153 px at 1080 x 1920, with a gap of two spacing units
        // above it. The whole row is the tap target.
        LinearLayout.LayoutParams lLayoutParams =
                new LinearLayout.LayoutParams(configBtnWidth, configBtnHeight);
        lLayoutParams.setMargins(0, (dialogPadding * 2), 0, 0);
        defaultDialerLay.setLayoutParams(lLayoutParams);
        defaultDialerLay.setBackgroundColor(Color.TRANSPARENT);
        defaultDialerLay.setOrientation(LinearLayout.HORIZONTAL);
        defaultDialerLay.setGravity(Gravity.CENTER_VERTICAL);
        // Any tap on the row goes to ContactActionClickListener, built with activity, context and
        // the value 1.
        defaultDialerLay.setOnClickListener(new ContactActionClickListener(activity, context, 1));

        LinearLayout defaultDialerTxvHolder = new LinearLayout(context);
        // The text column is the row width minus its height, leaving a square slot on the right
        // for the check or the set button: 864 - 153 = 711 px.
        lLayoutParams =
                new LinearLayout.LayoutParams((configBtnWidth - configBtnHeight), configBtnHeight);
        defaultDialerTxvHolder.setLayoutParams(lLayoutParams);
        defaultDialerTxvHolder.setBackgroundColor(Color.TRANSPARENT);
        defaultDialerTxvHolder.setOrientation(LinearLayout.VERTICAL);
        defaultDialerTxvHolder.setGravity(Gravity.CENTER_VERTICAL);
        defaultDialerLay.addView(defaultDialerTxvHolder);

        final TextView defaultDialer = new TextView(context);
        lLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        defaultDialer.setLayoutParams(lLayoutParams);
        defaultDialer.setGravity(Gravity.CENTER_VERTICAL);
        defaultDialer.setText(context.getResources().getString(R.string.default_phone_app));
        DialerUtils.styleTextView(defaultDialer, 18, fontColor, Typeface.BOLD);
        defaultDialerTxvHolder.addView(defaultDialer);

        final ImageView defaultDialerIcon = new ImageView(context);
        lLayoutParams = new LinearLayout.LayoutParams(configBtnHeight, configBtnHeight);
        defaultDialerIcon.setLayoutParams(lLayoutParams);
        defaultDialerLay.addView(defaultDialerIcon);
        // Icon padding is 28% of the slot on each side, 153 * 28 / 100 = 42 px, leaving about 69
        // px for the check.
        defaultDialerIcon.setPadding((configBtnHeight * 28 / 100), (configBtnHeight * 28 / 100), (configBtnHeight * 28 / 100), (configBtnHeight * 28 / 100));
        defaultDialerIcon.setImageResource(R.drawable.ic_check_green);

        // Only one of the icon and this button is visible at a time. The other is GONE and takes
        // no space.
        final TextView defaultDialerSetBtn = new TextView(context);
        lLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        defaultDialerSetBtn.setLayoutParams(lLayoutParams);
        defaultDialerSetBtn.setText(context.getResources().getString(R.string.set));
        defaultDialerLay.addView(defaultDialerSetBtn);
        defaultDialerSetBtn.setPadding(dialogPadding, (dialogPadding / 2), dialogPadding, (dialogPadding / 2));

        if (DialerUtils.isDefaultDialer(activity)) {
            defaultDialerIcon.setVisibility(View.VISIBLE);
            defaultDialerSetBtn.setVisibility(View.GONE);

        } else {
            defaultDialerIcon.setVisibility(View.GONE);
            defaultDialerSetBtn.setVisibility(View.VISIBLE);
        }


        // Both branches add the same to_manage subtitle in grey 888888 and the same white-outlined
        // set button. They differ only in the title colour: plain white while the app is not yet
        // the default dialer, and fontColor once it is.
        if (!DialerUtils.isDefaultDialer(activity)) {
            DialerUtils.styleTextView(defaultDialer, 18, "FFFFFF", Typeface.BOLD);
            defaultDialerTxvHolder.addView(createLabel(context, configBtnHeight, context.getResources().getString(R.string.to_manage), "888888"));

            DialerUtils.styleTextView(defaultDialerSetBtn, 16, fontColor, Typeface.NORMAL);
            final GradientDrawable dialogBg = new GradientDrawable();
            dialogBg.setShape(GradientDrawable.RECTANGLE);
            dialogBg.setColor(Color.TRANSPARENT);
            // Outline-only pill: transparent fill, a stroke of one sixth of the spacing unit (5 px
            // at 1920) and a 40 px corner radius.
            dialogBg.setStroke((dialogPadding / 6), Color.parseColor("#" + "FFFFFF"));
            dialogBg.setCornerRadius(40f);

            defaultDialerSetBtn.setBackground(dialogBg);
        } else {

            DialerUtils.styleTextView(defaultDialer, 18, fontColor, Typeface.BOLD);
            defaultDialerTxvHolder.addView(createLabel(context, configBtnHeight, context.getResources().getString(R.string.to_manage), "888888"));

            DialerUtils.styleTextView(defaultDialerSetBtn, 16, fontColor, Typeface.NORMAL);

            final GradientDrawable dialogBg = new GradientDrawable();
            dialogBg.setShape(GradientDrawable.RECTANGLE);
            dialogBg.setColor(Color.TRANSPARENT);
            dialogBg.setStroke((dialogPadding / 6), Color.parseColor("#" + "FFFFFF"));
            dialogBg.setCornerRadius(40f);

            defaultDialerSetBtn.setBackground(dialogBg);
        }


        // Index 0 keeps this row first in the column, whatever is appended after it.
        appSettingsContainer.addView(defaultDialerLay, 0);

        // True only when all four runtime permissions are granted. If any one is missing, the
        // permission row is added below.
        final boolean isGranted = (
                (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
        );

        if (!isGranted) {
            final LinearLayout permissionLay = new LinearLayout(context);
            lLayoutParams =
                    new LinearLayout.LayoutParams(configBtnWidth, configBtnHeight);
            lLayoutParams.setMargins(0, (dialogPadding * 2), 0, 0);
            permissionLay.setLayoutParams(lLayoutParams);
            permissionLay.setBackgroundColor(Color.TRANSPARENT);
            permissionLay.setOrientation(LinearLayout.HORIZONTAL);
            permissionLay.setGravity(Gravity.CENTER_VERTICAL);
            permissionLay.setOnClickListener(new PermissionSettingsListener(context, activity, 1));

            final LinearLayout permissionTxvHolder = new LinearLayout(context);
            lLayoutParams =
                    new LinearLayout.LayoutParams((configBtnWidth - configBtnHeight), configBtnHeight);
            permissionTxvHolder.setLayoutParams(lLayoutParams);
            permissionTxvHolder.setBackgroundColor(Color.TRANSPARENT);
            permissionTxvHolder.setOrientation(LinearLayout.VERTICAL);
            permissionTxvHolder.setGravity(Gravity.CENTER_VERTICAL);
            permissionLay.addView(permissionTxvHolder);

            final TextView permissionTxv = new TextView(context);
            lLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            permissionTxv.setLayoutParams(lLayoutParams);
            permissionTxv.setGravity(Gravity.CENTER_VERTICAL);
            permissionTxv.setText(context.getResources().getString(R.string.permission));
            DialerUtils.styleTextView(permissionTxv, 18, fontColor, Typeface.BOLD);
            permissionTxvHolder.addView(permissionTxv);

            final ImageView permissionIcon = new ImageView(context);
            lLayoutParams =
                    new LinearLayout.LayoutParams(configBtnHeight, configBtnHeight);
            permissionIcon.setLayoutParams(lLayoutParams);
            permissionLay.addView(permissionIcon);
            permissionIcon.setPadding((configBtnHeight * 28 / 100), (configBtnHeight * 28 / 100), (configBtnHeight * 28 / 100), (configBtnHeight * 28 / 100));
            permissionIcon.setImageResource(R.drawable.ic_check_green);

            final TextView permissinSetBtn = new TextView(context);
            lLayoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            permissinSetBtn.setLayoutParams(lLayoutParams);
            permissinSetBtn.setText(context.getResources().getString(R.string.set));
            permissionLay.addView(permissinSetBtn);
            permissinSetBtn.setPadding(dialogPadding, (dialogPadding / 2), dialogPadding, (dialogPadding / 2));

            // This also requires the default-dialer role. The block runs only after one of these
            // same permission checks has failed, so this is false unless a permission is granted
            // between the two checks, and the set button is what normally shows.
            final boolean isConfigDone = DialerUtils.isDefaultDialer(activity) &&
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);

            if (isConfigDone) {
                permissionIcon.setVisibility(View.VISIBLE);
                permissinSetBtn.setVisibility(View.GONE);

            } else {
                permissionIcon.setVisibility(View.GONE);
                permissinSetBtn.setVisibility(View.VISIBLE);
            }

            // While the app is not the default dialer the row is greyed: check tinted 888888,
            // title and button outline 888888, and a darker 444444 subtitle. Once it is, the title
            // takes fontColor, the subtitle 888888 and the button white.
            if (!DialerUtils.isDefaultDialer(activity)) {
                permissionIcon.setColorFilter(Color.parseColor("#" + "888888"));
                DialerUtils.styleTextView(permissionTxv, 18, "888888", Typeface.BOLD);
                permissionTxvHolder.addView(createLabel(context, configBtnHeight, context.getResources().getString(R.string.permission_sub), "444444"));

                DialerUtils.styleTextView(permissinSetBtn, 16, "888888", Typeface.NORMAL);
                final GradientDrawable dialogBg = new GradientDrawable();
                dialogBg.setShape(GradientDrawable.RECTANGLE);
                dialogBg.setColor(Color.TRANSPARENT);
                dialogBg.setStroke((dialogPadding / 6), Color.parseColor("#" + "888888"));
                dialogBg.setCornerRadius(40f);

                permissinSetBtn.setBackground(dialogBg);
            } else {

                DialerUtils.styleTextView(permissionTxv, 18, fontColor, Typeface.BOLD);
                permissionTxvHolder.addView(createLabel(context, configBtnHeight, context.getResources().getString(R.string.permission_sub), "888888"));

                DialerUtils.styleTextView(permissinSetBtn, 16, "FFFFFF", Typeface.NORMAL);
                final GradientDrawable dialogBg = new GradientDrawable();
                dialogBg.setShape(GradientDrawable.RECTANGLE);
                dialogBg.setColor(Color.TRANSPARENT);
                dialogBg.setStroke((dialogPadding / 6), Color.parseColor("#" + "FFFFFF"));
                dialogBg.setCornerRadius(40f);

                permissinSetBtn.setBackground(dialogBg);
            }

            // Appended without an index, so this row follows the default-dialer row.
            appSettingsContainer.addView(permissionLay);
        }


        final LinearLayout overlayPermissionLay = new LinearLayout(context);
        lLayoutParams =
                new LinearLayout.LayoutParams(configBtnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        lLayoutParams.setMargins(0, (dialogPadding * 2), 0, 0);
        overlayPermissionLay.setLayoutParams(lLayoutParams);
        overlayPermissionLay.setBackgroundColor(Color.TRANSPARENT);
        overlayPermissionLay.setOrientation(LinearLayout.HORIZONTAL);
        overlayPermissionLay.setGravity(Gravity.CENTER_VERTICAL);
        // Taps anywhere on the row go to PermissionOrAnswerClickListener with context and
        // activity.
        overlayPermissionLay.setOnClickListener(new PermissionOrAnswerClickListener(context, activity));

        LinearLayout overlayPermissionTxvHolder = new LinearLayout(context);
        lLayoutParams =
                new LinearLayout.LayoutParams((configBtnWidth - configBtnHeight), configBtnHeight);
        overlayPermissionTxvHolder.setLayoutParams(lLayoutParams);
        overlayPermissionTxvHolder.setBackgroundColor(Color.TRANSPARENT);
        overlayPermissionTxvHolder.setOrientation(LinearLayout.VERTICAL);
        overlayPermissionTxvHolder.setGravity(Gravity.CENTER_VERTICAL);
        overlayPermissionLay.addView(overlayPermissionTxvHolder);

        final TextView overlayPermissionTxv = new TextView(context);
        lLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        overlayPermissionTxv.setLayoutParams(lLayoutParams);
        overlayPermissionTxv.setGravity(Gravity.CENTER_VERTICAL);
        // The title gets its size and colour in the greying branch below.
        overlayPermissionTxv.setText(context.getResources().getString(R.string.draw_overlay));
        overlayPermissionTxvHolder.addView(overlayPermissionTxv);

        final ImageView overlayPermissionIcon = new ImageView(context);
        lLayoutParams =
                new LinearLayout.LayoutParams(configBtnHeight, configBtnHeight);
        overlayPermissionIcon.setLayoutParams(lLayoutParams);
        overlayPermissionLay.addView(overlayPermissionIcon);
        overlayPermissionIcon.setPadding((configBtnHeight * 28 / 100), (configBtnHeight * 28 / 100), (configBtnHeight * 28 / 100), (configBtnHeight * 28 / 100));
        overlayPermissionIcon.setImageResource(R.drawable.ic_check_green);

        final TextView overlayPermissionSetBtn = new TextView(context);
        lLayoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        overlayPermissionSetBtn.setLayoutParams(lLayoutParams);
        overlayPermissionSetBtn.setText(context.getResources().getString(R.string.set));
        overlayPermissionLay.addView(overlayPermissionSetBtn);
        overlayPermissionSetBtn.setPadding(dialogPadding, (dialogPadding / 2), dialogPadding, (dialogPadding / 2));

        // Settings.canDrawOverlays reports whether the app may draw over other apps, and it drives
        // the same check-or-button choice as the other rows.
        final boolean isOverlayPermissionDone = Settings.canDrawOverlays(context);

        if (isOverlayPermissionDone) {
            overlayPermissionIcon.setVisibility(View.VISIBLE);
            overlayPermissionSetBtn.setVisibility(View.GONE);

        } else {
            overlayPermissionIcon.setVisibility(View.GONE);
            overlayPermissionSetBtn.setVisibility(View.VISIBLE);
        }

        // Same greying as the permission row while the app is not the default dialer. Otherwise
        // the title and button text use fontColor, with a white outline.
        if (!DialerUtils.isDefaultDialer(activity)) {
            overlayPermissionIcon.setColorFilter(Color.parseColor("#" + "888888"));
            DialerUtils.styleTextView(overlayPermissionTxv, 18, "888888", Typeface.BOLD);
            overlayPermissionTxvHolder.addView(createLabel(context, configBtnHeight, context.getResources().getString(R.string.draw_over_apps_sub), "444444"));

            DialerUtils.styleTextView(overlayPermissionSetBtn, 16, "888888", Typeface.NORMAL);
            final GradientDrawable dialogBg = new GradientDrawable();
            dialogBg.setShape(GradientDrawable.RECTANGLE);
            dialogBg.setColor(Color.TRANSPARENT);
            dialogBg.setStroke((dialogPadding / 6), Color.parseColor("#" + "888888"));
            dialogBg.setCornerRadius(40f);

            overlayPermissionSetBtn.setBackground(dialogBg);
        } else {

            DialerUtils.styleTextView(overlayPermissionTxv, 18, fontColor, Typeface.BOLD);
            overlayPermissionTxvHolder.addView(createLabel(context, configBtnHeight, context.getResources().getString(R.string.draw_over_apps_sub), "888888"));

            DialerUtils.styleTextView(overlayPermissionSetBtn, 16, fontColor, Typeface.NORMAL);
            final GradientDrawable dialogBg = new GradientDrawable();
            dialogBg.setShape(GradientDrawable.RECTANGLE);
            dialogBg.setColor(Color.TRANSPARENT);
            dialogBg.setStroke((dialogPadding / 6), Color.parseColor("#" + "FFFFFF"));
            dialogBg.setCornerRadius(40f);

            overlayPermissionSetBtn.setBackground(dialogBg);
        }


        // Appended last, so the column reads default dialer, then permissions when shown, then
        // overlay.
        appSettingsContainer.addView(overlayPermissionLay);

        // Index 1 puts the column after the title bar but before the divider and header text among
        // the children, so those two draw on top of it wherever they overlap.
        contentHolder.addView(appSettingsContainer, 1);


        final TextView closeDialog = new TextView(context);
        lParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        closeDialog.setLayoutParams(lParam);
        // ALIGN_PARENT_BOTTOM fixes the vertical position, so CENTER_IN_PARENT only centres the
        // button horizontally.
        lParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        lParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Called before layout, setY acts as a translation that lifts the button four spacing
        // units (128 px at 1920) above the bottom edge.
        closeDialog.setY(-(dialogPadding * 4));
        closeDialog.setGravity(Gravity.CENTER);
        closeDialog.setText(context.getResources().getString(R.string.next));
        // Prefixing 99 forms an ARGB hex value with alpha 0x99 of 0xFF, about 60% opaque.
        // themeColor must therefore be exactly six hex digits for parsing to succeed.
        DialerUtils.styleTextView(closeDialog, 16, "99" + themeColor, Typeface.NORMAL);
        closeDialog.setMaxLines(Integer.MAX_VALUE);
        closeDialog.setPadding((dialogPadding * 3), (dialogPadding), (dialogPadding * 3), (dialogPadding));

        contentHolder.addView(closeDialog, 2);
        final GradientDrawable dialogBg = new GradientDrawable();
        dialogBg.setShape(GradientDrawable.RECTANGLE);
        dialogBg.setColor(Color.TRANSPARENT);
        // The outline uses the same 60%-opaque theme colour, a quarter-unit stroke (8 px at 1920)
        // and a 50 px corner radius.
        dialogBg.setStroke(dialogPadding / 4, Color.parseColor("#99" + themeColor));
        dialogBg.setCornerRadius(50f);

        closeDialog.setBackground(dialogBg);

        // The next button's tap goes to OnboardingClickListener with context, prefs and the value
        // 1.
        closeDialog.setOnClickListener(new OnboardingClickListener(context, prefs, 1));

        return contentHolder;
    }


}
