// Stand-in for the Google Mobile Ads SDK's AdView (the banner view): a plain layout that takes the height of its ad size once a request is made.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public final void loadAd(AdRequest request) {
        // Fetches no ad, unlike the SDK; only sets a minimum height.
        setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }
}
