/*
 * Carries the ringing call to the Answer and Decline listeners; STATE is the state
 * InCallActivity.show compares against.
 */
package com.lw.windowdialer.fixed;

import android.telecom.Call;

/** Holds the call of the answer screen for its Answer and Decline buttons. */
public final class FixedCallHolder {
    /** The telecom state of a call the answer screen is shown for. */
    public static final int STATE = Call.STATE_RINGING;
    /** The decline listener's mode. */
    public static final int code = 2;

    public final FixedCall call;

    public FixedCallHolder(FixedCall call) {
        this.call = call;
    }
}
