// Stand-in for the Google Mobile Ads SDK class the app names j2.h_2 (the banner view): a plain layout that takes the height of its ad size once a request is made.
package j2;

import android.content.Context;
import android.widget.FrameLayout;

public final class h_2 extends FrameLayout {
    public String adUnitId;
    public g_2 adSize;

    public h_2(Context context) {
        super(context);
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setAdSize(g_2 adSize) {
        this.adSize = adSize;
    }

    // Loads the banner for the request.
    public final void a(f_2 request) {
        setMinimumHeight(Math.round(adSize.height * getResources().getDisplayMetrics().density));
    }
}
