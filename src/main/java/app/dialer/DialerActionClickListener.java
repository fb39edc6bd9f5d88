/*
 * Handles three dialer buttons, chosen by kind: 0 types 9, 1 places a call to the typed number,
 * and any other kind types 7. Typing goes through the static DialerFragment.pressKey with the
 * owner fragment's context.
 */
package app.dialer;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;


import com.lw.windowdialer.R;

import java.util.Objects;

public final class DialerActionClickListener
        implements View.OnClickListener {
    public final int kind;
    public final DialerFragment owner;

    public DialerActionClickListener(DialerFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_9, this.owner.context);
                break;
            }
            case 1: {
                final Context context = this.owner.context;
                final FragmentActivity activity = this.owner.activity;
                // A call is placed only when this app is the default dialer; otherwise it asks to
                // become the default and shows a toast. The input must be non-empty, and must
                // still be non-empty after encodeDialString, or a "please enter a number" toast
                // appears. The encoded string goes to placeCall with the tag "MainActivity".
                if (DialerUtils.isDefaultDialerApp(context)) {
                    Objects.requireNonNull(DialerFragment.dialInput.getText());
                    if (!DialerFragment.dialInput.getText().toString().isEmpty() && !DialerUtils.encodeDialString(DialerFragment.dialInput.getText().toString()).equals("")) {
                        DialerUtils.placeCall(context, activity, DialerUtils.encodeDialString(DialerFragment.dialInput.getText().toString()), "MainActivity");
                    }
                    else {
                        Toast.makeText(context, context.getResources().getString(R.string.please_enter_a_number), Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    DialerUtils.requestDefaultDialer(context, activity);
                    Toast.makeText(context, "Your app is not the default dialer app", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_7, this.owner.context);
            }
        }
    }
}
