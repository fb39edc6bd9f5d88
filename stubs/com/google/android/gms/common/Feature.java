// Stand-in for the Play services SDK class the app names Feature: a feature a call requires.
package com.google.android.gms.common;

public final class Feature {
}
