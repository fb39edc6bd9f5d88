/*
 * Builds the dial pad screen in code. onCreateView measures the display, lays out a number field
 * with a backspace icon, four rows of three keys and an action row, then wires every button to a
 * listener. The number field lives in the static dialInput, which the static helpers pressKey and
 * placeCall read and change. Those helpers therefore work only after a view has been created, and
 * they act on the most recently created field. The action row depends on AppState.simCount: two
 * SIM buttons plus Save when it is 2, otherwise one Call button plus Save.
 */
package app.dialer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lw.windowdialer.R;

import java.util.Objects;

import app.clicks.ActivityClickListener;
import app.dialer.listeners.DialerClickListener;
import incall.CallManager;
import app.setup.NoSoftKeyboardEditText;
import state.AppState;
import widgets.ColoredPolygonView;
import widgets.RectView;

public class DialerFragment extends Fragment {
    /**
     * Static, so every instance shares one field. Each onCreateView replaces it, and it stays null
     * until the first onCreateView runs.
     */
    public static NoSoftKeyboardEditText dialInput;
    /**
     * Hex colour read from preferences without the leading '#'. onCreateView prepends '#' before
     * Color.parseColor, which throws on a malformed value.
     */
    public String fontColor;
    /**
     * Set, together with sim2Button, only when AppState.simCount is 2. Otherwise both stay null
     * and callButton is used.
     */
    public ColoredPolygonView sim1Button;
    public ColoredPolygonView sim2Button;
    /**
     * Passed unparsed to every ColoredPolygonView button as its colour.
     */
    public String themeColor;
    public int screenHeight;
    public FragmentActivity activity;
    public int screenWidth;
    /**
     * Set only in the branch where AppState.simCount is not 2.
     */
    public ColoredPolygonView callButton;
    /**
     * Set in both SIM branches, with a width of a third or a half of the screen.
     */
    public ColoredPolygonView saveButton;
    /**
     * Taken from the container in onCreateView, so it is null when the fragment has no container.
     */
    public Context context;


    /**
     * Returns a ColoredPolygonView of the given size holding one centred white label at text size
     * 30. It uses LinearLayout.LayoutParams because each key is added straight into a horizontal
     * row LinearLayout. The view's own background is transparent, so only what ColoredPolygonView
     * draws in themeColor shows. The activity parameter is used only as a Context.
     */
    public static RelativeLayout createKeyButton(Context activity, int screenWidth,
                                                 int height, String themeColor,
                                                 String title) {
        ColoredPolygonView layout = new ColoredPolygonView(activity, screenWidth, height, themeColor);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(screenWidth, height);
        linearParams.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(linearParams);
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setGravity(Gravity.CENTER);
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setText(title);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(30);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, 0, 0, 0);
        layout.addView(textView);

