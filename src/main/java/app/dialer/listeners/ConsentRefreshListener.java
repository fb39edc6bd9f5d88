package app.dialer.listeners;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialer.CallLogFragment;
import app.dialer.DialerUtils;
import com.google.android.gms.internal.consent_sdk.zzbg;
import com.google.android.gms.internal.consent_sdk.zzbq;
import com.google.android.gms.internal.consent_sdk.zzc;
import com.google.android.gms.internal.consent_sdk.zzct;
import com.google.android.ump.ConsentInformation;
import com.lw.windowdialer.MainActivity;

import java.util.Objects;

/**
 * ConsentRefreshListener reloads the call log on pull-to-refresh and handles a successful consent information update.
 */
public final class ConsentRefreshListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * target is a CallLogFragment for onRefresh and a MainActivity for onConsentInfoUpdateSuccess;
     * each method casts it.
     */
    public final Object target;

    public ConsentRefreshListener(Object target) {
        this.target = target;
    }

    @Override
    public final void onRefresh() {
        // Refresh call log entries
        CallLogFragment callLogFragment = (CallLogFragment) this.target;
        if (ContextCompat.checkSelfPermission(callLogFragment.context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED) {
            LoaderManager.getInstance(callLogFragment).restartLoader(32, null, callLogFragment);
            callLogFragment.loadCallLog();
        } else {
            // Stops the refresh indicator before asking for permission, so it does not keep
            // spinning while nothing loads.
            if (callLogFragment.swipeRefreshLayout.isRefreshing()) {
                callLogFragment.swipeRefreshLayout.setRefreshing(false);
            }

            DialerUtils.requestPermission(CallLogFragment.permissionActivity, Manifest.permission.READ_CALL_LOG);
        }
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        // Update ad consent information
        MainActivity mainActivity = (MainActivity) this.target;
        Objects.requireNonNull(mainActivity);

        ConsentListener consentListener = new ConsentListener(mainActivity);

        // Check if we can request ads
        if (zzc.zza(mainActivity).zzb().canRequestAds()) {
            // We can request ads
            consentListener.onConsentFormDismissed(null);
        } else {
            // Access consent manager and load consent form
            zzbq consentManager = zzc.zza(mainActivity).zzc();
            zzct.zza();
            zzbg formRequest = new zzbg(mainActivity, consentListener);
            // Otherwise the form request is built, and consentListener.onConsentFormDismissed is
            // passed as the callback for its result.
            consentManager.zzb(formRequest, consentListener::onConsentFormDismissed);
        }
    }
}
