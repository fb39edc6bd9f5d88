// Stand-in for the Play services SDK class the app names request.RequestBuilder: a call to run against an API, with the features it needs.
package request;

import com.google.android.gms.common.Feature;

import remote.TelemetryCall;

public final class RequestBuilder<A, R> {
    public static final class Builder<A, R> {
        public Feature[] features;
        public boolean autoResolve;
        public TelemetryCall runner;

        /**
         * Drops these fields, unlike the SDK's built call.
         */
        public final RequestBuilder<A, R> build() {
            return new RequestBuilder<>();
        }
    }
}
