/*
 * Three shared instances are built once. HIDE_INCOMING and HIDE_OTHER behave the same, because
 * mode 1 and mode 2 both reach the default branch.
 */
package app.setup;

import android.view.View;

import state.AppState;

/**
 * Hides one shared view. Mode 0 targets overlayView, and every other mode targets dialogLayout.
 */
public final class HideViewClickListener implements View.OnClickListener {
    /**
     * mode is the only field and is final, so one instance can be attached to any number of views.
     */
    public static final HideViewClickListener HIDE_MISSED = new HideViewClickListener(0);
    public static final HideViewClickListener HIDE_INCOMING = new HideViewClickListener(1);
    public static final HideViewClickListener HIDE_OTHER = new HideViewClickListener(2);

    public final int mode;

    public HideViewClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                // Only a VISIBLE view is hidden; a null or INVISIBLE view is left as it is.
                if (AppState.overlayView != null && AppState.overlayView.getVisibility() == View.VISIBLE)
                    AppState.overlayView.setVisibility(View.GONE);
                break;
            }
            case 1:
            default: {
                if (AppState.dialogLayout != null && AppState.dialogLayout.getVisibility() == View.VISIBLE)
                    AppState.dialogLayout.setVisibility(View.GONE);
                break;
            }
        }
    }
}
