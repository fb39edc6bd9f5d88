package app.dialer.listeners;

import android.content.Context;
import android.graphics.Color;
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

import app.dialer2.DialerUtils;
import state.AppState;
import widgets.ColoredPolygonView;

/**
 * Asks for WRITE_CONTACTS, or shows a yes/no overlay in the shared AppState.overlayView.
 * Earlier content is cleared first, so only one dialog is present.
 */
public final class DeleteConfirmListener implements View.OnClickListener {
    public final RecentContactDetailsActivity activity;
    public final Context context;
    public final String contactName;
    public final String phoneNumber;

    public DeleteConfirmListener(RecentContactDetailsActivity recentContactDetailsActivity, Context context2, String str, String str2) {
        this.activity = recentContactDetailsActivity;
        this.context = context2;
        this.contactName = str;
        this.phoneNumber = str2;
    }

    @Override
    public final void onClick(View view) {
        RecentContactDetailsActivity recentContactDetailsActivity = this.activity;
        Context context2 = this.context;
        String str = this.contactName;
        String str2 = this.phoneNumber;
        RelativeLayout relativeLayout = RecentContactDetailsActivity.rootLayout;
        Objects.requireNonNull(recentContactDetailsActivity);
        if (!(ContextCompat.checkSelfPermission(context2, "android.permission.WRITE_CONTACTS") == 0)) {
            // While the permission is missing, no dialog is shown; the user must tap again after
            // granting.
            DialerUtils.requestPermission(recentContactDetailsActivity.activityAlias, "android.permission.WRITE_CONTACTS");
            return;
        }
        // Builds the yes/no confirmation dialog inside the shared container
        AppState.overlayView.removeAllViews();
        ViewGroup viewGroup = AppState.overlayView;
        AppCompatActivity baseActivity = recentContactDetailsActivity.activityRef;
        RecentContactDetailsActivity recentContactDetailsActivity2 = recentContactDetailsActivity.activityAlias;
        int i = recentContactDetailsActivity.screenWidth;
        int i2 = recentContactDetailsActivity.screenHeight;
        String str3 = recentContactDetailsActivity.callRecordId;
        String str4 = str2;
        // Sizes are fractions of the screen. For 1080x2400: i3=40, box 864x720, and the button row
        // is 192 high with a 192 top margin.
        int i3 = i2 / 60;
        int i4 = (i * 80) / 100;
        int i5 = (i2 * 30) / 100;
        int i6 = (i2 * 8) / 100;
        RelativeLayout relativeLayout2 = new RelativeLayout(baseActivity);
        relativeLayout2.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        // Alpha 0xE6 is about 90% black, dimming whatever lies behind the dialog.
        relativeLayout2.setBackgroundColor(Color.parseColor("#E6000000"));
        LinearLayout linearLayout = new LinearLayout(baseActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i4, i5);
        layoutParams.addRule(13);
        linearLayout.setLayoutParams(layoutParams);
        // A clickable box consumes taps inside it, so they do not fall through to the views
        // underneath.
        linearLayout.setClickable(true);
        linearLayout.setOrientation(1);
        linearLayout.setGravity(17);
        relativeLayout2.addView(linearLayout);
        DialerUtils.setRoundedBackground(linearLayout, "000000", str, i3 / 4, 0);
        TextView textView = new TextView(baseActivity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        textView.setGravity(17);
        textView.setText(baseActivity.getResources().getString(R.string.are_you_sure));
        DialerUtils.styleTextView(textView, 20, "FFFFFF", 1);
        linearLayout.addView(textView);
        LinearLayout linearLayout2 = new LinearLayout(baseActivity);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, i6);
        linearLayout2.setLayoutParams(layoutParams2);
        linearLayout2.setBackgroundColor(0);
        layoutParams2.setMargins(0, i6, 0, 0);
        linearLayout2.setGravity(17);
        linearLayout.addView(linearLayout2);
        // Each button is 40% of the box width, with i8 as the inner margin. For box width 864:
        // button 345, margin 43, row 776 wide, which fits.
        int i7 = (i4 * 40) / 100;
        float f = (float) i7;
        float f2 = (float) i6;
        ColoredPolygonView actionButton = new ColoredPolygonView(baseActivity, f, f2, str);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(i7, i6);
        int i8 = i7 / 8;
        RecentContactDetailsActivity recentContactDetailsActivity3 = recentContactDetailsActivity2;
        layoutParams3.setMargins(0, 0, i8, 0);
        actionButton.setLayoutParams(layoutParams3);
        actionButton.setBackgroundColor(0);
        linearLayout2.addView(actionButton);
        TextView textView2 = new TextView(baseActivity);
        textView2.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        textView2.setGravity(17);
        textView2.setText(baseActivity.getResources().getString(R.string.yes));
        DialerUtils.styleTextView(textView2, 15, "000000", 1);
        actionButton.addView(textView2);
        // Yes gets the phone number and callRecordId, not the contact name.
        textView2.setOnClickListener(new FavoriteClickListener(baseActivity, recentContactDetailsActivity3, str4, str3));
        ColoredPolygonView actionButton2 = new ColoredPolygonView(baseActivity, f, f2, str);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(i7, i6);
        layoutParams4.setMargins(i8, 0, 0, 0);
        actionButton2.setLayoutParams(layoutParams4);
        actionButton2.setBackgroundColor(0);
        linearLayout2.addView(actionButton2);
        TextView textView3 = new TextView(baseActivity);
        textView3.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        textView3.setText(baseActivity.getResources().getString(R.string.no));
        textView3.setGravity(17);
        DialerUtils.styleTextView(textView3, 15, "000000", 1);
        actionButton2.addView(textView3);
        // No only hides the dialog and changes no data.
        textView3.setOnClickListener(DialerClickListener.HIDE_MAIN_DIALOG);
        // The overlay is attached once fully built, then the container is made visible (0 =
        // VISIBLE).
        viewGroup.addView(relativeLayout2);
        AppState.overlayView.setVisibility(0);
    }
}
