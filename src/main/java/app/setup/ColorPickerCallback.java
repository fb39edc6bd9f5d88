/*
 * Dialog listener that stores the picked color as the font-color preference and flags the change
 * in AppState. It then finishes the given activity and starts MainActivity; onDismiss does
 * nothing.
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import colorpicker.ColorPickerDialog;
import com.lw.windowdialer.MainActivity;
import com.lw.windowdialer.R;
import app.dialer.AppPreferences;
import state.AppState;

public final class ColorPickerCallback implements ColorPickerDialog.Listener {
    public final AppPreferences prefs;
    public final Activity activity;
    public final Context context;

    public ColorPickerCallback(AppPreferences pref, Activity act, Context ctx) {
        this.prefs = pref;
        this.activity = act;
        this.context = ctx;
    }

    @Override
    public final void onColorSelected(int color) {
        // The mask drops the alpha byte: 0xFF3366CC formats as "#3366CC", and substring(1) then
        // stores "3366CC" without the '#'.
        String hexColor = String.format("#%06X", 16777215 & color);
        prefs.putString(R.string.pref_font_color, hexColor.substring(1));
        AppState.fontColorChanged = true;
        activity.finish();
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public final void onDismiss() {
    }
}
