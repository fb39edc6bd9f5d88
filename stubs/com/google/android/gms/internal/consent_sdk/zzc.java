// Stand-in for the User Messaging Platform SDK class the app names zzc: the per-app core that hands out the consent information and the form manager.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;

public final class zzc {
    private static zzc instance;

    public final Context context;
    public final zzl consentInformation = new zzl();
    public final zzbq formManager = new zzbq(consentInformation);

    public zzc(Context context) {
        this.context = context;
    }

    // One core per application, so a new application starts with no consent information.
    public static synchronized zzc zza(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new zzc(app);
        return instance;
    }

    public final zzl zzb() {
        return consentInformation;
    }

    public final zzbq zzc() {
        return formManager;
    }
}
