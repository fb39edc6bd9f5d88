/*
 * Kind 0 types 8, kind 1 places a call, and any other kind types 6. Digits go through
 * DialerFragment.pressKey with the owner fragment's context.
 */
package app.dialer;

import android.view.KeyEvent;
import android.view.View;

public final class ToolbarClickListener
        implements View.OnClickListener {
    public final int kind;
    public final DialerFragment owner;

    public ToolbarClickListener(DialerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_8, this.owner.context);
                break;
            }
            case 1: {
                DialerFragment dialerFragment = this.owner;
                // The third argument is 1 here and 0 in InCallClickListener kind 0; the two call
                // buttons differ only in that value.
                DialerFragment.placeCall(dialerFragment.context, dialerFragment.activity, 1);
                break;
            }
            default: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_6, this.owner.context);
            }
        }
    }
}
