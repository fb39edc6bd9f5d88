/*
 * Handles taps in one of two ways chosen by mode: mode 0 places a call to a number, and any other
 * mode asks for the default dialer role if the app lacks it.
 */
package app.dialer.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.dialer.DialerUtils;

import com.lw.windowdialer.ContactDetailsActivity;

/**
 * ContactActionClickListener handles the call button in ContactDetailsActivity and the request to become the default dialer.
 */
public final class ContactActionClickListener implements View.OnClickListener {
    public final Activity activity;
    /**
     * Holds a String number in mode 0 and a Context in every other mode; a mismatch throws
     * ClassCastException.
     */
    public final Object payload;
    public final int mode;

    public ContactActionClickListener(Activity activity, Object payload, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.payload = payload;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Retrieve required fields
                ContactDetailsActivity activity = (ContactDetailsActivity) this.activity;
                // The number goes through DialerUtils.encodeDialString before placeCall and is
                // tagged with the ContactDetails source label.
                String number = (String) this.payload;

                // Initiate phone call
                DialerUtils.placeCall(activity.selfActivity, activity.rootActivity, DialerUtils.encodeDialString(number), "ContactDetails");
                break;
            default:
                Activity rootActivity = this.activity;
                Context context = (Context) this.payload;

                // If the app is already the default dialer, the tap does nothing.
                if (!DialerUtils.isDefaultDialer(rootActivity)) {
                    DialerUtils.requestDefaultDialer(context, rootActivity);
                }

                break;
        }
    }
}
