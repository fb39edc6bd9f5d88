/*
 * Click handler whose action picks between two jobs. Action 0 dials a stored number from a contact
 * details screen. Any other value opens this app's system settings page when at least one of four
 * runtime permissions is still missing. The fields are untyped, so the constructor's context and
 * target must match the chosen action, or the casts in onClick throw at click time.
 */
package app.dialer.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lw.windowdialer.RecentContactDetailsActivity;

import app.dialer.DialerUtils;

public final class PermissionSettingsListener implements View.OnClickListener {
    public final int action;
    public final Context context;
    /**
     * The number String for action 0, and the Activity that launches the settings page for any
     * other action.
     */
    public final Object object;

    public PermissionSettingsListener(Context context, Object target, int action) {
        this.action = action;
        this.context = context;
        this.object = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // For action 0 the context field must itself be the details activity. It supplies
                // both activity arguments to placeCall, and the number goes through
                // encodeDialString first.
                RecentContactDetailsActivity recentContactDetailsActivity = (RecentContactDetailsActivity) this.context;
                String number = (String) this.object;
                DialerUtils.placeCall(recentContactDetailsActivity.activityRef, recentContactDetailsActivity.activityAlias, DialerUtils.encodeDialString(number), "ContactDetails");
                return;
            default:
                Activity activity = (Activity) this.object;
                // Opens the app's settings page when any required permission is missing
                if (!(ContextCompat.checkSelfPermission(context, "android.permission.READ_CALL_LOG") == PackageManager.PERMISSION_GRANTED) || !(ContextCompat.checkSelfPermission(context, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED) || !(ContextCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED) || ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The package is a literal, so the settings page opened is for that package
                    // name whatever the running app's id is.
                    intent.setData(Uri.fromParts("package", "com.lw.windowdialer", null));
                    // Request code 25 is what the activity's onActivityResult receives when the
                    // user returns from settings.
                    activity.startActivityForResult(intent, 25);
                    return;
                }
                // When all four permissions are granted, the click does nothing.
                return;
        }
    }
}
