/*
 * Forwards full-screen ad events to the activity reached through the holder, logging each under
 * the "Checkads" tag. A dismissal calls the activity's showInterstitialAd. A failure or a
 * successful show clears its interstitialAd field, so that ad object is not offered again.
 */
package com.lw.windowdialer;

import android.util.Log;

import ads.AdScreenCallback;

public final class FullScreenAdCallback extends AdScreenCallback {
    /**
     * Holder given at construction; every callback reaches the activity through its mainActivity
     * field.
     */
    public final MainActivity.MainActivityAdHolder owner;

    public FullScreenAdCallback(MainActivity.MainActivityAdHolder owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public final void onAdDismissed() {
        Log.d("Checkads", "The ad was dismissed.");
        owner.mainActivity.showInterstitialAd();
    }

    @Override
    public final void onAdFailedToShow() {
        Log.d("Checkads", "The ad failed to show.");
        // Clear the ad reference so the ad is not shown a second time.
        owner.mainActivity.interstitialAd = null;
    }

    @Override
    public final void onAdShown() {
        owner.mainActivity.interstitialAd = null;
        Log.d("Checkads", "The ad was shown.");
    }
}
