/*
 * Handles a tap on any view it is attached to by calling DialerUtils.requestDefaultDialer with the
 * context and activity it was given when it was constructed.
 */
package app.dialer;

import android.app.Activity;
import android.content.Context;
import android.view.View;


public final class DefaultDialerClickListener
        implements View.OnClickListener {

    public final Context context;
    public final Activity activity;

    public DefaultDialerClickListener(Context context,
                                      Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DialerUtils.requestDefaultDialer(context, activity);
    }
}
