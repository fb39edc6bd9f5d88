/*
 * Click handler that passes one number, fixed at construction, to DialerUtils.openInsertContact,
 * together with the activityAlias of the details screen it was built for.
 */
package app.dialer.listeners;

import android.view.View;

import com.lw.windowdialer.RecentContactDetailsActivity;

import app.dialer.DialerUtils;

public final class CallNumberListener implements View.OnClickListener {
    public final RecentContactDetailsActivity activity;
    public final String number;

    public CallNumberListener(RecentContactDetailsActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public final void onClick(View view) {
        // activityAlias is read at click time, not when the listener is constructed.
        DialerUtils.openInsertContact(activity.activityAlias, number);
    }
}
