/*
 * Draws a thin white circle outline centred in the size given to the constructor, with its radius
 * and stroke both scaled from the height.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public final class CircleView extends RelativeLayout {

    public float strokeUnit;
    public float width;
    public float height;

    public Paint paint;

    public CircleView(Context context, float width, float height) {
        super(context);

        this.width = width;
        this.height = height;
        // Height 300 gives a unit of 10, a stroke of 5 and, in onDraw, a radius of 150 - 50 = 100.
        strokeUnit = height / 30;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeUnit / 2);

        Path path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(width / 2, height / 2, (height / 2) - (strokeUnit * 5), paint);
    }
}
