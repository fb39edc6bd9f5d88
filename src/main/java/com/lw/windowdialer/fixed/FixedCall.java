/*
 * An immutable snapshot that InCallActivity builds on each ringing redraw. callId is the entry's
 * own id.
 */
package com.lw.windowdialer.fixed;

/** A ringing call as the answer screen shows it: its id, the name or number shown, and its entry. */
public final class FixedCall {
    public final String callId;
    public final String label;
    public final CallEntry telecomCall;

    public FixedCall(String callId, String label, CallEntry telecomCall) {
        this.callId = callId;
        this.label = label;
        this.telecomCall = telecomCall;
    }

    @Override
    public String toString() {
        return "FixedCall{" + callId + "}";
    }
}
