// Stand-in for the Google Mobile Ads SDK class the app names zzcbg: zzc builds the anchored adaptive banner size; the stand-in keeps the given height in dp.
package com.google.android.gms.internal.ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

public final class zzcbg {
    public static AdSize zzc(Context context, int width, int height, int orientation) {
        return new AdSize(height);
    }
}
