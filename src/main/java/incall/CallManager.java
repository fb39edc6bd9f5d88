/*
 * Keeps a process-wide registry of telecom Call objects under decimal string ids, plus a static
 * pointer to the current call. add hands out the next id and makes the call current. answerCall,
 * reject and disconnect look a call up by that id before acting. remove drops a call and picks
 * another held call as current.
 */
package incall;

import android.telecom.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * The telecom calls FixedCallService was handed, by the app's id for each, and the current one
 * (the in-call keypad sends its tones to it).
 */
public final class CallManager {
    private static CallManager instance;
    public static Call currentCall;

    public final Map<String, Call> calls = new HashMap<>();
    private int lastId;

    public static CallManager getInstance() {
        if (instance == null) instance = new CallManager();
        return instance;
    }

    /** Registers the call as the current one and returns its new id. */
    public String add(Call call) {
        // The pre-increment makes the first id "1". Ids are never reused, even after remove.
        String id = String.valueOf(++lastId);
        calls.put(id, call);
        currentCall = call;
        return id;
    }

    /** Forgets the call and returns its id; another call still held becomes the current one. */
    public String remove(Call call) {
        String id = null;
        for (Map.Entry<String, Call> entry : calls.entrySet()) {
            // Matching is by identity. For a call never added, id stays null, calls.remove(null)
            // does nothing, and null is returned.
            if (entry.getValue() == call) id = entry.getKey();
        }
        calls.remove(id);
        // The replacement is whichever call HashMap iteration yields first, not necessarily the
        // newest one.
        if (currentCall == call) currentCall = calls.isEmpty() ? null : calls.values().iterator().next();
        return id;
    }

    public void answerCall(String id, int videoState) {
        Call call = calls.get(id);
        // An unknown or already removed id is ignored here, as it is in reject and disconnect.
        if (call != null) call.answer(videoState);
    }

    public void reject(String id) {
        Call call = calls.get(id);
        if (call != null) call.reject(false, null);
    }

    public void disconnect(String id) {
        Call call = calls.get(id);
        if (call != null) call.disconnect();
    }
}
