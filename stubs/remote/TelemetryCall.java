// Stand-in for the Play services SDK class the app names remote.TelemetryCall: the remote call that logs one TelemetryData.
package remote;

import com.google.android.gms.common.internal.TelemetryData;

public final class TelemetryCall {
    /**
     * Unlike the SDK call, this stub ignores data.
     */
    public TelemetryCall(TelemetryData data) {
    }
}
