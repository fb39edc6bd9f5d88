/*
 * Draws a black filled rectangle with a thin white outline, inset from the fixed width and height
 * given at construction.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public final class RectView extends RelativeLayout {

    public float width;
    public float height;
    public float inset;

    public Paint paint;

    public RectView(Context context, float squareSizeWidth, float squareSizeHeight) {
        super(context);

        width = squareSizeWidth;
        height = squareSizeHeight;
        // The inset is a thirtieth of the height: height 300 gives an inset of 10, a rectangle
        // from (10,10) to (width-10, 290) and an outline 2 wide.
        inset = height / 30;

        Path path = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        DashPathEffect dashPathEffect = new DashPathEffect(new float[]{4, 10}, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setStrokeWidth(inset / 5);
        // The fill pass comes first so that the white stroke is painted over its edges.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#000000"));
        canvas.drawRect(inset, inset, width - inset, height - inset, paint);

        paint.setStrokeWidth(inset / 5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawRect(inset, inset, width - inset, height - inset, paint);
    }
}
