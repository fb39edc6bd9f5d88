/*
 * Tap handler offered as four shared instances, one per mode. Three of them hide a shared overlay
 * or dialog view from AppState if it is showing, and the fourth removes the last character typed
 * into the dialer's input field.
 */
package app.dialer.listeners;

import android.text.Editable;
import android.view.View;

import app.dialer.DialerFragment;
import state.AppState;
import com.lw.windowdialer.ContactDetailsActivity;
import com.lw.windowdialer.MainActivity;

import java.util.Objects;

/**
 * DialerClickListener hides the open dialogs or deletes the last character of the dialer input.
 */
public final class DialerClickListener implements View.OnClickListener {
    /**
     * Instances hold only the mode, so these singletons can be attached to any number of views.
     */
    public static final DialerClickListener CLOSE_CONTACT_DIALOG = new DialerClickListener(0);
    public static final DialerClickListener HIDE_OVERLAY = new DialerClickListener(1);
    public static final DialerClickListener HIDE_MAIN_DIALOG = new DialerClickListener(2);
    public static final DialerClickListener BACKSPACE = new DialerClickListener(3);
    /**
     * Any value other than 0, 1 or 2, not only 3, falls through to the backspace branch.
     */
    public final int mode;

    public DialerClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                int REQUEST_CODE = ContactDetailsActivity.REQUEST_CODE;

                // Hide contact dialog if open
                View contactDialogView = AppState.overlayView;
                // The null check covers an overlay that has not been created yet; GONE also
                // removes the view from layout.
                if (contactDialogView != null && contactDialogView.getVisibility() == View.VISIBLE) {
                    AppState.overlayView.setVisibility(View.GONE);
                }
                break;
            // Mode 1 hides dialogLayout; modes 0 and 2 both hide overlayView.
            case 1:
                MainActivity contactActivity = MainActivity.activity;

                // Hide main dialog if open
                View mainDialogView = AppState.dialogLayout;
                if (mainDialogView != null && mainDialogView.getVisibility() == View.VISIBLE) {
                    AppState.dialogLayout.setVisibility(View.GONE);
                }
                break;
            case 2:
                View contactDialogView2 = AppState.overlayView;

                // Hide contact dialog if open
                if (contactDialogView2 != null && contactDialogView2.getVisibility() == View.VISIBLE) {
                    AppState.overlayView.setVisibility(View.GONE);
                }
                break;
            default:
                // Get dialer input
                Editable editable = DialerFragment.dialInput.getText();
                // A null Editable throws NullPointerException here rather than later.
                Objects.requireNonNull(editable);
                String input = editable.toString();

                // Delete last character from input
                if (input.length() >= 1) {
                    input = input.substring(0, input.length() - 1);
                    DialerFragment.dialInput.setText(input);
                }

                break;
        }
    }
}
