package telemetry;

import api.Api;
import options.ApiOptions;

// Builds the clients of the ClientTelemetry API that TelemetryClient names.
public final class TelemetryClientFactory extends Api.AbstractClientBuilder<TelemetryClient, ApiOptions> {
}
