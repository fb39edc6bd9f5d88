// Stand-in for the Google Mobile Ads SDK's InterstitialAd: load reports a loaded ad to its callback at once; show reports shown, then dismissed, to the full-screen callback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import ads.AdScreenCallback;

public final class InterstitialAd {
    public AdScreenCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // Ad unit and request are ignored and loading never fails; the SDK can call
        // onAdFailedToLoad.
        loadCallback.onAdLoaded(new InterstitialAd());
    }

    public final void setFullScreenContentCallback(AdScreenCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public final void show(Activity activity) {
        AdScreenCallback callback = fullScreenContentCallback;
        if (callback == null) return;
        callback.onAdShown();
        callback.onAdDismissed();
    }
}
