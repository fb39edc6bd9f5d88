// Stand-in for the Google Mobile Ads SDK's LoadAdError; the stand-in's loads do not fail.
package com.google.android.gms.ads;

/**
 * Empty; the SDK's carries code and message.
 */
public final class LoadAdError {
}
