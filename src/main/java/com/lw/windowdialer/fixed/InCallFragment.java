/*
 * The ongoing-call view. It reads label and themeColor from its InCallActivity and reuses that
 * activity's screen and tile builders, adding Hang up and Keypad to the row.
 */
package com.lw.windowdialer.fixed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lw.windowdialer.R;

import app.dialer.CallDisconnectClickListener;
import app.dialer.InCallClickListener;
import core.BaseFragment;

/** The ongoing call: the caller, Hang up and Keypad. Its controller is a CallController. */
public class InCallFragment extends BaseFragment {
    /** The view id of the in-call screen's container this fragment is placed in. */
    public static final int ID = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be an InCallActivity, or the cast throws ClassCastException.
        InCallActivity activity = (InCallActivity) getActivity();
        LinearLayout layout = InCallActivity.screen(activity, activity.label);
        LinearLayout row = (LinearLayout) layout.getChildAt(1);
        // The same argument, 2, is passed to both button listeners.
        row.addView(InCallActivity.tile(activity, R.string.hang_up, InCallActivity.RED, new CallDisconnectClickListener(this, 2)));
        row.addView(InCallActivity.tile(activity, R.string.keypad, activity.themeColor, new InCallClickListener(this, 2)));
        return layout;
    }
}
