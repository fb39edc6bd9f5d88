/*
 * Fills the layout's canvas with solid black after the superclass has drawn, so the black covers
 * whatever the superclass painted there.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.LinearLayout;

public final class BlankLayout extends LinearLayout {

    public BlankLayout(Context context) {
        super(context);

        new Paint(Paint.ANTI_ALIAS_FLAG);

        Path pathRef = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
    }
}
