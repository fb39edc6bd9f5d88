// Stand-in for the Google Mobile Ads SDK's InitializationStatus; no members are called.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
