/*
 * Opened by FixedCallService with a call id; it looks up the Call in CallManager and the entry in
 * CallRegistry, and closes at once if the call is gone. Two full-size containers overlap: screen
 * shows the answer layout or InCallFragment, and panel, drawn on top, holds the DialerFragment
 * keypad. A registered Call.Callback closes the activity on disconnect and runs show for every
 * other state change. Back hides the panel before it leaves the screen.
 */
package com.lw.windowdialer.fixed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.telecom.Call;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.windowdialer.R;

import app.dialer.DialerFragment;
import app.dialer.listeners.OnboardingClickListener;
import app.dialer.AppPreferences;
import app.dialer.DialerUtils;
import app.setup.PermissionOrAnswerClickListener;
import base.BaseActivity;
import incall.CallManager;
import widgets.ColoredPolygonView;

/**
 * The screen of one call: while it rings, the caller with Answer and Decline; once it goes on, an
 * InCallFragment with Hang up and Keypad, the keypad panel being the app's DialerFragment. It closes
 * when the call ends.
 */
public class InCallActivity extends BaseActivity {
    public static final String EXTRA_ID = "call_id";
    /**
     * Hex without '#', the form tile and styleTextView are given.
     */
    public static final String GREEN = "2E7D32", RED = "C62828";

    public Call call;
    public CallEntry entry;
    public String label, themeColor;
    public FrameLayout screen, panel;
    public InCallFragment fragment;

    public final Call.Callback callback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            // Every state other than disconnected runs show again. Once the fragment exists, show
            // rebuilds the screen only if the call rings again.
            if (state == Call.STATE_DISCONNECTED) finish();
            else show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = getIntent().getStringExtra(EXTRA_ID);
        call = CallManager.getInstance().calls.get(id);
        entry = CallRegistry.INSTANCE.entries.get(id);
        // The call may already be gone when the activity starts; it then closes before any view or
        // callback is set up, which onDestroy allows for.
        if (call == null) {
            finish();
            return;
        }
        AppPreferences.init(this);
        themeColor = AppPreferences.getInstance().getString(R.string.pref_theme_color);
        // The label is resolved once, so a contact edited during the call is not reflected.
        label = FixedCallService.nameOf(this, FixedCallService.numberOf(call));

        RelativeLayout root = new RelativeLayout(this);
        root.setBackgroundColor(Color.BLACK);
        screen = new FrameLayout(this);
        // The fixed id InCallFragment.ID lets the fragment transaction in show find this
        // container. The panel takes a generated id instead.
        screen.setId(InCallFragment.ID);
        root.addView(screen, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panel = new FrameLayout(this);
        panel.setId(View.generateViewId());
        panel.setVisibility(View.GONE);
        // Added after screen, so the panel is drawn on top of it while visible.
        root.addView(panel, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // The callback is registered before the first show and removed in onDestroy.
        call.registerCallback(callback);
        show();
    }

    /** Shows the answer screen while the call rings, else the ongoing-call fragment. */
    public void show() {
        // While ringing, the answer layout is built again and replaces whatever screen held.
        if (call.getState() == FixedCallHolder.STATE) {
            FixedCallHolder holder = new FixedCallHolder(new FixedCall(entry.id, label, entry));
            LinearLayout layout = screen(this, label);
            // Child 1 is the empty button row that screen() builds under the label.
            LinearLayout row = (LinearLayout) layout.getChildAt(1);
            row.addView(tile(this, R.string.answer, GREEN, new PermissionOrAnswerClickListener(holder, this)));
            row.addView(tile(this, R.string.decline, RED, new OnboardingClickListener(holder, this, FixedCallHolder.code)));
            screen.removeAllViews();
            screen.addView(layout);
        } else if (fragment == null) {
            screen.removeAllViews();
            fragment = new InCallFragment();
            fragment.controller = new CallController(entry);
            // InCallFragment is a framework Fragment through BaseFragment, so it needs the
            // framework manager. The keypad's DialerFragment uses the support manager.
            getFragmentManager().beginTransaction().replace(InCallFragment.ID, fragment).commit();
        }
    }

    /** Shows or hides the keypad panel; the first show puts the dialer in it. */
    public void setPanelShown(boolean shown) {
        // The keypad is added only on the first show. commitNow adds it at once, so an immediate
        // second call finds it and does not add a duplicate.
        if (shown && getSupportFragmentManager().findFragmentById(panel.getId()) == null) {
            getSupportFragmentManager().beginTransaction().add(panel.getId(), new DialerFragment()).commitNow();
        }
        panel.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // While the keypad is visible, back only hides it.
        if (panel.getVisibility() == View.VISIBLE) setPanelShown(false);
        else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // call is null when onCreate finished early, and then no callback was registered.
        if (call != null) call.unregisterCallback(callback);
        super.onDestroy();
    }

    /** A column of the caller's name or number over an empty row for the buttons. */
    public static LinearLayout screen(Context context, String label) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Spacing follows the screen width: 1080 px gives 216 px above the label and 108 px above
        // the row.
        layout.setPadding(0, width / 5, 0, 0);
        TextView name = new TextView(context);
        DialerUtils.styleTextView(name, 30, "FFFFFF", Typeface.BOLD);
        name.setGravity(Gravity.CENTER);
        name.setText(label);
        layout.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, width / 10, 0, 0);
        layout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** A coloured tile with a white label; clicks go to the listener. */
    public static ColoredPolygonView tile(Context context, int text, String color, View.OnClickListener listener) {
        // Each tile is a third of the screen wide and half that tall, e.g. 360 by 180 px on a 1080
        // px screen. Two tiles take 720 px, centred in the row.
        int width = context.getResources().getDisplayMetrics().widthPixels / 3;
        int height = width / 2;
        ColoredPolygonView tile = new ColoredPolygonView(context, width, height, color);
        tile.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        tile.setBackgroundColor(Color.TRANSPARENT);
        TextView textView = new TextView(context);
        DialerUtils.styleTextView(textView, 18, "FFFFFF", Typeface.BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setText(text);
        tile.addView(textView, new RelativeLayout.LayoutParams(width, height));
        tile.setOnClickListener(listener);
        return tile;
    }
}
