// Stand-in for the User Messaging Platform SDK class the app names zzl (consent information): an update succeeds, after it ads can be requested; privacy options are not required unless a caller sets privacyOptionsStatus.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;

public final class zzl implements ConsentInformation {
    public boolean updated;
    public ConsentInformation.PrivacyOptionsRequirementStatus privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN;

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params, ConsentInformation.OnConsentInfoUpdateSuccessListener onSuccess, ConsentInformation.OnConsentInfoUpdateFailureListener onFailure) {
        updated = true;
        if (privacyOptionsStatus == ConsentInformation.PrivacyOptionsRequirementStatus.UNKNOWN) privacyOptionsStatus = ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        // Answers at once and never calls onFailure, while the SDK answers asynchronously and can
        // report a FormError.
        onSuccess.onConsentInfoUpdateSuccess();
    }

    @Override
    public boolean canRequestAds() {
        return updated;
    }

    @Override
    public ConsentInformation.PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return privacyOptionsStatus;
    }
}
