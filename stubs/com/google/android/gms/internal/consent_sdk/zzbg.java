// Stand-in for the User Messaging Platform SDK class the app names zzbg: a consent-form request for an activity, holding the listener told when the form is dismissed.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentForm;

public final class zzbg {
    public final ConsentForm.OnConsentFormDismissedListener onDismissed;

    public zzbg(Activity activity, ConsentForm.OnConsentFormDismissedListener onDismissed) {
        this.onDismissed = onDismissed;
    }
}
