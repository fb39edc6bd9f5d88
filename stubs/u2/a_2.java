// Stand-in for the Google Mobile Ads SDK class the app names u2.a_2 (an interstitial ad): load reports a loaded ad to its callback at once; show reports shown, then dismissed, to the full-screen callback.
package u2;

import android.app.Activity;
import android.content.Context;

import ads.AdScreenCallback;
import j2.f_2;

public final class a_2 {
    public AdScreenCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        loadCallback.onAdLoaded(new a_2());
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
