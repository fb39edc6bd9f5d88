/*
 * Stateless click handler that hides the shared AppState.overlayView only while it is visible; a
 * null or already hidden container is left alone, and the single INSTANCE serves every caller.
 */
package app.dialer.listeners;

import android.view.View;
import android.widget.RelativeLayout;

import com.lw.windowdialer.RecentContactDetailsActivity;

import state.AppState;

public final class DismissPopupListener implements View.OnClickListener {
    public static final DismissPopupListener INSTANCE = new DismissPopupListener();

    @Override
    public final void onClick(View view) {
        RelativeLayout relativeLayout = RecentContactDetailsActivity.rootLayout;
        View container = AppState.overlayView;
        if (container != null && container.getVisibility() == View.VISIBLE) {
            AppState.overlayView.setVisibility(View.GONE);
        }
    }
}
