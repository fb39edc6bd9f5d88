package app.dialer.listeners;

import android.util.Log;

import app.dialer2.AppPreferences;
import com.lw.windowdialer.MainActivity;
import com.lw.windowdialer.R;

import java.util.Objects;

public final class ConsentListener implements a5.b_2.a_2 {
    public final MainActivity activity;

    public ConsentListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs after the consent flow. A form error is only logged, and ads are still requested
     * whenever consent allows it.
     */
    @Override
    public final void a(a5.e_2 formError) {
        MainActivity activity = this.activity;
        a5.c_2 consentInformation;
        MainActivity mainActivity = MainActivity.activity;
        Objects.requireNonNull(activity);
        if (formError != null) {
            // Formats both parts of the form error as "value: value" under the CONSENT tag.
            Log.w("CONSENT", String.format("%s: %s", new Object[]{Integer.valueOf(formError.a), formError.b}));
        }
        if (activity.consentInformation.canRequestAds()) {
            activity.requestAds();
        }
        consentInformation = activity.consentInformation;
        boolean privacyOptionsRequired = false;
        if (consentInformation != null && consentInformation.getPrivacyOptionsRequirementStatus() == a5.c_2.c_3.REQUIRED) {
            privacyOptionsRequired = true;
        }
        // The preference is only ever set to true here and is never cleared by this listener.
        if (privacyOptionsRequired) {
            AppPreferences.getInstance().putBoolean(R.string.pref_key__can_show_privacy_setting, true);
        }
    }
}
