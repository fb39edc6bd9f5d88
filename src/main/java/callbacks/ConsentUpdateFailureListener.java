/*
 * Logs a failed consent-info update under the CONSENT tag and does nothing else.
 */
package callbacks;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * A failed consent information update is only logged; ads then stay unrequested until consent
 * allows them.
 */
public final class ConsentUpdateFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * The listener has no state, so one shared instance serves every request.
     */
    public static final ConsentUpdateFailureListener INSTANCE = new ConsentUpdateFailureListener();

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        // Writes the error code and then the message, e.g. "2: Network error".
        Log.w("CONSENT", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
    }
}
