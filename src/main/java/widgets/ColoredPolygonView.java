/*
 * Draws a rectangle inset from a fixed size given at construction, filled with a hex color and
 * then outlined in white with the same path.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public final class ColoredPolygonView extends RelativeLayout {

    public float width;
    public float height;
    public float inset;

    public String color;

    public Paint paint;
    public Path path;

    public ColoredPolygonView(Context context, float squareSizeWidth, float squareSizeHeight, String color) {
        super(context);

        width = squareSizeWidth;
        height = squareSizeHeight;

        this.color = color;

        // Width 500 gives an inset of 10 and, in onDraw, a white outline 2 wide.
        inset = width / 50;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The path is rebuilt on each draw from the stored fields, so changes to width, height or
        // inset show on the next draw.
        path.reset();
        path.moveTo(inset, inset);
        path.lineTo(width - inset, inset);
        path.lineTo(width - inset, height - inset);
        path.lineTo(inset, height - inset);
        path.close();
        paint.setColor(Color.parseColor("#" + color));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);

        paint.setStrokeWidth(inset / 5);
        paint.setColor(Color.parseColor("#FFFFFF"));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
