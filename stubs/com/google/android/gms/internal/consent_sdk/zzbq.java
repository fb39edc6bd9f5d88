// Stand-in for the User Messaging Platform SDK class the app names zzbq (the consent form manager): a form shows at once and is dismissed with consent given.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentForm;

public final class zzbq {
    public final zzl consentInformation;

    public zzbq(zzl consentInformation) {
        this.consentInformation = consentInformation;
    }

    // Loads and shows the consent form of the request; the user's answer lets ads be requested.
    public final void zzb(zzbg request, ConsentForm.OnConsentFormDismissedListener onLoadFailure) {
        consentInformation.updated = true;
        request.onDismissed.onConsentFormDismissed(null);
    }

    // Shows the privacy options form; it closes without an error.
    public final void zze(Activity activity, ConsentForm.OnConsentFormDismissedListener onDismissed) {
        onDismissed.onConsentFormDismissed(null);
    }
}
