package app.setup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.dialer.DialerUtils;
import state.AppState;

public final class HideViewAndSetPhoneClickListener implements View.OnClickListener {
    public final Context context;
    public final Activity activity;
    public final String number;

    public HideViewAndSetPhoneClickListener(Context context, Activity activity, String number) {
        this.context = context;
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final void onClick(View view) {
        // Records rate-app step 1. dialogLayout is a shared static that may be null, so it is checked
        // before hiding.
        DialerUtils.rateAppStep(context, 1);

        if (AppState.dialogLayout != null)
            AppState.dialogLayout.setVisibility(View.GONE);

        // Resets the system bar colors with the number and "000000".
        DialerUtils.setSystemBarColors(activity, number, "000000");
    }
}
