// Stand-in for the User Messaging Platform SDK class the app names zzbq (the consent form manager): a form shows at once and is dismissed with consent given.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import a5.b_2;

public final class zzbq {
    public final zzl consentInformation;

    public zzbq(zzl consentInformation) {
        this.consentInformation = consentInformation;
    }

    // Loads and shows the consent form of the request; the user's answer lets ads be requested.
    public final void zzb(zzbg request, b_2.a_2 onLoadFailure) {
        consentInformation.updated = true;
        request.onDismissed.a(null);
    }

    // Shows the privacy options form; it closes without an error.
    public final void zze(Activity activity, b_2.a_2 onDismissed) {
        onDismissed.a(null);
    }
}
