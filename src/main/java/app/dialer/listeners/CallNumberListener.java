package app.dialer.listeners;

import android.view.View;

import com.lw.windowdialer.RecentContactDetailsActivity;

import app.dialer2.DialerUtils;

/**
 * Clicking passes the number to DialerUtils.openInsertContact through activityAlias. No call is
 * placed here.
 */
public final class CallNumberListener implements View.OnClickListener {
    public final RecentContactDetailsActivity activity;
    public final String number;

    public CallNumberListener(RecentContactDetailsActivity recentContactDetailsActivity, String str) {
        this.activity = recentContactDetailsActivity;
        this.number = str;
    }

    @Override
    public final void onClick(View view) {
        RecentContactDetailsActivity recentContactDetailsActivity = this.activity;
        String str = this.number;
        DialerUtils.openInsertContact(recentContactDetailsActivity.activityAlias, str);
    }
}
