package callbacks;

import android.util.Log;

/**
 * A failed consent information update is only logged; ads then stay unrequested until consent
 * allows them.
 */
public final class ConsentUpdateFailureListener implements a5.c_2.a_2 {
    public static final ConsentUpdateFailureListener INSTANCE = new ConsentUpdateFailureListener();

    @Override
    public final void onConsentInfoUpdateFailure(a5.e_2 formError) {
        Log.w("CONSENT", String.format("%s: %s", formError.a, formError.b));
    }
}
