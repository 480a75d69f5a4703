/*
 * Turns one- and two-finger touches on an ImageView into a translate, scale and rotate of a
 * Matrix, then applies that matrix to the view. A down event snapshots the current matrix and
 * enters drag mode. A second finger snapshots it again and enters zoom mode, and each move
 * rebuilds the matrix from the snapshot plus the gesture change. Both matrices are static, so
 * every instance shares one transform. The navigator gets 0.75 while a gesture runs and 1.0 when
 * it ends.
 */
package app.support;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixritro.waterfallphotoeditor.SecondActivity;

public final class ImageTouchListener
        implements View.OnTouchListener {

    /**
     * Gesture modes. 0 means no gesture and is set on up, cancel and pointer-up.
     */
    public static final int MODE_ZOOM;
    public static final int MODE_DRAG;
    public final SecondActivity.FrameListener navigator;

    public float startRotation;
    public float currentRotation;
    public int mode;

    public float startSpacing;

    /**
     * Snapshot taken at gesture start. Drag moves restart from it, so offsets do not compound
     * across events.
     */
    public static Matrix savedMatrix;
    public static Matrix imageMatrix;
    /**
     * Both finger positions at the last second-pointer down, in the order x0, x1, y0, y1. It is
     * replaced with zeros when a gesture ends.
     */
    public float[] lastEvent;
    public PointF startPoint;
    public PointF midPoint;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        try {
            ImageView view = (ImageView)v;
            this.dumpEvent(event);
            // Low byte is the action code: 0 down, 1 up, 2 move, 3 cancel, 5 second pointer down,
            // 6 pointer up.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    ImageTouchListener.savedMatrix.set(ImageTouchListener.imageMatrix);
                    this.startPoint.set(event.getX(), event.getY());
                    this.mode = ImageTouchListener.MODE_DRAG;
                    this.navigator.onAlphaChanged(0.75F);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    this.lastEvent = new float[4];
                    this.mode = 0;
                    this.navigator.onAlphaChanged(1.0F);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.startSpacing = this.calculateSpacing(event);
                    // With fingers under 10 pixels apart, zoom is not entered and the mode stays
                    // as it was. The angle snapshot below is still taken.
                    if (this.startSpacing > (float) 10) {
                        ImageTouchListener.savedMatrix.set(ImageTouchListener.imageMatrix);
                        PointF mid = this.midPoint;
                        float sumX = event.getX(0);
                        sumX += event.getX(1);
                        float y0 = event.getY(0);
                        float y1 = event.getY(1);
                        // Pivot for scaling: fingers at (100,200) and (300,400) give (200,300).
                        mid.set(sumX / (float) 2, (y0 + y1) / (float) 2);
                        this.mode = ImageTouchListener.MODE_ZOOM;
                        this.navigator.onAlphaChanged(0.75F);
                    }

                    this.lastEvent = new float[4];
                    this.lastEvent[0] = event.getX(0);
                    this.lastEvent[1] = event.getX(1);
                    this.lastEvent[2] = event.getY(0);
                    this.lastEvent[3] = event.getY(1);
                    this.startRotation = this.calculateAngle(event);
                    this.navigator.onAlphaChanged(0.75F);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.mode == ImageTouchListener.MODE_DRAG) {
                        // The snapshot is restored first so dx and dy are the total offset since
                        // the down event, not since the last move.
                        ImageTouchListener.imageMatrix.set(ImageTouchListener.savedMatrix);
                        float dx = event.getX() - this.startPoint.x;
                        float dy = event.getY() - this.startPoint.y;
                        ImageTouchListener.imageMatrix.postTranslate(dx, dy);
                        this.navigator.onAlphaChanged(0.75F);
                    } else if (this.mode == ImageTouchListener.MODE_ZOOM) {
                        float newSpacing = this.calculateSpacing(event);
                        if (newSpacing > (float) 10) {
                            ImageTouchListener.imageMatrix.set(ImageTouchListener.savedMatrix);
                            // Scale is relative to the spacing at the second-pointer down: 50
                            // pixels apart then and 100 now gives 2.
                            float scale = newSpacing / this.startSpacing;
                            ImageTouchListener.imageMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                        }

                        if (this.lastEvent != null) {
                            this.currentRotation = this.calculateAngle(event);
                            float dr = this.currentRotation - this.startRotation;
                            // Rotates by the change in the finger-line angle since the second
                            // finger went down, pivoting on the view's center, which is integer
                            // halves of its measured size.
                            ImageTouchListener.imageMatrix.postRotate(dr, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
                        }

                        this.navigator.onAlphaChanged(0.75F);
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.lastEvent = new float[4];
                    this.mode = 0;
                    this.navigator.onAlphaChanged(1.0F);
            }

            // Runs for every event, including codes with no case, so the view always shows the
            // shared matrix.
            view.setImageMatrix(ImageTouchListener.imageMatrix);
        } catch (Exception e) {
            (new ErrorReportTask()).execute(new String[]{"Touch - onTouch", e.getLocalizedMessage()});
        }

        // Returning true consumes the event, so the view keeps receiving the move and up events of
        // the gesture.
        return true;
    }

    // Builds a text description of the event; the result is not used.
    public final void dumpEvent(MotionEvent event) {
        try {
            String[] names = new String[]{"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
            StringBuilder sb = new StringBuilder();
            int action = event.getAction();
            int actionCode = action & MotionEvent.ACTION_MASK;
            sb.append("event ACTION_").append(names[actionCode]);
            if ((actionCode == MotionEvent.ACTION_POINTER_DOWN) || (actionCode == MotionEvent.ACTION_POINTER_UP)) {
                // Bits above ACTION_POINTER_INDEX_SHIFT hold the pointer index: action 0x0105
                // reads as POINTER_DOWN with index 1.
                sb.append("(pid ").append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT).append(")");
            }

            sb.append("[");
            int pointerCount = event.getPointerCount();

            for (int i = 0; i < pointerCount; ++i) {
                sb.append("#").append(i).append("(pid ").append(event.getPointerId(i)).append(")=").append((int) event.getX(i)).append(",").append((int) event.getY(i));
                if ((i + 1) < event.getPointerCount()) {
                    sb.append(";");
                }
            }

            sb.append("]");
        } catch (Exception e) {
            (new ErrorReportTask()).execute(new String[]{"Touch - dumpEvent", e.getLocalizedMessage()});
        }

    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from -180 to 180. Pointer 0 at
     * (100,0) with pointer 1 at the origin gives 0, and pointer 0 at (0,100) gives 90. Two
     * pointers are needed.
     */
    public final float calculateAngle(MotionEvent event) {
        double deltaX = (double)(event.getX(0) - event.getX(1));
        double deltaY = (double)(event.getY(0) - event.getY(1));
        double radians = Math.atan2(deltaY, deltaX);
        double degrees = Math.toDegrees(radians);
        return (float)degrees;
    }

    /**
     * Euclidean distance between the first two pointers: (0,0) and (30,40) give 50.
     */
    public final float calculateSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt((double)(x * x + y * y));
    }

    public ImageTouchListener(Context context, SecondActivity.FrameListener frameListener) {
        this.navigator = frameListener;
        this.mode = 0;
        this.startPoint = new PointF();
        this.midPoint = new PointF();
        this.startSpacing = 1.0F;
    }

    static {
        MODE_DRAG = 1;
        MODE_ZOOM = 2;
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
    }
}
