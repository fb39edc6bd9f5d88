/*
 * The constructor builds the whole dialog, and the caller shows the public dialog field. The three
 * slider positions are the only color state. The preview follows every slider change, and OK reads
 * the sliders again when it is tapped.
 */
package colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A plain color picker: a preview swatch over red, green and blue sliders. OK reports the color
 * to the listener; Cancel or back reports a dismissal.
 */
public final class ColorPickerDialog implements SeekBar.OnSeekBarChangeListener {

    public interface Listener {
        void onColorSelected(int color);

        void onDismiss();
    }

    public final AlertDialog dialog;
    private final LinearLayout preview;
    private final SeekBar[] channels = new SeekBar[3];

    public ColorPickerDialog(Context context, Listener listener) {
        // The spacing is a twentieth of the screen width, e.g. 1080 px gives 54 px. The preview is
        // three times that, 162 px tall.
        int pad = context.getResources().getDisplayMetrics().widthPixels / 20;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        preview = new LinearLayout(context);
        preview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad * 3));
        layout.addView(preview);

        // The sliders are red, green and blue in that order. Each runs from 0 to 255 and starts at
        // 255, so the picker opens on white.
        for (int i = 0; i < 3; i++) {
            channels[i] = new SeekBar(context);
            channels[i].setMax(255);
            channels[i].setProgress(255);
            channels[i].setPadding(0, pad, 0, 0);
            channels[i].setOnSeekBarChangeListener(this);
            layout.addView(channels[i]);
        }
        // The listener is attached after setProgress, so the starting value fires no callback. The
        // preview therefore has to be painted once here.
        preview.setBackgroundColor(color());

        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onColorSelected(color()))
                .setNegativeButton(android.R.string.cancel, (d, which) -> listener.onDismiss())
                .setOnCancelListener(d -> listener.onDismiss())
                .create();
    }

    private int color() {
        // Color.rgb is always fully opaque, e.g. 255, 0, 0 gives 0xFFFF0000.
        return Color.rgb(channels[0].getProgress(), channels[1].getProgress(), channels[2].getProgress());
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for every change, made by the user or by code, so the swatch never lags the
        // sliders.
        preview.setBackgroundColor(color());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
