/*
 * GoogleApi client for "ClientTelemetry.API". API pairs that name with the shared factory and a
 * new client key. sendTelemetry wraps the data in a TelemetryCall request and sends it as a
 * best-effort write.
 */
package telemetry;

import android.content.Context;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.base.zad;

import api.Api;
import api.GoogleApi;
import options.ApiOptions;
import remote.TelemetryCall;
import request.RequestBuilder;
import tasks.Task;

public final class TelemetryClient extends GoogleApi<ApiOptions> {
    public static final TelemetryClientFactory CLIENT_BUILDER = new TelemetryClientFactory();
    public static final Api<ApiOptions> API = new Api<>("ClientTelemetry.API", CLIENT_BUILDER, new Api.ClientKey<>());

    public final Task<Void> sendTelemetry(TelemetryData data) {
        RequestBuilder.Builder builder = new RequestBuilder.Builder<>();
        // The request lists exactly one required feature and turns autoResolve off before
        // building.
        builder.features = new Feature[]{zad.zaa};
        builder.autoResolve = false;
        builder.runner = new TelemetryCall(data);
        // The returned Task<Void> carries no value, so callers only learn whether the write
        // completed or failed.
        return doBestEffortWrite(builder.build());
    }

    public TelemetryClient(Context context) {
        super(context, API, ApiOptions.DEFAULT_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    }
}
