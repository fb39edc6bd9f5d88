// Stand-in for the User Messaging Platform SDK's ConsentForm, for its dismissed listener.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        // formError is null when the form closed without an error.
        void onConsentFormDismissed(FormError formError);
    }
}
