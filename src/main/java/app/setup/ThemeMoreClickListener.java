/*
 * Opens a fresh picker on each tap, with this listener receiving the result. A picked color is
 * written to the same preference as the presets, the restart flag is raised and MainActivity is
 * relaunched.
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import colorpicker.ColorPickerDialog;
import com.lw.windowdialer.MainActivity;
import com.lw.windowdialer.R;
import app.dialer.AppPreferences;
import state.AppState;

/**
 * Opens the color picker for the theme color; a picked color is stored like a preset one and
 * MainActivity is relaunched. Dismissing the picker changes nothing.
 */
public final class ThemeMoreClickListener implements View.OnClickListener, ColorPickerDialog.Listener {
    public final Context context;
    public final AppPreferences prefs;
    public final Activity activity;

    public ThemeMoreClickListener(Context context, AppPreferences prefs, Activity activity) {
        this.context = context;
        this.prefs = prefs;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new dialog is built on every tap, so the picker always starts at white rather than at
        // the current theme color.
        new ColorPickerDialog(context, this).dialog.show();
    }

    /**
     * Masking with 0xFFFFFF drops the alpha, and %06X keeps leading zeros: 0xFF1E88E5 becomes
     * "1E88E5" and 0xFF0000FF becomes "0000FF".
     */
    @Override
    public final void onColorSelected(int color) {
        // Stored as six hex digits without alpha or '#', as the preset colors are.
        prefs.putString(R.string.pref_theme_color, String.format("%06X", 0xFFFFFF & color));
        AppState.fontColorChanged = true;
        activity.finish();
        context.startActivity(new Intent(context, MainActivity.class));
    }

    @Override
    public final void onDismiss() {
    }
}
