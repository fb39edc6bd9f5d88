package app.contacts.ui;

import android.util.Log;

/**
 * Answer of the consent SDK's privacy-options form opened from the settings page. A form error is
 * only logged, the same way ConsentListener logs one.
 */
public final class PrivacyOptionsListener implements a5.b_2.a_2 {
    public static final PrivacyOptionsListener INSTANCE = new PrivacyOptionsListener();

    @Override
    public final void a(a5.e_2 formError) {
        if (formError != null) {
            Log.w("CONSENT", String.format("%s: %s", formError.a, formError.b));
        }
    }
}
