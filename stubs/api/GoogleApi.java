// Stand-in for the Play services SDK class the app names api.GoogleApi: a client of one API; doBestEffortWrite hands back a finished task.
package api;

import android.content.Context;

import request.RequestBuilder;
import tasks.Task;

public abstract class GoogleApi<O> {
    public GoogleApi(Context context, Api<O> api, O options, Settings settings) {
    }

    public final <R> Task<R> doBestEffortWrite(RequestBuilder<?, R> request) {
        // Sends nothing, unlike Play services; just returns new Task.
        return new Task<>();
    }

    public static final class Settings {
        public static final Settings DEFAULT_SETTINGS = new Settings();
    }
}
