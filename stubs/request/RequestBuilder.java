// Stand-in for the Play services SDK class the app names request.RequestBuilder: a call to run against an API, with the features it needs.
package request;

import com.google.android.gms.common.Feature;

import remote.TelemetryCall;

public final class RequestBuilder<A, R> {
    public final Feature[] features;
    public final boolean autoResolve;
    public final TelemetryCall runner;

    public RequestBuilder(Builder<A, R> builder) {
        this.features = builder.features;
        this.autoResolve = builder.autoResolve;
        this.runner = builder.runner;
    }

    public static final class Builder<A, R> {
        public Feature[] features;
        public boolean autoResolve = true;
        public TelemetryCall runner;

        public final RequestBuilder<A, R> build() {
            return new RequestBuilder<>(this);
        }
    }
}
