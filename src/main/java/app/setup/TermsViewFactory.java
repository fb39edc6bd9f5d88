/*
 * Builds the first-launch terms dialog as a view tree and returns it unattached, so the caller
 * must add it to its layout. buildTermsDialog takes one spacing unit from the screen height and
 * sizes every margin, padding and stroke from it. A full-screen holder contains a centred column,
 * and createText makes and spaces each of its five rows. The Accept row hands the activity,
 * preferences, screen size and theme color on to SetupConfigClickListener, so the next dialog uses
 * the same values.
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialer.AppPreferences;
import app.dialer.DialerUtils;

import com.lw.windowdialer.R;

/**
 * Builds the first-launch terms dialog in code: the app name, a short text, the terms and privacy
 * links and the Accept button, which replaces this dialog by the setup dialog.
 */
public final class TermsViewFactory {

    /**
     * themeColor is six hex digits without '#', since the Accept outline prefixes one before
     * Color.parseColor. Any other form makes parseColor throw IllegalArgumentException while the
     * dialog is being built.
     */
    public static RelativeLayout buildTermsDialog(final Activity activity,
                                                  final Context context,
                                                  final AppPreferences prefs,
                                                  final int deviceWidth,
                                                  final int deviceHeight,
                                                  final String themeColor) {
        // The same spacing unit as the setup dialog, e.g. 1920 / 60 = 32 px.
        final int dialogPadding = (deviceHeight / 60);

        final RelativeLayout contentHolder = new RelativeLayout(context);
        contentHolder.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Clickable, so taps do not reach the pages underneath.
        contentHolder.setClickable(true);
        DialerUtils.setRoundedBackground(contentHolder, "000000", themeColor, dialogPadding / 4, 0);

        final LinearLayout body = new LinearLayout(context);
        // The column is 80% of the screen width and centred both ways, e.g. 1080 px wide gives 864
        // px.
        RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(deviceWidth * 80 / 100, RelativeLayout.LayoutParams.WRAP_CONTENT);
        bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        body.setLayoutParams(bodyParams);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        contentHolder.addView(body);

        final TextView appName = createText(context, context.getResources().getString(R.string.app_name), dialogPadding);
        DialerUtils.styleTextView(appName, 22, themeColor, Typeface.BOLD);
        body.addView(appName);

        final TextView message = createText(context, context.getResources().getString(R.string.terms_message), dialogPadding);
        DialerUtils.styleTextView(message, 16, "FFFFFF", Typeface.NORMAL);
        // Lifts any line limit, so a long terms message wraps in full instead of being cut.
        message.setMaxLines(Integer.MAX_VALUE);
        body.addView(message);

        final TextView terms = createText(context, context.getResources().getString(R.string.terms_and_conditions), dialogPadding);
        DialerUtils.styleTextView(terms, 16, "888888", Typeface.NORMAL);
        // The tap is handed to TermsOpenClickListener with only the context.
        terms.setOnClickListener(new TermsOpenClickListener(context));
        body.addView(terms);

        final TextView privacy = createText(context, context.getResources().getString(R.string.privacy_policy_link), dialogPadding);
        DialerUtils.styleTextView(privacy, 16, "888888", Typeface.NORMAL);
        privacy.setOnClickListener(new PrivacyOpenClickListener(context));
        body.addView(privacy);

        final TextView accept = createText(context, context.getResources().getString(R.string.accept), dialogPadding);
        DialerUtils.styleTextView(accept, 16, "FFFFFF", Typeface.NORMAL);
        // Accept is drawn as an outlined pill: a transparent fill with a stroke a quarter of the
        // spacing unit wide, e.g. 32 / 4 = 8 px, in the theme color.
        final GradientDrawable acceptBg = new GradientDrawable();
        acceptBg.setShape(GradientDrawable.RECTANGLE);
        acceptBg.setColor(Color.TRANSPARENT);
        acceptBg.setStroke(dialogPadding / 4, Color.parseColor("#" + themeColor));
        acceptBg.setCornerRadius(50f);
        accept.setBackground(acceptBg);
        // All of the builder's inputs are passed on, so the dialog that replaces this one can be
        // laid out the same way.
        accept.setOnClickListener(new SetupConfigClickListener(prefs, context, activity, deviceWidth, deviceHeight, themeColor));
        body.addView(accept);

        return contentHolder;
    }

    /** A centred, wrap-size line of the dialog with the spacing unit as padding. */
    public static TextView createText(final Context context, final String text, final int dialogPadding) {
        final TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only a top margin is set, so every row sits one spacing unit below the row above it.
        params.setMargins(0, dialogPadding, 0, 0);
        textView.setLayoutParams(params);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        // The horizontal padding is twice the unit and the vertical padding half of it, e.g. 32
        // gives 64 px and 16 px. Integer division rounds down, so a unit of 5 gives 2 px.
        textView.setPadding(dialogPadding * 2, dialogPadding / 2, dialogPadding * 2, dialogPadding / 2);
        return textView;
    }
}
