/*
 * Fills a rectangle inset from every edge of the layout's current size with a hex color given at
 * construction. The path is rebuilt on every draw from getWidth and getHeight, so it follows
 * layout changes.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.LinearLayout;

public final class ColorRectLayout extends LinearLayout {

    public int inset;
    public String color;

    public Paint paint;
    public Path path;

    public ColorRectLayout(Context context, String color, int inset) {
        super(context);
        this.inset = inset;
        this.color = color;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        paint.setStyle(Paint.Style.FILL);
        // Width 100, height 40 and inset 5 give corners from (5,5) to (95,35). Twice the inset
        // exceeding either side makes the corners cross over.
        path.reset();
        path.moveTo(inset, inset);
        path.lineTo((width - (float) inset), inset);
        path.lineTo((width - (float) inset), (height - (float) inset));
        path.lineTo((width - (float) inset), (height - (float) inset));
        path.lineTo((float) inset, (((float) height) - (float) inset));
        path.lineTo((float) inset, (((float) height) - (float) inset));
        path.close();
        // color holds hex digits only, and the '#' is prepended here.
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawPath(path, paint);
    }
}
