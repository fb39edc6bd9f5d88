/*
 * Builds a confirmation dialog entirely in code on each click that has permission. The dialog is a
 * dark full-screen scrim holding a centred rounded box, with a question and a row of two
 * ColoredPolygonView buttons. Screen size, views and callRecordId are taken from the
 * RecentContactDetailsActivity passed in, and the finished tree is attached to the static
 * AppState.overlayView. Yes hands off to FavoriteClickListener with the phone number and
 * callRecordId, and No uses the shared DialerClickListener.HIDE_MAIN_DIALOG. The follow-up work
 * therefore lives in those listeners, not here.
 */
package app.dialer.listeners;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lw.windowdialer.R;
import com.lw.windowdialer.RecentContactDetailsActivity;

import java.util.Objects;

import app.dialer.DialerUtils;
import state.AppState;
import widgets.ColoredPolygonView;

/**
 * Asks for WRITE_CONTACTS, or shows a yes/no overlay in the shared AppState.overlayView.
 * Earlier content is cleared first, so only one dialog is present.
 */
public final class DeleteConfirmListener implements View.OnClickListener {
    /**
     * Supplies activityRef, activityAlias, screenWidth, screenHeight and callRecordId, all read
     * when the click happens rather than at construction.
     */
    public final RecentContactDetailsActivity activity;
    /**
     * Used only for the permission check.
     */
    public final Context context;
    /**
     * Passed to setRoundedBackground for the box and to both ColoredPolygonView buttons.
     */
    public final String themeColor;
    /**
     * Forwarded only to the Yes handler.
     */
    public final String phoneNumber;

    public DeleteConfirmListener(RecentContactDetailsActivity activity, Context context, String themeColor, String phoneNumber) {
        this.activity = activity;
        this.context = context;
        this.themeColor = themeColor;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View view) {
        RelativeLayout relativeLayout = RecentContactDetailsActivity.rootLayout;
        // With no activity, this throws NullPointerException before the permission check or any
        // view work.
        Objects.requireNonNull(activity);
        // Without the permission nothing is built. The user has to click again once the permission
        // is granted.
        if (!(ContextCompat.checkSelfPermission(context, "android.permission.WRITE_CONTACTS") == PackageManager.PERMISSION_GRANTED)) {
            DialerUtils.requestPermission(activity.activityAlias, "android.permission.WRITE_CONTACTS");
            return;
        }
        // Builds the yes/no confirmation dialog inside the shared container
        AppState.overlayView.removeAllViews();
        ViewGroup viewGroup = AppState.overlayView;
        AppCompatActivity baseActivity = activity.activityRef;
        RecentContactDetailsActivity detailsActivity = activity.activityAlias;
        int screenWidth = activity.screenWidth;
        int screenHeight = activity.screenHeight;
        String callRecordId = activity.callRecordId;
        // Sizes are screen fractions. For 1080x2400: spacing=40, box 864x720, and the button row
        // is 192 high with a 192 top margin.
        int spacing = screenHeight / 60;
        int dialogWidth = (screenWidth * 80) / 100;
        int dialogHeight = (screenHeight * 30) / 100;
        int buttonHeight = (screenHeight * 8) / 100;
        // The scrim fills the container with black at alpha E6, about 90% opaque, behind the box.
        RelativeLayout scrim = new RelativeLayout(baseActivity);
        scrim.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scrim.setBackgroundColor(Color.parseColor("#E6000000"));
        LinearLayout linearLayout = new LinearLayout(baseActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dialogWidth, dialogHeight);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        // Clickable so that taps inside the box are consumed by it instead of passing through to
        // views beneath.
        linearLayout.setClickable(true);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER);
        scrim.addView(linearLayout);
        // The corner value is spacing / 4, which is 40 / 4 = 10 at 1080x2400.
        DialerUtils.setRoundedBackground(linearLayout, "000000", themeColor, spacing / 4, 0);
        TextView textView = new TextView(baseActivity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setText(baseActivity.getResources().getString(R.string.are_you_sure));
        DialerUtils.styleTextView(textView, 20, "FFFFFF", Typeface.BOLD);
        linearLayout.addView(textView);
        LinearLayout buttonRow = new LinearLayout(baseActivity);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, buttonHeight);
        buttonRow.setLayoutParams(buttonRowParams);
        buttonRow.setBackgroundColor(Color.TRANSPARENT);
        // The margin is set on the same params object already assigned, so it still takes effect
        // at layout. A top margin equal to buttonHeight separates the row from the question text.
        buttonRowParams.setMargins(0, buttonHeight, 0, 0);
        buttonRow.setGravity(Gravity.CENTER);
        linearLayout.addView(buttonRow);
        // Each button is 40% of the box width, with buttonGap as the inner margin. For width 864:
        // button 345, margin 43, row 776 wide, which fits.
        int buttonWidth = (dialogWidth * 40) / 100;
        ColoredPolygonView yesButton = new ColoredPolygonView(baseActivity, buttonWidth, buttonHeight, themeColor);
        LinearLayout.LayoutParams yesParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        int buttonGap = buttonWidth / 8;
        // Yes carries the gap on its right and No on its left, leaving 2 * buttonGap between them:
        // 86 px at width 864.
        yesParams.setMargins(0, 0, buttonGap, 0);
        yesButton.setLayoutParams(yesParams);
        yesButton.setBackgroundColor(Color.TRANSPARENT);
        buttonRow.addView(yesButton);
        TextView yesText = new TextView(baseActivity);
        // The label fills its button, so the whole button area is the tap target. The listener is
        // set on the label, not on the polygon view.
        yesText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        yesText.setGravity(Gravity.CENTER);
        yesText.setText(baseActivity.getResources().getString(R.string.yes));
        DialerUtils.styleTextView(yesText, 15, "000000", Typeface.BOLD);
        yesButton.addView(yesText);
        // Yes gets the phone number and callRecordId.
        yesText.setOnClickListener(new FavoriteClickListener(baseActivity, detailsActivity, phoneNumber, callRecordId));
        ColoredPolygonView noButton = new ColoredPolygonView(baseActivity, buttonWidth, buttonHeight, themeColor);
        LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        noParams.setMargins(buttonGap, 0, 0, 0);
        noButton.setLayoutParams(noParams);
        noButton.setBackgroundColor(Color.TRANSPARENT);
        buttonRow.addView(noButton);
        TextView noText = new TextView(baseActivity);
        noText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        noText.setText(baseActivity.getResources().getString(R.string.no));
        noText.setGravity(Gravity.CENTER);
        DialerUtils.styleTextView(noText, 15, "000000", Typeface.BOLD);
        noButton.addView(noText);
        // Reuses one shared static listener instead of creating a new one for each dialog.
        noText.setOnClickListener(DialerClickListener.HIDE_MAIN_DIALOG);
        // The overlay is attached once fully built, then the container is made visible.
        viewGroup.addView(scrim);
        AppState.overlayView.setVisibility(View.VISIBLE);
    }
}
