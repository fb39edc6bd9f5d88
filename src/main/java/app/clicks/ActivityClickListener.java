package app.clicks;

import android.app.Activity;
import android.view.View;

import app.dialer.DialerFragment;
import app.dialer.DialerUtils;

import java.util.Objects;

/**
 * Code 1 is the dialer's Save button: it opens the insert-contact screen with the typed number.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int code;

    public ActivityClickListener(Activity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public final void onClick(View view) {
        if (code == 1) {
            DialerUtils.openInsertContact(activity, Objects.requireNonNull(DialerFragment.dialInput.getText()).toString());
        }
    }
}
