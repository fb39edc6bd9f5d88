/*
 * A long press empties the static DialerFragment dial input; returning false leaves the event
 * unconsumed.
 */
package app.dialer;

import android.view.View;

public final class ClearNumberLongClickListener
        implements View.OnLongClickListener {
    public static final ClearNumberLongClickListener INSTANCE = new ClearNumberLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        DialerFragment.dialInput.setText("");
        return false;
    }
}
