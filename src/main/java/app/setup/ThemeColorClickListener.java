/*
 * Stores the chosen preset color, raises the shared restart flag, and relaunches MainActivity so
 * the new color is applied.
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lw.windowdialer.MainActivity;
import com.lw.windowdialer.R;
import app.dialer.AppPreferences;
import state.AppState;

import java.util.List;

/**
 * Applies a preset theme color chosen by position from a list.
 */
public final class ThemeColorClickListener implements View.OnClickListener {
    public final AppPreferences prefs;
    /**
     * A raw list of color strings; the cast in onClick throws ClassCastException for any other
     * element type.
     */
    public final List colors;
    /**
     * Must be a valid position in colors, or get throws IndexOutOfBoundsException.
     */
    public final int index;
    public final Activity activity;
    public final Context context;

    public ThemeColorClickListener(AppPreferences prefs, List colors, int index, Activity activity, Context context) {
        this.prefs = prefs;
        this.colors = colors;
        this.index = index;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        prefs.putString(R.string.pref_theme_color, (String) colors.get(index));
        // The restarted MainActivity reads the new color and opens on the settings page.
        AppState.fontColorChanged = true;
        // The current activity is finished before the new MainActivity starts, so only one is left
        // running.
        activity.finish();
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
