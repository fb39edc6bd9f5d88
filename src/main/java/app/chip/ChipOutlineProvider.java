/*
 * Gives a Chip's view the outline of its ChipDrawable, so the view's shape and the elevation
 * shadow drawn from it follow the drawable.
 */
package app.chip;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    public final Chip chip;

    public ChipOutlineProvider(Chip chip) {
        this.chip = chip;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public final void getOutline(View view, Outline outline) {
        ChipDrawable delegate = (ChipDrawable) chip.getChipDrawable();

        if (delegate != null) {
            delegate.getOutline(outline);
        } else {
            // When there is no drawable, a zero outline alpha means the view casts no shadow.
            outline.setAlpha(0.0f);
        }
    }
}
