/*
 * Handles one of three clicks, chosen by kind. Kinds 0 and 1 send a digit key press to a
 * DialerFragment. Any other kind disconnects the active call held by an InCallFragment's
 * controller. The owner is stored as Object and cast inside each branch, so the kind given to the
 * constructor must match the owner's type or the cast throws ClassCastException.
 */
package app.dialer;

import android.view.KeyEvent;
import android.view.View;

import com.lw.windowdialer.fixed.CallController;
import com.lw.windowdialer.fixed.CallEntry;
import com.lw.windowdialer.fixed.CallRegistry;
import com.lw.windowdialer.fixed.InCallFragment;

import core.BaseFragment;
import incall.CallLogger;
import incall.CallManager;

public final class CallDisconnectClickListener
        implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    public CallDisconnectClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_0, ((DialerFragment)owner).context);
                break;
            }
            case 1: {
                DialerFragment.pressKey(KeyEvent.KEYCODE_2, ((DialerFragment)owner).context);
                break;
            }
            default: {
                BaseFragment fragment = (InCallFragment)owner;
                int fragmentId = InCallFragment.ID;
                CallController call = (CallController)fragment.controller;
                // Nothing happens without an active call. The entry's state is set to 9 and pushed
                // to CallRegistry before CallManager is asked to disconnect, so the registry holds
                // the new state first. The id is read from that same entry beforehand.
                if (call.activeCall != null) {
                    CallLogger.log(call, new StringBuilder("Disconnecting call: ").append(call.activeCall).toString());
                    CallEntry activeCall = call.activeCall;
                    String callId = activeCall.id;
                    activeCall.state = 9;
                    CallRegistry.INSTANCE.update(activeCall);
                    CallManager.getInstance().disconnect(callId);
                }
            }
        }
    }
}
