/*
 * A plain HashMap without synchronisation; FixedCallService adds an entry when a call is added and
 * removes it when the call is removed.
 */
package com.lw.windowdialer.fixed;

import java.util.HashMap;
import java.util.Map;

/** The entries of the calls in progress, by id. */
public final class CallRegistry {
    public static final CallRegistry INSTANCE = new CallRegistry();

    public final Map<String, CallEntry> entries = new HashMap<>();

    public void update(CallEntry entry) {
        // Keyed by id, so a second entry with the same id replaces the first.
        entries.put(entry.id, entry);
    }
}
