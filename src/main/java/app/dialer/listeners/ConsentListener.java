/*
 * Runs after the consent form closes. Any form error is logged with its code and message, ads are
 * requested when consent allows, and a preference is set when privacy options must be offered.
 */
package app.dialer.listeners;

import android.util.Log;

import app.dialer.AppPreferences;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.lw.windowdialer.MainActivity;
import com.lw.windowdialer.R;

import java.util.Objects;

public final class ConsentListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        ConsentInformation consentInformation;
        Objects.requireNonNull(activity);
        if (formError != null) {
            Log.w("CONSENT", String.format("%s: %s", formError.getErrorCode(), formError.getMessage()));
        }
        // A form error does not stop this step, so ads still load whenever canRequestAds is true.
        if (activity.consentInformation.canRequestAds()) {
            activity.requestAds();
        }
        consentInformation = activity.consentInformation;
        boolean privacyOptionsRequired = false;
        if (consentInformation != null && consentInformation.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            privacyOptionsRequired = true;
        }
        if (privacyOptionsRequired) {
            // This preference is only ever set to true here; nothing in this class clears it.
            AppPreferences.getInstance().putBoolean(R.string.pref_key__can_show_privacy_setting, true);
        }
    }
}
