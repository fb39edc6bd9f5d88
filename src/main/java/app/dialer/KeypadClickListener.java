/*
 * Kind 0 sends the pound key and any other kind sends digit 3, through DialerFragment.pressKey
 * with the owner fragment's context.
 */
package app.dialer;

import android.view.KeyEvent;
import android.view.View;

public final class KeypadClickListener
        implements View.OnClickListener {
    public final int kind;
    public final DialerFragment owner;

    public KeypadClickListener(DialerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_POUND, this.owner.context);
                break;
            }
            default: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_3, this.owner.context);
            }
        }
    }
}
