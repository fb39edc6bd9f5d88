/*
 * Click listener that opens the app's store page and records rate-app step 3 if the launch
 * succeeds. It then hides the shared dialog layout and sets the system bar colors with label and
 * "000000".
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.dialer.DialerUtils;
import state.AppState;

public final class RateAppClickListener implements View.OnClickListener {
    public final Context context;
    public final Activity activity;
    public final String label;

    public RateAppClickListener(Context context, Activity activity, String label) {
        this.context = context;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        try {
            context.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://details?id=com.lw.windowdialer")));
            // Runs only if startActivity did not throw, for example with ActivityNotFoundException
            // when nothing handles market: links, so step 3 is recorded only after a real launch.
            DialerUtils.rateAppStep(context, 3);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Runs even when the launch failed, so the dialog always closes if it exists.
        if (AppState.dialogLayout != null)
            AppState.dialogLayout.setVisibility(View.GONE);

        DialerUtils.setSystemBarColors(activity, label, "000000");
    }
}
