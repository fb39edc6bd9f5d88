/*
 * Touch listener for the second SIM label of the SIM chooser. When the finger lifts, it clears the
 * label's background and calls DialerUtils.placeCallWithSim with the stored number and slot index
 * 1.
 */
package app.setup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.dialer.DialerUtils;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class SimSlotTwoTouchListener implements View.OnTouchListener {

    public final TextView simBtn;
    public final Context context;
    public final String number;

    @SuppressWarnings("ConstantConditions")
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(final View v, final MotionEvent event) {
        final TextView textView = simBtn;
        final Context mContext = context;
        final String phoneNum = number;

        // Only ACTION_UP acts. A press alone starts nothing, a lift still calls even after the
        // finger slides off the label, and ACTION_CANCEL is ignored.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:

                textView.setBackgroundColor(Color.TRANSPARENT);

                DialerUtils.placeCallWithSim(
                        mContext,
                        phoneNum,
                        1
                );
                break;
        }
        // Returning true for every event, ACTION_DOWN included, is what keeps later events such as
        // ACTION_UP coming to this view.
        return true;
    }


}
