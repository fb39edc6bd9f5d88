package app.dialer.listeners;

import android.Manifest;
import android.app.ActionBar;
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

import app.dialer.DialerUtils;
import app.setup.DeleteContactClickListener;
import app.setup.HideViewClickListener;
import state.AppState;
import widgets.ColoredPolygonView;
import com.lw.windowdialer.ContactDetailsActivity;
import com.lw.windowdialer.R;

/**
 * ConfirmDeleteClickListener is a click listener for the delete button in ContactDetailsActivity.
 * It presents a confirmation dialog asking if the user is sure they want to delete the contact.
 * When clicked, it checks for permission, configures screen elements, and displays the dialog if the user has given permission.
 * If the user clicks 'Yes', the DeleteContactClickListener is triggered. If the user clicks 'No', the dialog is hidden.
 */
public final class ConfirmDeleteClickListener implements View.OnClickListener {
    public final ContactDetailsActivity activity;
    public final Context context;
    public final String themeColor;
    public final String fontColor;
    public final String name;
    public final String phoneNumber;

    /**
     * The font colour is the text colour of the question; the theme colour fills the dialog and its
     * buttons.
     */
    public ConfirmDeleteClickListener(ContactDetailsActivity activity, Context context, String themeColor, String fontColor, String name, String phoneNumber) {
        this.activity = activity;
        this.context = context;
        this.themeColor = themeColor;
        this.fontColor = fontColor;
        this.name = name;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(View view) {
        // Retrieve required fields
        ContactDetailsActivity activity = this.activity;
        Context context = this.context;
        String name = this.name;
        String phoneNumber = this.phoneNumber;
        int REQUEST_CODE = ContactDetailsActivity.REQUEST_CODE;

        // Without WRITE_CONTACTS only the permission request happens, and no dialog is built.
        if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)) {
            DialerUtils.requestPermission(activity.rootActivity, Manifest.permission.WRITE_CONTACTS);
        } else {
            // Configure screen elements
            AppState.overlayView.removeAllViews();
            ViewGroup contactDialogView = AppState.overlayView;
            AppCompatActivity selfActivity = activity.selfActivity;
            ContactDetailsActivity rootActivity = activity.rootActivity;
            int screenWidth = activity.screenWidth;
            int screenHeight = activity.screenHeight;
            // Sizes are percentages of the screen, multiplied before dividing to limit integer
            // truncation. At 1080x2400: spacing = 40, dialogWidth = 864, questionHeight = 720,
            // buttonHeight = 192.
            int spacing = screenHeight / 60;
            int dialogWidth = (screenWidth * 80) / 100;
            int questionHeight = (screenHeight * 30) / 100;
            int buttonHeight = (screenHeight * 8) / 100;

            // Set layout parameters for dialog
            RelativeLayout relativeLayout = new RelativeLayout(selfActivity);
            relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT));
            // ARGB with alpha E6 (230 of 255) gives a mostly opaque black scrim over the full
            // screen.
            relativeLayout.setBackgroundColor(Color.parseColor("#E6000000"));

            LinearLayout dialogLayout = new LinearLayout(selfActivity);
            RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(dialogWidth, questionHeight);
            relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            dialogLayout.setLayoutParams(relativeParams);
            // A clickable panel consumes taps, so they are not passed to the views beneath it.
            dialogLayout.setClickable(true);
            dialogLayout.setOrientation(LinearLayout.VERTICAL);
            dialogLayout.setGravity(Gravity.CENTER);
            relativeLayout.addView(dialogLayout);

            DialerUtils.setRoundedBackground(dialogLayout, "000000", themeColor, spacing / 4, 0);

            // Set dialog question
            TextView questionText = new TextView(selfActivity);
            LinearLayout.LayoutParams questionTextParams = new LinearLayout.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.WRAP_CONTENT);
            questionText.setLayoutParams(questionTextParams);
            questionText.setGravity(Gravity.CENTER);
            questionText.setText(selfActivity.getResources().getString(R.string.are_you_sure));
            DialerUtils.styleTextView(questionText, 20, fontColor, Typeface.BOLD);
            dialogLayout.addView(questionText);

            // Set dialog buttons
            LinearLayout buttonLayout = new LinearLayout(selfActivity);
            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, buttonHeight);
            buttonLayout.setLayoutParams(buttonLayoutParams);
            buttonLayout.setBackgroundColor(Color.TRANSPARENT);
            // The params object is already attached but is changed before addView, so the top gap
            // of one buttonHeight still applies.
            buttonLayoutParams.setMargins(0, buttonHeight, 0, 0);
            buttonLayout.setGravity(Gravity.CENTER);
            dialogLayout.addView(buttonLayout);

            // Each button is 40% of dialogWidth, with a gap of one eighth of that on the inner
            // side. At width 864 that is 345 px per button and a 43 px gap.
            ColoredPolygonView yesButton = new ColoredPolygonView(selfActivity, dialogWidth * 40 / 100, buttonHeight, themeColor);
            LinearLayout.LayoutParams yesButtonParams = new LinearLayout.LayoutParams(dialogWidth * 40 / 100, buttonHeight);
            yesButtonParams.setMargins(0, 0, dialogWidth * 40 / 100 / 8, 0);
            yesButton.setLayoutParams(yesButtonParams);
            yesButton.setBackgroundColor(Color.TRANSPARENT);
            buttonLayout.addView(yesButton);

            TextView yesText = new TextView(selfActivity);
            yesText.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            yesText.setGravity(Gravity.CENTER);
            yesText.setText(selfActivity.getResources().getString(R.string.yes));
            DialerUtils.styleTextView(yesText, 15, "000000", Typeface.BOLD);
            yesButton.addView(yesText);
            // The listener goes on the label, which fills the button, so taps land on the label
            // and not on the ColoredPolygonView.
            yesText.setOnClickListener(new DeleteContactClickListener(selfActivity, phoneNumber, name, rootActivity));

            ColoredPolygonView noButton = new ColoredPolygonView(selfActivity, dialogWidth * 40 / 100, buttonHeight, themeColor);
            LinearLayout.LayoutParams noButtonParams = new LinearLayout.LayoutParams(dialogWidth * 40 / 100, buttonHeight);
            noButtonParams.setMargins(dialogWidth * 40 / 100 / 8, 0, 0, 0);
            noButton.setLayoutParams(noButtonParams);
            noButton.setBackgroundColor(Color.TRANSPARENT);
            buttonLayout.addView(noButton);

            TextView noText = new TextView(selfActivity);
            noText.setLayoutParams(new LinearLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
            noText.setText(selfActivity.getResources().getString(R.string.no));
            noText.setGravity(Gravity.CENTER);
            DialerUtils.styleTextView(noText, 15, "000000", Typeface.BOLD);
            noButton.addView(noText);
            // "No" uses a shared listener; the dialog content stays in contactDialogView until the
            // next removeAllViews.
            noText.setOnClickListener(HideViewClickListener.HIDE_MISSED);

            // Add dialog to contact dialog view
            contactDialogView.addView(relativeLayout);
            // Shown only after the full tree is attached, so it never appears half built.
            AppState.overlayView.setVisibility(View.VISIBLE);
        }
    }
}
