/*
 * Each dialpad button gets its own instance: kind 0 sends the star key and any other kind sends
 * digit 1, through DialerFragment.pressKey with the owner fragment's context.
 */
package app.dialer;

import android.view.KeyEvent;
import android.view.View;

public final class DialpadClickListener
        implements View.OnClickListener {
    public final int kind;
    public final DialerFragment owner;

    public DialpadClickListener(DialerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_STAR, this.owner.context);
                break;
            }
            default: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_1, this.owner.context);
            }
        }
    }
}
