// Stand-in for the Play services SDK class the app names options.ApiOptions (API options; DEFAULT_OPTIONS carries none).
package options;

public final class ApiOptions {
    public static final ApiOptions DEFAULT_OPTIONS = new ApiOptions();
}
