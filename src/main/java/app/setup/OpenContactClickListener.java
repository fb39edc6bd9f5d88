/*
 * Click listener that places a call to a fixed number through DialerUtils, after passing it
 * through encodeDialString and with the label "MainActivity".
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.dialer.DialerUtils;

public final class OpenContactClickListener implements View.OnClickListener {
    public final String phoneNumber;
    public final Context context;
    public final Activity activity;

    public OpenContactClickListener(String phoneNumber, Context context, Activity activity) {
        this.phoneNumber = phoneNumber;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String phoneNumber = this.phoneNumber;
        Context context = this.context;
        Activity activity = this.activity;
        // A null number makes the click do nothing; an empty string is still passed on.
        if (phoneNumber != null) {
            DialerUtils.placeCall(context, activity, DialerUtils.encodeDialString(phoneNumber), "MainActivity");
        }
    }
}
