// Stand-in for the Google Mobile Ads SDK's AdSize, kept as its height in dp; anchoredAdaptive marks an anchored adaptive size.
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * Height only; real is 300x250 dp.
     */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(250);

    public final int height;
    public boolean anchoredAdaptive;

    public AdSize(int height) {
        this.height = height;
    }
}
