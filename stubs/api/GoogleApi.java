// Stand-in for the Play services SDK class the app names api.GoogleApi: a client of one API; doBestEffortWrite hands back a finished task.
package api;

import android.content.Context;

import request.RequestBuilder;
import tasks.Task;

public abstract class GoogleApi<O> {
    public final Context context;
    public final Api<O> api;
    public final O options;
    public final Settings settings;

    public GoogleApi(Context context, Api<O> api, O options, Settings settings) {
        this.context = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    public final <R> Task<R> doBestEffortWrite(RequestBuilder<?, R> request) {
        return new Task<>(null);
    }

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
