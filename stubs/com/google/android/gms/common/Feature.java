// Stand-in for the Play services SDK class the app names Feature: a named, versioned feature a call requires.
package com.google.android.gms.common;

public final class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
