/*
 * Click listener whose role is fixed by the constructor used: mode 0 requests the
 * draw-over-other-apps permission, and mode 1 answers the call held by a FixedCallHolder. target
 * holds the Activity or the holder, and onClick casts it back to match the mode.
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import com.lw.windowdialer.fixed.FixedCall;
import com.lw.windowdialer.fixed.FixedCallHolder;
import com.lw.windowdialer.fixed.FixedCallService;
import app.dialer.DialerUtils;
import incall.CallLogger;
import incall.CallManager;

public final class PermissionOrAnswerClickListener implements View.OnClickListener {
    /*
     * mode 0 : Permission click
     * mode 1 : Answer click
     */
    public final int mode;
    public final Context context;
    /**
     * mode and target are both final and are set together in each constructor, so the casts in
     * onClick always match the stored object.
     */
    public final Object target;

    public PermissionOrAnswerClickListener(Context context, Activity activity) {
        this.mode = 0;
        this.context = context;
        this.target = activity;
    }

    public PermissionOrAnswerClickListener(final FixedCallHolder holder, Context context) {
        this.mode = 1;
        this.target = holder;
        this.context = context;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                Activity activity = (Activity) target;
                // The settings screen opens only when this app is the default dialer and overlay
                // permission is still missing; otherwise the click does nothing.
                if (DialerUtils.isDefaultDialerApp(context) && !Settings.canDrawOverlays(context)) {
                    // open the screen for granting permission
                    activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + context.getPackageName())), 4521);
                }
                break;
            }
            // Any mode other than 0, which here means mode 1, takes this branch.
            default: {
                FixedCallHolder holder = (FixedCallHolder) target;
                // holder.call is read at click time, so the click answers whatever call the holder
                // has then; a null callId means nothing is answered.
                final FixedCall mCall = holder.call;
                if (mCall.callId != null) {
                    // Check whether this is an upgrade request
                    if (mCall.telecomCall.state == 3) {
                        // videoState is 0 in both branches, and that value is logged before
                        // answering.
                        final int videoState = 0;
                        CallLogger.log(mCall, "onAnswer (upgradeCall) mCallId=" + mCall.callId + " videoState=" + videoState);
                        FixedCallService.getInstance().answerUpgrade(videoState, context);
                    } else {
                        final int videoState = 0;
                        CallLogger.log(mCall, "onAnswer (answerCall) mCallId=" + mCall.callId + " videoState=" + videoState);
                        CallManager.getInstance().answerCall(mCall.telecomCall.id, videoState);
                    }
                }
                break;
            }
        }
    }
}
