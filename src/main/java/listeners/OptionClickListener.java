/*
 * Holds the dialog and a button label. On click it dispatches on the label and then always
 * finishes the dialog activity.
 */
package listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lw.windowdialer.dialogs.floatingDialog.MyCustomDialog;

import app.dialer.DialerUtils;

/**
 * The after-call dialog's buttons: CALL calls the caller back, MESSAGE opens a message to the
 * caller, CANCEL only closes the dialog. Each closes it.
 */
public final class OptionClickListener implements View.OnClickListener {
    public final MyCustomDialog dialog;
    public final String buttonType;

    public OptionClickListener(MyCustomDialog dialog, String buttonType) {
        this.dialog = dialog;
        this.buttonType = buttonType;
    }

    @Override
    public void onClick(View view) {
        // Labels are matched exactly and case-sensitively. Any other value, not only CANCEL,
        // reaches default and just closes the dialog.
        switch (buttonType) {
            case "CALL":
                // The dialog may open in a process where the main screen never counted the SIMs.
                DialerUtils.loadSimSubscriptions(dialog);
                // The dialog fills both of the first two parameters, and the caller's number goes
                // through encodeDialString before dialing.
                DialerUtils.placeCall(dialog, dialog, DialerUtils.encodeDialString(dialog.callerNumber), "MyCustomDialog");
                break;
            case "MESSAGE":
                // Here the number is concatenated unencoded into the smsto: URI, unlike the CALL
                // path.
                dialog.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + dialog.callerNumber)));
                break;
            default:
                break;
        }
        // This runs after either branch has started its activity, so the dialog closes in every
        // case.
        dialog.finish();
    }
}
