/*
 * Opens an SMS to the stored number by passing the given context, the activity's rootActivity and
 * the number to ContactDetailsActivity.sendSms. The listener holds no state beyond those three
 * values.
 */
package app.dialer.listeners;

import android.content.Context;
import android.view.View;

import com.lw.windowdialer.ContactDetailsActivity;

/**
 * ContactShareOnClickListener handles click events for the message button in ContactDetailsActivity.
 */
public final class ContactShareOnClickListener implements View.OnClickListener {
    /**
     * Only its rootActivity is used, not the activity itself.
     */
    public final ContactDetailsActivity activity;
    public final Context context;
    public final String number;

    public ContactShareOnClickListener(ContactDetailsActivity activity, Context context, String number) {
        this.activity = activity;
        this.context = context;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        // Retrieve required fields
        ContactDetailsActivity activity = this.activity;
        Context context = this.context;
        String number = this.number;

        // Initiate SMS sent intent
        ContactDetailsActivity.sendSms(context, activity.rootActivity, number);
    }
}
