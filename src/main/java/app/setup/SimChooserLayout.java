/*
 * Builds a full-screen dimmed overlay that asks which SIM to call phoneNum with. A centred,
 * theme-bordered panel holds a title and two ColoredPolygonView buttons, whose labels take the
 * display names of the active subscriptions. Releasing a touch on either label places the call
 * through DialerUtils.placeCallWithSim with slot index 0 or 1. Colours come from AppPreferences,
 * initialised here before use, and sizes scale with the screen's pixel dimensions.
 */
package app.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import widgets.ColoredPolygonView;
import app.dialer.AppPreferences;
import app.dialer.DialerUtils;

import com.lw.windowdialer.R;

import java.util.List;

public final class SimChooserLayout {

    @SuppressWarnings({"SwitchStatementWithoutDefaultBranch", "ConstantConditions",
            "deprecation", "SwitchIntDef"})
    @SuppressLint("ClickableViewAccessibility")
    public static RelativeLayout buildSimChooser(final Context context, final String phoneNum) {
        AppPreferences.init(context);
        final String themeColor = AppPreferences.getInstance().getString(R.string.pref_theme_color);
        final String fontColor = AppPreferences.getInstance().getString(R.string.pref_font_color);
        final int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
        final int deviceHeight = context.getResources().getDisplayMetrics().heightPixels;
        // The panel is 80% of the screen width, and its title and SIM buttons are 80% of that, 64%
        // overall: 1080 px gives 864 and 691 px.
        final int popUpWidth = ((deviceWidth * 80 / 100));
        final int dialogPadding = (deviceHeight / 60);

        final int dialogWidth = ((popUpWidth * 80 / 100));
        // Each title and button row is 10% of the screen height, 192 px at 1920. The spacing unit
        // above is a sixtieth, 32 px.
        final int LAY_HEIGHT = ((deviceHeight * 10 / 100)); // 10% height

        RelativeLayout.LayoutParams lParam;
        final RelativeLayout holder = new RelativeLayout(context);
        lParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );

        holder.setLayoutParams(lParam);
        // Alpha E6 (230 of 255, about 90%) black covers the whole screen behind the panel.
        holder.setBackgroundColor(Color.parseColor("#E6000000"));

        LinearLayout layoutBlackBg = new LinearLayout(context);
        RelativeLayout.LayoutParams buttonFrameLook =
                new RelativeLayout.LayoutParams(popUpWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonFrameLook.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The panel is centred and only as tall as its children: the title plus two buttons and
        // their margins.
        layoutBlackBg.setLayoutParams(buttonFrameLook);

        // important
        layoutBlackBg.setClickable(true);
        layoutBlackBg.setOrientation(LinearLayout.VERTICAL);
        layoutBlackBg.setGravity(Gravity.CENTER);

        holder.addView(layoutBlackBg);
        DialerUtils.setRoundedBackground(layoutBlackBg, "000000", themeColor, dialogPadding / 4, 0);

        final TextView selectCard = new TextView(context);
        LinearLayout.LayoutParams lLayoutParams = new LinearLayout.LayoutParams(dialogWidth, LAY_HEIGHT);
        lLayoutParams.setMargins(0, (dialogPadding * 2), 0, 0);
        selectCard.setLayoutParams(lLayoutParams);
        selectCard.setGravity(Gravity.CENTER);
        selectCard.setText(context.getResources().getString(R.string.choose_sim_card));
        DialerUtils.styleTextView(selectCard,18,fontColor, Typeface.BOLD);
        selectCard.setPadding((dialogPadding*2), 0, (dialogPadding*2), 0);
        layoutBlackBg.addView(selectCard);

        // Each SIM button is a ColoredPolygonView sized like the label it holds and given the
        // theme colour.
        final ColoredPolygonView sim1Holder = new ColoredPolygonView(context, dialogWidth, LAY_HEIGHT, themeColor);

        LinearLayout.LayoutParams buttonLook = new LinearLayout.LayoutParams(dialogWidth, LAY_HEIGHT);
        // The margins give two spacing units above the first button, one between the two buttons
        // and two below the second.
        buttonLook.setMargins(0, (dialogPadding * 2), 0, (dialogPadding));
        sim1Holder.setLayoutParams(buttonLook);
        sim1Holder.setBackgroundColor(Color.TRANSPARENT);
        layoutBlackBg.addView(sim1Holder);
        final TextView sim1 = new TextView(context);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(dialogWidth, LAY_HEIGHT);
        sim1.setLayoutParams(layoutParams5);
        sim1.setGravity(Gravity.CENTER);
        // sim1 starts with the choose-sim text and sim2 with none. The loop below overwrites them
        // with subscription display names when there are any.
        sim1.setText(context.getResources().getString(R.string.choose_sim_card));
        sim1.setPadding((dialogPadding*2),(dialogPadding),(dialogPadding*2),(dialogPadding));
        DialerUtils.styleTextView(sim1,18,fontColor, Typeface.BOLD);
        sim1Holder.addView(sim1);

        final ColoredPolygonView sim2Holder = new ColoredPolygonView(context, dialogWidth, LAY_HEIGHT, themeColor);

        buttonLook = new LinearLayout.LayoutParams(dialogWidth, LAY_HEIGHT);
        buttonLook.setMargins(0, (dialogPadding), 0, (dialogPadding * 2));
        sim2Holder.setLayoutParams(buttonLook);
        sim2Holder.setBackgroundColor(Color.TRANSPARENT);
        layoutBlackBg.addView(sim2Holder);
        final TextView sim2 = new TextView(context);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(dialogWidth, LAY_HEIGHT);
        sim2.setLayoutParams(layoutParams6);
        sim2.setGravity(Gravity.CENTER);
        sim2.setPadding((dialogPadding*2),(dialogPadding),(dialogPadding*2),(dialogPadding));
        DialerUtils.styleTextView(sim2,18,fontColor, Typeface.BOLD);
        sim2Holder.addView(sim2);

        // getActiveSubscriptionInfoList needs the READ_PHONE_STATE permission and throws
        // SecurityException without it.
        final SubscriptionManager sm = SubscriptionManager.from(context);
        final List<SubscriptionInfo> subInfoList = sm.getActiveSubscriptionInfoList();
        // The list is null when no subscription is active.
        if (subInfoList != null) {
            // Loop through the subscription list i.e. SIM list.
            final int count = subInfoList.size();

            // Only the first two entries reach the labels. With one active SIM the second label
            // stays blank yet still places calls on slot 1, and any third entry is ignored.
            for (int i = 0; i < count; i++) {
                switch (i) {
                    case 0:
                        sim1.setText(subInfoList.get(i).getDisplayName());
                        break;
                    case 1:
                        sim2.setText(subInfoList.get(i).getDisplayName());
                        break;
                }
            }
        }

        // The listeners go on the labels, not the ColoredPolygonView holders. A tap outside a label's
        // bounds does nothing.
        sim1.setOnTouchListener(new SimSlotOneTouchListener(sim1, context, phoneNum));

        // Both listeners keep their label, the context and phoneNum. They differ only in the slot
        // index they pass, 0 or 1.
        sim2.setOnTouchListener(new SimSlotTwoTouchListener(sim2, context, phoneNum));

        return holder;
    }

}
