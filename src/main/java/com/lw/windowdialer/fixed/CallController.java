/*
 * Holds one mutable call entry; InCallActivity creates it from the registry entry.
 */
package com.lw.windowdialer.fixed;

/** What the ongoing-call screen acts on: the entry of its call, null once the call has ended. */
public final class CallController {
    public CallEntry activeCall;

    public CallController(CallEntry activeCall) {
        this.activeCall = activeCall;
    }
}
