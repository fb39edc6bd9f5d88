// Stand-in for the User Messaging Platform SDK class the app names zzl (consent information): an update succeeds, after it ads can be requested; privacy options are not required unless a caller sets privacyOptionsStatus.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import a5.c_2;
import a5.d_2;

public final class zzl implements c_2 {
    public boolean updated;
    public c_2.c_3 privacyOptionsStatus = c_2.c_3.UNKNOWN;

    @Override
    public void requestConsentInfoUpdate(Activity activity, d_2 params, c_2.b_2 onSuccess, c_2.a_2 onFailure) {
        updated = true;
        if (privacyOptionsStatus == c_2.c_3.UNKNOWN) privacyOptionsStatus = c_2.c_3.NOT_REQUIRED;
        onSuccess.onConsentInfoUpdateSuccess();
    }

    @Override
    public boolean canRequestAds() {
        return updated;
    }

    @Override
    public c_2.c_3 getPrivacyOptionsRequirementStatus() {
        return privacyOptionsStatus;
    }
}
