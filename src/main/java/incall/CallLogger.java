/*
 * Every line goes to the InCall tag at info level.
 */
package incall;

import android.util.Log;

/** Writes the in-call screen's steps to the log, tagged with the object they concern. */
public final class CallLogger {
    private static final String TAG = "InCall";

    public static void log(Object source, String message) {
        // The source's toString comes first, e.g. "CallEntry{id=1, state=0}: answered".
        Log.i(TAG, source + ": " + message);
    }
}
