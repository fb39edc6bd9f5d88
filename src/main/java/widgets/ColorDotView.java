package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public final class ColorDotView extends RelativeLayout {

    /**
     * Draws a dot filled with a given hex color and ringed by a thin white outline, centred in a
     * box of the sizes given to the constructor.
     */
    public float size;
    public float unit;
    public float cX;
    public float cY;

    public String color;

    public Paint paint;

    public ColorDotView(Context context, float size, float squareSize, String color) {
        super(context);

        this.size = size;
        this.color = color;

        unit = size / 100;
        // The centre x comes from size and the centre y from squareSize, so the dot can sit in a
        // box that is not square.
        cX = size / 2;
        cY = squareSize / 2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);

        Path path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is size/2 minus 9 units: size 200 gives a unit of 2 and a radius of 82.
        float radius = (size / 2) - (9 * unit);
        paint.setStrokeWidth(unit / 2);
        paint.setStyle(Paint.Style.FILL);
        // The color must be six or eight hex digits with no '#', or Color.parseColor throws
        // IllegalArgumentException on each draw.
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawCircle(cX, cY, radius, paint);

        // The paint is shared between both circles, so the style is reset to STROKE after the FILL
        // pass.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(unit / 2);
        paint.setColor(Color.parseColor("#FFFFFF"));
        canvas.drawCircle(cX, cY, radius, paint);

    }
}
