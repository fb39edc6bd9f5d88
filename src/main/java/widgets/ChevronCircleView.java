/*
 * Draws a white outlined circle with a right-pointing chevron inside it, sized by the width and
 * height given to the constructor rather than the laid-out size. Every length is a multiple of a
 * stroke unit taken from the width.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public final class ChevronCircleView extends RelativeLayout {

    public int height;
    public int width;
    public int strokeWidth;

    public Path path;
    public Paint paint;

    public ChevronCircleView(Context context, float squareSizeWidth, float squareSizeHeight) {
        super(context);

        // Returning here leaves paint and path null, which is the state onDraw checks.
        if (squareSizeWidth == 0 || squareSizeHeight == 0) return;

        height = (int) squareSizeHeight;
        width = (int) squareSizeWidth;

        // Truncated to int: width 600 gives 10, so strokes are 20 wide and the circle's radius is
        // 290. A width below 60 gives 0, which collapses the chevron to a single point.
        strokeWidth = (int) (squareSizeWidth / 60);

        path = new Path();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A zero-size view has no paint or path and draws nothing.
        if (paint == null) return;

        paint.setStrokeWidth(strokeWidth * 2);
        canvas.drawCircle(width / 2.0F, height / 2.0F, (width / 2.0F) - strokeWidth, paint);

        path.reset();
        // Chevron points run from (cx-10s, cy-14s) to (cx+10s, cy) and back to (cx-10s, cy+14s),
        // where cx and cy are the centre and s is strokeWidth.
        path.moveTo((width / 2.0F) - strokeWidth * 10, (height / 2.0F) - strokeWidth * 14);
        path.lineTo((width / 2.0F) + strokeWidth * 10, ((height / 2.0F)));
        path.lineTo((width / 2.0F) - strokeWidth * 10, (height / 2.0F) + strokeWidth * 14);
        canvas.drawPath(path, paint);
    }
}
