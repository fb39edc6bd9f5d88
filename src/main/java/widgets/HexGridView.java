/*
 * Builds a honeycomb of flat-topped hexagon outlines once, in the constructor, sized from the
 * width and height passed in. onDraw paints black and strokes that stored path. Two passes of
 * hexagons interleave to tile the area, and the columns run past the right edge and the rows past
 * the bottom so the edges are covered.
 */
package widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

public final class HexGridView extends RelativeLayout {

    public Paint paint;
    public Path path;

    public HexGridView(Context context, float width, float height, String color) {
        super(context);

        // A zero size leaves paint and path null, so onDraw draws only the black background.
        if (width == 0 || height == 0) return;

        // Rows run to 120% of the height, so partial hexagons also cover the bottom edge.
        float h = 120*height / 100;
        float unit = width / 60;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(1);
        paint.setColor(Color.parseColor("#4D" + color));
        paint.setStyle(Paint.Style.STROKE);

        path = new Path();

        // Width 600 gives a unit of 10 and a radius of 20, and each hexagon is 40 wide and about
        // 34.64 tall.
        float radius = 2 * unit;
        // A step of 60 degrees: vertex k sits at angle k*60 from the centre, with vertex 0 on the
        // right, which makes the top and bottom edges flat.
        double internalAngle = (2 * Math.PI) / 6;

        float startX = 2 * radius;
        float startY = 2 * radius;

        float vertX = (float) (startX + (radius * (Math.cos(2 * internalAngle))));
        float vertY = (float) (startY + (radius * Math.sin(0 * internalAngle)));

        float vertX2 = (float) (startX + (radius * (Math.cos(1 * internalAngle))));
        float vertY2 = (float) (startY + (radius * Math.sin(1 * internalAngle)));

        // xOffSet works out to the radius (r/2 minus -r/2) and yOffSet to r*sqrt(3)/2, which is
        // half a hexagon's height, for example 20 and about 17.32.
        float xOffSet = vertX2 - vertX;
        float yOffSet = vertY2 - vertY;

        // First pass of hexagon outlines; the second pass below fills the offset columns between them.
        for (float x = 0; x < (width + 6 * unit); x = (2 * radius) + x + xOffSet) {
            for (float y = 0; y < h; y += (yOffSet * 2)) {
                // Each hexagon is its own subpath: a move to vertex 0, five lines, and a line back
                // to vertex 0 to shut the outline.
                this.path.moveTo((float) (x + (radius * Math.cos(0 * internalAngle))), (float) (y + (radius * Math.sin(0 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(1 * internalAngle))), (float) (y + (radius * Math.sin(1 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(2 * internalAngle))), (float) (y + (radius * Math.sin(2 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(3 * internalAngle))), (float) (y + (radius * Math.sin(3 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(4 * internalAngle))), (float) (y + (radius * Math.sin(4 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(5 * internalAngle))), (float) (y + (radius * Math.sin(5 * internalAngle))));
                this.path.lineTo((float) (x + radius * Math.cos(0 * internalAngle)), (float) (y + radius * Math.sin(0 * internalAngle)));
            }
        }

        // Starting at 1.5r and half a hexagon lower (30 and about 17.32 for r 20) puts these
        // hexagons in the gaps, each sharing edges with its neighbours from the first pass.
        startX = (xOffSet / 2) + radius;

        for (float x = startX; x < (width + 6 * unit); x = (2 * radius) + x + xOffSet) {
            for (float y = yOffSet; y < h; y += (yOffSet * 2)) {
                this.path.moveTo((float) (x + (radius * Math.cos(0 * internalAngle))), (float) (y + (radius * Math.sin(0 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(1 * internalAngle))), (float) (y + (radius * Math.sin(1 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(2 * internalAngle))), (float) (y + (radius * Math.sin(2 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(3 * internalAngle))), (float) (y + (radius * Math.sin(3 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(4 * internalAngle))), (float) (y + (radius * Math.sin(4 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(5 * internalAngle))), (float) (y + (radius * Math.sin(5 * internalAngle))));
                this.path.lineTo((float) (x + (radius * Math.cos(0 * internalAngle))), (float) (y + (radius * Math.sin(0 * internalAngle))));
            }
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.BLACK);
        // The null check covers a view built with a zero size, whose path was never created.
        if (path != null) canvas.drawPath(path, paint);
    }
}
