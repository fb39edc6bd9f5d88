// Stand-in for the Google Mobile Ads SDK class the app names zzchh; AppServices only constructs it.
package com.google.android.gms.internal.ads;

public final class zzchh {
}
