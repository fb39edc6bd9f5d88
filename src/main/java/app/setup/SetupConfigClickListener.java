/*
 * Click handler that reopens setup. It clears the terms-dialog flag, then replaces the contents of
 * the shared AppState.dialogLayout with a newly built setup panel and shows it. It then moves the
 * main tab pager to index 3 and finally clears the config-done flag.
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.dialer.AppPreferences;
import state.AppState;

import com.lw.windowdialer.MainActivity;
import com.lw.windowdialer.R;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class SetupConfigClickListener implements View.OnClickListener {

    public final AppPreferences prefs;
    public final Context context;
    public final Activity activity;
    public final int width;
    public final int height;
    public final String accentColor;
    /**
     * Hex digits without '#', as SetupViewFactory expects; it becomes the panel's text colour.
     */
    public final String fontColor = "FFFFFF";

    @Override
    public final void onClick(final View view) {

        prefs
                .putBoolean(R.string.pref_is_term_condition_dialog_open,false);

        // Clearing first keeps repeated clicks from stacking panels in the shared layout.
        AppState.dialogLayout.removeAllViews();
        AppState.dialogLayout.addView(SetupViewFactory.buildSetupDialog(context,activity,width,height,accentColor,fontColor,prefs));
        AppState.dialogLayout.setVisibility(View.VISIBLE);

        MainActivity.tabPager.setCurrentItem(3);

        prefs
                .putBoolean(R.string.pref_is_config_done,false);
    }


}
