// Stand-in for the Google Mobile Ads SDK class the app names r2.u2_2 (the SDK singleton); d() tells the listener, if any, that it has initialized.
package r2;

import android.content.Context;

import p2.c_2;

public final class u2_2 {
    private static u2_2 instance;

    public static synchronized u2_2 c() {
        if (instance == null) instance = new u2_2();
        return instance;
    }

    public final void d(Context context, c_2 listener) {
        if (listener != null) listener.a();
    }
}
