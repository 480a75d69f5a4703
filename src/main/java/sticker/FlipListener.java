/*
 * Mirrors the handled sticker horizontally when the touch is released.
 */
package sticker;

import android.view.MotionEvent;

import com.ixritro.stickerview.StickerView;

public class FlipListener implements StickerTouchListener {
    @Override
    public void onTouchMove(StickerView view, MotionEvent event) {}

    @Override
    public void onTouchUp(StickerView view, MotionEvent event) {
        final Sticker sticker = view.handlingSticker;
        if (sticker != null) {
            // Writes the sticker's local center into the view's shared midPoint, replacing any
            // value left there by earlier gestures.
            sticker.getCenter(view.midPoint);
            // preScale mirrors in the sticker's local space, before its existing transform; for a
            // 200 px wide sticker the axis is x = 100, so local x 0 maps to 200.
            sticker.matrix.preScale(-1, 1, view.midPoint.x, view.midPoint.y);
            // Kept in step with the matrix, so getBoundPoints returns corners in mirrored order.
            sticker.flippedHorizontally = !sticker.flippedHorizontally;
            view.invalidate();
        }
    }

    @Override
    public void onTouchDown(StickerView view, MotionEvent event) {}
}
