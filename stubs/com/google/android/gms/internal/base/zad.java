// Stand-in for the Play services SDK class the app names zad: zaa is the client-telemetry feature.
package com.google.android.gms.internal.base;

import com.google.android.gms.common.Feature;

public final class zad {
    public static final Feature zaa = new Feature();
}
