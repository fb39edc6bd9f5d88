// Stand-in for the User Messaging Platform SDK class the app names zzbg: a consent-form request for an activity, holding the listener told when the form is dismissed.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import a5.b_2;

public final class zzbg {
    public final b_2.a_2 onDismissed;

    public zzbg(Activity activity, b_2.a_2 onDismissed) {
        this.onDismissed = onDismissed;
    }
}
