/*
 * Paints an inset rectangle in three passes over one path, sized from the layout's current
 * dimensions. The passes are an opaque black fill, the given color as a translucent tint over that
 * fill, and a solid outline in the color. A corner effect of radius 0 leaves the corners square.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.LinearLayout;

public final class CornerRectLayout extends LinearLayout {

    public int inset;

    public String color;
    public String fillColor;

    public Paint paint;
    public CornerPathEffect cornerPathEffect;
    public Path path;

    public CornerRectLayout(Context context, String color, int inset) {
        super(context);
        this.inset = inset;
        this.color = color;
        fillColor = "000000";

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A CornerPathEffect with radius 0 keeps sharp corners, so the path is drawn as a plain
        // rectangle.
        cornerPathEffect = new CornerPathEffect(0);

        path = new Path();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getWidth();
        final int height = getHeight();

        paint.setStyle(Paint.Style.FILL);
        // The path effect stays on the paint for the stroke pass as well.
        paint.setPathEffect(cornerPathEffect);
        path.reset();
        path.moveTo(inset, inset);
        path.lineTo((width - (float) inset), inset);
        path.lineTo((width - (float) inset), (height - (float) inset));
        path.lineTo(inset, (((float) height) - (float) inset));
        path.close();

        paint.setColor(Color.parseColor("#" + fillColor));
        canvas.drawPath(path, paint);

        // Prefixing "26" gives an eight-digit #AARRGGBB string, so the same color is drawn with
        // alpha 0x26 over the black fill.
        paint.setColor(Color.parseColor("#26" + color));
        canvas.drawPath(path, paint);

        // The stroke is centred on the path: with an inset of 8 it covers 4 to 12 pixels from each
        // edge, so its outer half stays inside the view.
        paint.setStrokeWidth(inset);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#" + color));
        canvas.drawPath(path, paint);
    }
}
