package app.errors;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.phonenumber.InvalidPhoneNumberException;

/**
 * Hands the faults the contact lists meet to its listeners; the first listener writes them to
 * the log.
 */
public final class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();

    public static final List<ErrorListener> listeners = new CopyOnWriteArrayList<>();

    static {
        listeners.add(new ErrorListener() {
            @Override
            public void onCountMismatch(Object[] counts) {
                Log.w("ErrorReporter", "index counts add up to " + counts[0] + " but the cursor has " + counts[1] + " rows");
            }

            @Override
            public void onParseError(InvalidPhoneNumberException e) {
                Log.w("ErrorReporter", "number does not parse", e);
            }
        });
    }

    public interface ErrorListener {
        /** counts: the sum of the section counts, then the cursor's row count. */
        void onCountMismatch(Object[] counts);

        void onParseError(InvalidPhoneNumberException e);
    }
}
