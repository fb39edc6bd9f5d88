/*
 * Click listener that opens a color picker whose callback gets the same preferences, activity and
 * context, so a picked color follows the ColorPickerCallback path.
 */
package app.setup;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import colorpicker.ColorPickerDialog;
import app.dialer.AppPreferences;

public final class ColorPickerClickListener implements View.OnClickListener {
    public final Context context;
    public final AppPreferences prefs;
    public final Activity activity;

    public ColorPickerClickListener(Context context, AppPreferences prefs, Activity activity) {
        this.context = context;
        this.prefs = prefs;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Context context = this.context;
        AppPreferences pref = this.prefs;
        Activity activity = this.activity;
        // A new dialog and callback are built on every click, so nothing carries over between
        // openings.
        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(context, new ColorPickerCallback(pref, activity, context));
        colorPickerDialog.dialog.show();
    }
}
