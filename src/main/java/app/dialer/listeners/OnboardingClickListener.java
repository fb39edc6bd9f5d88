/*
 * Serves three taps chosen by mode: mode 0 places a call to a number from ContactDetailsActivity,
 * mode 1 completes first-run setup once every needed permission and role is present, and any other
 * mode declines an incoming call. target and payload change type with mode and each branch casts
 * them, so a mismatch throws ClassCastException. Mode 1 records the finished state both in
 * AppState fields and in persistent preferences.
 */
package app.dialer.listeners;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import incall.CallLogger;
import incall.CallManager;
import app.dialer.AppPreferences;
import app.dialer.DialerUtils;
import state.AppState;
import com.lw.windowdialer.ContactDetailsActivity;
import com.lw.windowdialer.MainActivity;
import com.lw.windowdialer.R;
import com.lw.windowdialer.fixed.FixedCall;
import com.lw.windowdialer.fixed.FixedCallHolder;
import com.lw.windowdialer.fixed.FixedCallService;

/**
 * OnboardingClickListener handles the call button in ContactDetailsActivity, finishing the permission setup
 * and declining a call.
 */
public final class OnboardingClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;
    public final Object payload;

    public OnboardingClickListener(Object target, Object payload, int mode) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // Retrieve required fields
                ContactDetailsActivity contactDetailsActivity = (ContactDetailsActivity) this.target;
                // The number is prepared by encodeDialString before placeCall and tagged with
                // ContactDetails as the source label.
                String number = (String) this.payload;

                // Initiate phone call
                DialerUtils.placeCall(contactDetailsActivity.selfActivity, contactDetailsActivity.rootActivity, DialerUtils.encodeDialString(number), "ContactDetails");
                break;
            case 1:
                Context context = (Context) this.target;
                AppPreferences preferences = (AppPreferences) this.payload;

                // Show a hint unless the app is the default dialer and all permissions and the overlay are granted
                if (!DialerUtils.isDefaultDialerApp(context) || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                        || !Settings.canDrawOverlays(context)) {
                    // A missing permission, role or overlay permission stops the branch here, so
                    // no preference is written.
                    Toast.makeText(context, "" + context.getResources().getString(R.string.please_give), Toast.LENGTH_SHORT).show();
                    break;
                }

                // Set configuration data and make main fragment visible
                AppState.simSubscriptions = DialerUtils.loadSimSubscriptions(context);
                // Tab 1 is shown and also saved as the default page, so the pager and the
                // preference agree.
                MainActivity.tabPager.setCurrentItem(1);
                preferences.putInt(R.string.pref_default_page_key, 1);
                AppState.dialogLayout.setVisibility(View.GONE);

                // Hide main overlay if it's open
                if (AppState.dialogLayout != null && AppState.dialogLayout.getVisibility() == View.VISIBLE) {
                    AppState.dialogLayout.setVisibility(View.GONE);
                }

                // Finalize onboarding tasks
                AppState.configDone = true;
                preferences.putBoolean(R.string.pref_is_config_done, true);
                preferences.putBoolean(R.string.pref_is_ask_permission_dialog_open, false);
                break;
            default:
                FixedCallHolder fixedCallHolder = (FixedCallHolder) this.target;
                Context serviceContext = (Context) this.payload;
                int ACTION_CODE = FixedCallHolder.code;

                FixedCall fixedCall = (FixedCall) fixedCallHolder.call;

                // The decline is logged with the call's label before any action is taken.
                CallLogger.log(fixedCall, "onDecline " + fixedCall.label);

                // Reject / stop the call
                if (fixedCall.telecomCall.state == 3) {
                    FixedCallService.getInstance().stop(serviceContext);
                } else {
                    CallManager.getInstance().reject(fixedCall.telecomCall.id);
                }
                break;
        }

    }
}
