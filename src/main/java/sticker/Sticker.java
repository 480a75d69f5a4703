/*
 * Base for the drawable and text stickers: subclasses supply the size, drawable and drawing, while
 * this class holds the transform matrix, the flip flags and fixed-size float buffers. matrix maps
 * the sticker's local space, with its origin at the top-left and extent getWidth() x getHeight(),
 * into view space. The helpers compute the local center, map it through matrix, and list the four
 * corners in an order that follows the flip flags.
 */
package sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The base implement of a sticker. You need to extend this class if you want a new sticker implementation.
 *
 */
public abstract class Sticker {
    /**
     * Fixed-size arrays: 9 floats, the entry count of a 3x3 Matrix, and 8 floats, room for four
     * x,y pairs.
     */
    public final float[] matrixValues = new float[9];
    public final float[] bounds = new float[8];

    public final float[] centerPoint = new float[2];

    public final float[] mappedBounds = new float[8];
    public final float[] boundPoints = new float[8];
    public final RectF rect = new RectF();
    public final Matrix matrix = new Matrix();

    public boolean flippedHorizontally;
    public boolean flippedVertically;

    /**
     * Maps the local center into view space: dstPoint gets the local center, src receives the
     * mapped point, and dst is overwritten with it. Example: a 100 x 60 sticker translated by (10,
     * 20) has center (50, 30), which maps to (60, 50).
     */
    public void mapPoints(PointF dst, float[] src, float[] dstPoint) {
        getCenter(dst);
        dstPoint[0] = dst.x;
        dstPoint[1] = dst.y;
        matrix.mapPoints(src, dstPoint);
        dst.set(src[0], src[1]);
    }

    /**
     * Fills points with the corners as x,y pairs in the order top-left, top-right, bottom-left,
     * bottom-right of the shown image, swapping sides for each flip; points needs at least 8
     * entries. For 100 x 60: unflipped {0,0, 100,0, 0,60, 100,60}; flipped horizontally {100,0,
     * 0,0, 100,60, 0,60}.
     */
    public void getBoundPoints(float[] points) {
        if (!flippedHorizontally) {
            if (!flippedVertically) {
                points[0] = 0;
                points[1] = 0;
                points[2] = getWidth();
                points[3] = 0;
                points[4] = 0;
                points[5] = getHeight();
                points[6] = getWidth();
                points[7] = getHeight();
            } else {
                points[0] = 0;
                points[1] = getHeight();
                points[2] = getWidth();
                points[3] = getHeight();
                points[4] = 0;
                points[5] = 0;
                points[6] = getWidth();
                points[7] = 0;
            }
        } else {
            if (!flippedVertically) {
                points[0] = getWidth();
                points[1] = 0;
                points[2] = 0;
                points[3] = 0;
                points[4] = getWidth();
                points[5] = getHeight();
                points[6] = 0;
                points[7] = getHeight();
            } else {
                points[0] = getWidth();
                points[1] = getHeight();
                points[2] = 0;
                points[3] = getHeight();
                points[4] = getWidth();
                points[5] = 0;
                points[6] = 0;
                points[7] = 0;
            }
        }
    }

    public void getCenter(PointF dst) {
        // Uses float division, so an odd width such as 101 gives 50.5.
        dst.set(getWidth() * 1.0f / 2, getHeight() * 1.0f / 2);
    }

    public abstract Drawable getDrawable();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract void draw(Canvas canvas);
}
