package app.dialer;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Shared stateless instance. A click reads CallLogFragment.permissionActivity and does nothing else.
 */
public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener instance = new NoOpClickListener();

    @Override
    public void onClick(View v) {
        FragmentActivity activity = CallLogFragment.permissionActivity;
    }
}
