// Stand-in for the Google Mobile Ads SDK class the app names ads.AdScreenCallback (the full-screen content callback).
package ads;

public abstract class AdScreenCallback {
    public void onAdDismissed() {
    }

    public void onAdFailedToShow() {
    }

    public void onAdShown() {
    }
}
