// Stand-in for the Play services SDK class the app names TelemetryData: the data a telemetry write carries.
package com.google.android.gms.common.internal;

public final class TelemetryData {
}
