/*
 * Pairs a CallManager id with a mutable state code, which is 0 until it is set.
 */
package com.lw.windowdialer.fixed;

/** The app's record of one call: its id in CallManager and its state (3 an upgrade request, 9 disconnecting). */
public final class CallEntry {
    public final String id;
    public int state;

    public CallEntry(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Used for logging, e.g. "CallEntry{id=1, state=0}".
        return "CallEntry{id=" + id + ", state=" + state + "}";
    }
}
