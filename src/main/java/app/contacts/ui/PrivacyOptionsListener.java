package app.contacts.ui;

import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

/**
 * Answer of the consent SDK's privacy-options form opened from the settings page. A form error is
 * only logged, the same way ConsentListener logs one.
 */
public final class PrivacyOptionsListener implements ConsentForm.OnConsentFormDismissedListener {
    public static final PrivacyOptionsListener INSTANCE = new PrivacyOptionsListener();

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        if (formError != null) {
            Log.w("CONSENT", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
    }
}
