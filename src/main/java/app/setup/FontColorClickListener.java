/*
 * Click listener bound to one entry of a font-color list. It saves that entry as the font-color
 * preference and flags the change in AppState. It then finishes the activity and starts
 * MainActivity.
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

public final class FontColorClickListener implements View.OnClickListener {
    public final AppPreferences prefs;
    public final List colors;
    public final int index;
    public final Activity activity;
    public final Context context;

    public FontColorClickListener(AppPreferences prefs, List colors, int index, Activity activity, Context context) {
        this.prefs = prefs;
        this.colors = colors;
        this.index = index;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        AppPreferences pref = this.prefs;
        List colorList = this.colors;
        int position = this.index;
        Activity activity = this.activity;
        Context context = this.context;
        // The entry is cast to String and written unchanged; ColorPickerCallback writes this same
        // key as six hex digits with no '#'. An index outside the list makes get throw before
        // anything is saved.
        pref.putString(R.string.pref_font_color, (String) colorList.get(position));
        // index is final, so each listener always saves the same entry.
        AppState.fontColorChanged = true;
        activity.finish();
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