        return layout;

    }

    /**
     * Built like a key but labelled with the save string at size 18. The click listener goes on
     * the inner TextView, which is sized to the whole button, so taps on the button reach it.
     * ActivityClickListener receives the activity and index 1.
     */
    public static RelativeLayout createSaveButton(Context context, int screenWidth,
                                                  int height, String themeColor,
                                                  Activity activity) {
        ColoredPolygonView layout = new ColoredPolygonView(context, screenWidth, height, themeColor);
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                screenWidth, height));
        layout.setBackgroundColor(Color.TRANSPARENT);
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(
                screenWidth, height));
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setText(R.string.save);
        DialerUtils.styleTextView(textView, 18, "FFFFFF", 1);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        textView.setOnClickListener(new ActivityClickListener(activity, 1));
        return layout;

    }

    /**
     * Feeds one KeyEvent key code into the shared dialInput as if it were typed. During a call it
     * also sends the key as a DTMF tone. getUnicodeChar maps the code to its character, for
     * example KEYCODE_5 gives '5'. The tone is started and stopped at once, so each press sends
     * one short tone. dialInput must already exist, which means onCreateView has run.
     */
    public static void pressKey(int id, Context context) {
        DialerUtils.vibrate(context);
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, id);
        char character = (char) event.getUnicodeChar();
        if (CallManager.currentCall != null) {
            CallManager.currentCall.playDtmfTone(character);
            CallManager.currentCall.stopDtmfTone();
        }

        // Moves the caret to the end first, so the key event appends the character instead of
        // inserting it where the caret was. requireNonNull throws if the field has no text object.
        dialInput.setSelection(Objects.requireNonNull(dialInput.getText()).length());
        dialInput.onKeyDown(id, event);
        if (dialInput.length() == dialInput.getSelectionStart()) {
            dialInput.getSelectionEnd();

        }


    }

    /**
     * Encodes the text in dialInput with DialerUtils.encodeDialString and dials it on SIM slot
     * index through placeCallWithSim. If this app is not the default dialer, it calls
     * requestDefaultDialer and shows a toast instead. Example: an empty field, or text that
     * encodes to "", shows the please-enter-a-number toast and dials nothing.
     */
    public static void placeCall(Context context, Activity activity, int index) {
        if (DialerUtils.isDefaultDialerApp(context)) {
            if (Objects.requireNonNull(dialInput.getText()).toString().isEmpty() ||
                    DialerUtils.encodeDialString(dialInput.getText().toString()).equals("")) {
                Toast.makeText(context,
                        context.getResources().getString(R.string.please_enter_a_number),
                        Toast.LENGTH_SHORT).show();
            } else {
                String dialString =
                        DialerUtils.encodeDialString(dialInput.getText().toString());
                if (DialerUtils.isDefaultDialerApp(context)) {
                    boolean callPhonePermission =
                            ContextCompat.checkSelfPermission(
                                    context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
                    // If CALL_PHONE is not granted, the method returns without dialling and
                    // without any message.
                    if (callPhonePermission)
                        DialerUtils.placeCallWithSim(context, dialString, index);
                } else {
                    DialerUtils.requestDefaultDialer(context, activity);
                    Toast.makeText(context, context.getResources().getString(R.string.make_default_dialer), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        } else {
            DialerUtils.requestDefaultDialer(context, activity);
            Toast.makeText(context, "Your app is not the default dialer app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the whole view tree without an XML layout. container must be non-null, because
     * context comes from it and is dereferenced a few lines below. All sizes are in pixels taken
     * from the display metrics.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        context = container != null ? container.getContext() : null;
        activity = requireActivity();
        // init must run before the AppPreferences.getInstance calls on the next lines.
        AppPreferences.init(context);
        themeColor = AppPreferences.getInstance().getString(R.string.pref_theme_color);
        fontColor = AppPreferences.getInstance().getString(R.string.pref_font_color);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        final int UNIT_RECT = screenWidth / 40;
        RelativeLayout rlView = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlViewParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        rlView.setLayoutParams(rlViewParams);
        // Adding the rule after setLayoutParams still works, because the view holds this same
        // params object.
        rlViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Both this colour and #0000FF00 below have alpha 00, so these two containers are fully
        // transparent.
        rlView.setBackgroundColor(Color.parseColor("#00FF0000"));
        LinearLayout llView = new LinearLayout(context);
        RelativeLayout.LayoutParams llViewParams = new RelativeLayout.LayoutParams(screenWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        llView.setLayoutParams(llViewParams);
        // Anchors the wrap-content column to the bottom of the full-screen rlView. The dial pad
        // therefore sits at the bottom of the screen, with empty space above it.
        llViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llView.setBackgroundColor(Color.parseColor("#0000FF00"));
        // Clickable, so touches in gaps between keys are consumed by the column instead of passing
        // to views behind it.
        llView.setClickable(true);
        llView.setOrientation(LinearLayout.VERTICAL);
        rlView.addView(llView);
        LinearLayout llDialer = new LinearLayout(context);
        // One params object is shared by the number row and every button row, so changing it later
        // would change all of them at once.
        LinearLayout.LayoutParams llParams =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, 0, 0, 0);
        llDialer.setLayoutParams(llParams);
        llDialer.setOrientation(LinearLayout.HORIZONTAL);
        llView.addView(llDialer);
        // Rows are added top to bottom in this order: number field, keys 1-3, 4-6, 7-9, then *, 0
        // and #, then the action row.
        LinearLayout llButtonRow1 = new LinearLayout(context);
        llButtonRow1.setLayoutParams(llParams);
        llButtonRow1.setOrientation(LinearLayout.HORIZONTAL);
        llView.addView(llButtonRow1);
        LinearLayout llButtonRow2 = new LinearLayout(context);
        llButtonRow2.setLayoutParams(llParams);
        llButtonRow2.setOrientation(LinearLayout.HORIZONTAL);
        llView.addView(llButtonRow2);
        LinearLayout llButtonRow3 = new LinearLayout(context);
        llButtonRow3.setLayoutParams(llParams);
        llButtonRow3.setOrientation(LinearLayout.HORIZONTAL);
        llView.addView(llButtonRow3);
        LinearLayout llButtonRow4 = new LinearLayout(context);
        llButtonRow4.setLayoutParams(llParams);
        llButtonRow4.setOrientation(LinearLayout.HORIZONTAL);
        llView.addView(llButtonRow4);
        LinearLayout llActionButton = new LinearLayout(context);
        llActionButton.setLayoutParams(llParams);
        llActionButton.setOrientation(LinearLayout.HORIZONTAL);
        llActionButton.setGravity(Gravity.CENTER);
        llView.addView(llActionButton);

        // Example for a 1080 x 2340 screen: BTN_WIDTH is 360, BTN_HEIGHT is 234, and DIAL_HEIGHT
        // is 2340*10/100 = 234. Three keys then fill a row exactly.
        int BTN_WIDTH = screenWidth / 3;
        int BTN_HEIGHT = screenHeight / 10;
        int PADDING_STANDARD = BTN_WIDTH / 4;
        int DIAL_HEIGHT = screenHeight * 10 / 100;

        RectView edtDial1Layout = new RectView(context, screenWidth, DIAL_HEIGHT);
        edtDial1Layout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth,
                DIAL_HEIGHT));
        edtDial1Layout.setBackgroundColor(Color.TRANSPARENT);

        llDialer.addView(edtDial1Layout);
        dialInput = new NoSoftKeyboardEditText(context);
        // The field is DIAL_HEIGHT narrower than the screen, which leaves a square of that size
        // free for the backspace icon. On a 1080 px screen it is 1080 - 234 = 846 px wide.
        RelativeLayout.LayoutParams llParams2 = new RelativeLayout.LayoutParams(
                screenWidth - DIAL_HEIGHT,
                DIAL_HEIGHT);

        dialInput.setLayoutParams(llParams2);

        dialInput.setTextColor(Color.parseColor("#" + fontColor));
        dialInput.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        dialInput.setTextSize(25);
        dialInput.setMaxLines(1);

        dialInput.setBackgroundColor(Color.TRANSPARENT);
        dialInput.setCursorVisible(false);

        // Restores the number kept in AppState.dialedNumber when the view is created again.
        dialInput.setText(AppState.dialedNumber);
        int MAX_PHONE_LENGTH = 14;
        // The filter is installed after setText, so a restored number is not cut. The 14-character
        // cap applies only to text entered afterwards.
        dialInput.setFilters(new InputFilter[]
                {new InputFilter.LengthFilter(MAX_PHONE_LENGTH)});


        final int UNIT_BACKSPACE = DIAL_HEIGHT;
        // Padding is 20% of the square on each side. A 234 px square gets 46 px, leaving a 142 px
        // area for the icon.
        final int PADDING_BACKSPACE = UNIT_BACKSPACE * 20 / 100;
        ImageView backspaceButton = new ImageView(context);
        RelativeLayout.LayoutParams backspaceParam = new RelativeLayout.LayoutParams(
                UNIT_BACKSPACE,
                UNIT_BACKSPACE);
        backspaceButton.setLayoutParams(backspaceParam);
        // Right-aligned inside edtDial1Layout, beside the field that occupies the rest of the
        // width from the left.
        backspaceParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        backspaceButton.setBackgroundColor(Color.TRANSPARENT);
        backspaceButton.setImageResource(R.drawable.ic_backspace);
        backspaceButton.setPadding(PADDING_BACKSPACE, PADDING_BACKSPACE, PADDING_BACKSPACE,
                PADDING_BACKSPACE);

        RelativeLayout button = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "1");
        RelativeLayout button2 = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "2");
        RelativeLayout button3 = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "3");
        RelativeLayout button4 = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "4");
        RelativeLayout button5 = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "5");
        RelativeLayout button6 = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "6");
        RelativeLayout button7 = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "7");
        RelativeLayout button8 = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "8");
        RelativeLayout button9 = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "9");


        RelativeLayout buttonStar = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "*");
        RelativeLayout buttonZero = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "0");
        RelativeLayout buttonHash = createKeyButton(context, BTN_WIDTH, BTN_HEIGHT, themeColor,
                "#");

        edtDial1Layout.addView(dialInput);
        edtDial1Layout.addView(backspaceButton);
        llButtonRow1.addView(button);
        llButtonRow1.addView(button2);
        llButtonRow1.addView(button3);
        llButtonRow2.addView(button4);
        llButtonRow2.addView(button5);
        llButtonRow2.addView(button6);
        llButtonRow3.addView(button7);
        llButtonRow3.addView(button8);
        llButtonRow3.addView(button9);
        llButtonRow4.addView(buttonStar);
        llButtonRow4.addView(buttonZero);
        llButtonRow4.addView(buttonHash);

        AppPreferences selectedSIM = AppPreferences.getInstance();
        selectedSIM.getInt(R.string.pref_sim_selected);
        // A count of exactly 2 gives three action buttons of screenWidth/3 (360 px on a 1080 px
        // screen). Any other count, including 0 or 1, gives two buttons of screenWidth/2 (540 px).
        if (AppState.simCount == 2) {
            RelativeLayout call1 = new ColoredPolygonView(context, screenWidth / 3, BTN_HEIGHT, themeColor);
            call1.setLayoutParams(new RelativeLayout.LayoutParams(
                    screenWidth / 3, BTN_HEIGHT));
            call1.setBackgroundColor(Color.TRANSPARENT);
            TextView sim1Text = new TextView(context);
            sim1Text.setLayoutParams(new RelativeLayout.LayoutParams(
                    screenWidth / 3, BTN_HEIGHT));
            sim1Text.setBackgroundColor(Color.TRANSPARENT);
            sim1Text.setText("Sim 1");
            DialerUtils.styleTextView(sim1Text, 18, "FFFFFF", 1);
            sim1Text.setGravity(Gravity.CENTER);
            call1.addView(sim1Text);

            // The cast holds because call1 and call2 are created as ColoredPolygonViews, and
            // createSaveButton returns one.
            sim1Button = (ColoredPolygonView) call1;

            RelativeLayout call2 = new ColoredPolygonView(context, screenWidth / 3, BTN_HEIGHT, themeColor);
            call2.setLayoutParams(new RelativeLayout.LayoutParams(
                    screenWidth / 3, BTN_HEIGHT));
            call2.setBackgroundColor(Color.TRANSPARENT);
            TextView sim2Text = new TextView(context);
            sim2Text.setLayoutParams(new RelativeLayout.LayoutParams(
                    screenWidth / 3, BTN_HEIGHT));
            sim2Text.setBackgroundColor(Color.TRANSPARENT);
            sim2Text.setText("Sim 2");
            DialerUtils.styleTextView(sim2Text, 18, "FFFFFF", 1);
            sim2Text.setGravity(Gravity.CENTER);
            call2.addView(sim2Text);
            sim2Button = (ColoredPolygonView) call2;

            saveButton = (ColoredPolygonView) createSaveButton(context, screenWidth / 3,
                    BTN_HEIGHT, themeColor, activity);

            llActionButton.addView(sim1Button);
            llActionButton.addView(sim2Button);
            llActionButton.addView(saveButton);

            // Each listener receives this fragment and an integer. What the integer selects is
            // decided inside that listener class, so the class and index pairs carry the
            // behaviour.
            sim1Button.setOnClickListener(new InCallClickListener(this, 0));
            sim2Button.setOnClickListener(new ToolbarClickListener(this, 1));
        } else {

            RelativeLayout call = new ColoredPolygonView(context, screenWidth / 2, BTN_HEIGHT, themeColor);
            call.setLayoutParams(new RelativeLayout.LayoutParams(
                    screenWidth / 2, BTN_HEIGHT));
            call.setBackgroundColor(Color.TRANSPARENT);
            TextView callText = new TextView(context);
            callText.setLayoutParams(new RelativeLayout.LayoutParams(
                    screenWidth / 2, BTN_HEIGHT));
            callText.setBackgroundColor(Color.TRANSPARENT);
            callText.setText(R.string.call);
            DialerUtils.styleTextView(callText, 18, "FFFFFF", 1);
            callText.setGravity(Gravity.CENTER);
            call.addView(callText);

            callButton = (ColoredPolygonView) call;

            saveButton = (ColoredPolygonView) createSaveButton(context, screenWidth / 2,
                    BTN_HEIGHT, themeColor, activity);

            llActionButton.addView(callButton);
            llActionButton.addView(saveButton);

            callButton.setOnClickListener(new DialerActionClickListener(this, 1));
        }

        // Each key's behaviour comes from the listener class and index paired with it here, not
        // from the label passed to createKeyButton. Changing what a key does means changing its
        // pair on these lines.
        button.setOnClickListener(new DialpadClickListener(this, 1));
        button2.setOnClickListener(new CallDisconnectClickListener(this, 1));
        button3.setOnClickListener(new KeypadClickListener(this, 1));
        button4.setOnClickListener(new OptionClickListener(this, 1));
        button5.setOnClickListener(new InCallClickListener(this, 1));
        button6.setOnClickListener(new ToolbarClickListener(this, 2));
        button7.setOnClickListener(new DialerActionClickListener(this, 2));
        button8.setOnClickListener(new ToolbarClickListener(this, 0));
        button9.setOnClickListener(new DialerActionClickListener(this, 0));
        buttonStar.setOnClickListener(new DialpadClickListener(this, 0));
        buttonZero.setOnClickListener(new CallDisconnectClickListener(this, 0));
        buttonHash.setOnClickListener(new KeypadClickListener(this, 0));
        // A tap uses the shared DialerClickListener.BACKSPACE and a long press uses the shared
        // ClearNumberLongClickListener.INSTANCE, so neither listener holds a reference to this
        // fragment.
        backspaceButton.setOnClickListener(DialerClickListener.BACKSPACE);
        backspaceButton.setOnLongClickListener(ClearNumberLongClickListener.INSTANCE);
        // Returned as the fragment's root view, sized to the full screen in pixels.
        return rlView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
