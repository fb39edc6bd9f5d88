// Stand-in for the Google Mobile Ads SDK class the app names u2.b_2 (the interstitial load callback).
package u2;

import j2.l_2;

public abstract class b_2 {
    public void onAdFailedToLoad(l_2 loadAdError) {
    }

    public void onAdLoaded(Object loadedAd) {
    }
}
