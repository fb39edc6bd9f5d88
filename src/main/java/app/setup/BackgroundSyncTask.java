/*
 * An AsyncTask whose worker-thread step tries two DialerUtils deletions of one call-log entry, one
 * after the other, and signals success through its return value. The UI-thread step uses that
 * value to decide whether to show a snackbar in the layout captured at construction. It then posts
 * a runnable that receives this task.
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.android.material.snackbar.Snackbar;
import com.lw.windowdialer.R;
import com.lw.windowdialer.RecentContactDetailsActivity;

import app.dialer.DialerUtils;
import runnables.SnackbarDismissRunnable;

/**
 * Removes the call-log entry callRecordId off the UI thread, then shows a snackbar and dismisses
 * it after a delay.
 */
public final class BackgroundSyncTask extends AsyncTask {

    public Context context;
    public Activity activity;
    public String phoneNumber;
    public String callRecordId;
    public RelativeLayout snackbarLayout;
    public Snackbar snackbar;

    public BackgroundSyncTask(Context context, Activity activity, String phoneNumber, String callRecordId) {
        this.context = context;
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.callRecordId = callRecordId;
        // Reads the static rootLayout once, so the snackbar attaches to whatever layout that field
        // holds when the task is created, not when it finishes.
        this.snackbarLayout = RecentContactDetailsActivity.rootLayout;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Log.d("hii", "" + callRecordId);
        try {
            // If removeCallLogEntry throws, deleteCallLogEntry is tried instead. A second failure
            // is printed and shows no snackbar.
            DialerUtils.removeCallLogEntry(context, activity, callRecordId);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                DialerUtils.deleteCallLogEntry(context, activity, callRecordId);
                Log.d("hii", "" + phoneNumber);
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
        }
        return "background execution completed";
    }

    @Override
    public final void onPostExecute(Object response) {
        // A null result means both deletions failed, so no snackbar appears.
        if (response == null) return;
        // LENGTH_INDEFINITE keeps the snackbar up until something dismisses it. It is stored in
        // the field before this task is handed to the runnable below.
        snackbar = Snackbar.make(snackbarLayout, context.getResources().getString(R.string.call_deleted), Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
        // Handler() binds to the current thread's looper, which is the main thread because
        // onPostExecute runs there, so the runnable runs on the main thread 250 ms later.
        new Handler().postDelayed(new SnackbarDismissRunnable(this, 2), 250);
    }
}
