// Stand-in for the Play services SDK class the app names api.Api: a named API with its client builder and client key.
package api;

public final class Api<O> {
    /**
     * Arguments dropped, unlike Play services' Api.
     */
    public Api(String name, AbstractClientBuilder<?, O> clientBuilder, ClientKey<?> clientKey) {
    }

    public abstract static class AbstractClientBuilder<T, O> {
    }

    public static final class ClientKey<C> {
    }
}
