// Stand-in for the Google Mobile Ads SDK class the app names zzcbg: zzc builds the anchored adaptive banner size; the stand-in keeps the given height in dp.
package com.google.android.gms.internal.ads;

import android.content.Context;

import j2.g_2;

public final class zzcbg {
    public static g_2 zzc(Context context, int width, int height, int orientation) {
        return new g_2(height);
    }
}
