/*
 * Opens the insert-contact screen with an empty initial value through
 * DialerUtils.openInsertContact, using MainActivity's static activityContext; one shared INSTANCE
 * serves every button.
 */
package app.dialer.listeners;

import android.view.View;

import app.dialer.DialerUtils;
import com.lw.windowdialer.MainActivity;

/**
 * ShowDialogClickListener opens the screen for adding a new contact.
 */
public final class ShowDialogClickListener implements View.OnClickListener {
    public static final ShowDialogClickListener INSTANCE = new ShowDialogClickListener();

    @Override
    public final void onClick(View view) {
        DialerUtils.openInsertContact(MainActivity.activityContext, "");
    }
}
