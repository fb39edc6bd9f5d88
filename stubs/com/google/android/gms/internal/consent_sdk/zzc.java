// Stand-in for the User Messaging Platform SDK class the app names zzc: the per-app core that hands out the consent information and the form manager.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zzc {
    private static zzc instance;

    public final zzl consentInformation = new zzl();
    public final zzbq formManager = new zzbq(consentInformation);

    public static synchronized zzc zza(Context context) {
        if (instance == null) instance = new zzc();
        return instance;
    }

    public final zzl zzb() {
        return consentInformation;
    }

    public final zzbq zzc() {
        return formManager;
    }
}
