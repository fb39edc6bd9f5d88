/*
 * Handles three clicks chosen by kind, casting the owner in each branch. Kind 0 calls
 * DialerFragment.placeCall with a third argument of 0, kind 1 types 5, and other kinds show the
 * in-call activity's panel. The kind must therefore match the owner's type.
 */
package app.dialer;

import android.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.lw.windowdialer.fixed.InCallActivity;
import com.lw.windowdialer.fixed.InCallFragment;

public final class InCallClickListener
        implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public InCallClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DialerFragment dialerFragment = (DialerFragment)owner;
                DialerFragment.placeCall(dialerFragment.context, dialerFragment.activity, 0);
                break;
            }
            case 1: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_5, ((DialerFragment)owner).context);
                break;
            }
            default: {
                // The owner must be an InCallFragment hosted by an InCallActivity; any other host
                // makes the cast throw ClassCastException.
                Fragment fragment = (InCallFragment)owner;
                int fragmentId = InCallFragment.ID;
                ((InCallActivity)fragment.getActivity()).setPanelShown(true);
            }
        }
    }
}
