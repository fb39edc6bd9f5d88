// Stand-in for the User Messaging Platform SDK interface the app names a5.c_2 (consent information) with its listeners and privacy-options status.
package a5;

import android.app.Activity;

public interface c_2 {
    void requestConsentInfoUpdate(Activity activity, d_2 params, b_2 onSuccess, a_2 onFailure);

    boolean canRequestAds();

    c_3 getPrivacyOptionsRequirementStatus();

    interface a_2 {
        void onConsentInfoUpdateFailure(e_2 formError);
    }

    interface b_2 {
        void onConsentInfoUpdateSuccess();
    }

    enum c_3 {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }
}
