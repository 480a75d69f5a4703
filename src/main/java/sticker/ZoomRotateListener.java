/*
 * Scales and rotates the handled sticker around the view's midPoint as the finger moves, and
 * reports the end of the zoom on release. It uses the view's downMatrix, oldDistance and
 * oldRotation as the gesture's starting state.
 */
package sticker;

import android.view.MotionEvent;

import com.ixritro.stickerview.StickerView;

public class ZoomRotateListener implements StickerTouchListener {

    @Override
    public void onTouchDown(StickerView view,MotionEvent event) {}

    @Override
    public void onTouchMove(StickerView view,MotionEvent event) {
        if (view.handlingSticker != null) {
            final float newDistance = view.calculateDistance(view.midPoint.x, view.midPoint.y, event.getX(), event.getY());

            final float newRotation = view.calculateRotation(view.midPoint.x, view.midPoint.y, event.getX(), event.getY());

            // Every move starts over from downMatrix, so scale and rotation are measured from the
            // gesture's start instead of compounding over events.
            view.moveMatrix.set(view.downMatrix);
            // Example: a finger that began 100 px from midPoint and is now 150 px away gives a
            // scale of 1.5.
            final float scale = newDistance / view.oldDistance;
            view.moveMatrix.postScale(scale, scale, view.midPoint.x, view.midPoint.y);
            // Rotates by the change in angle since the gesture's start, about the same midPoint.
            view.moveMatrix.postRotate(newRotation - view.oldRotation, view.midPoint.x, view.midPoint.y);
            // Only the matrix changes here; this method does not invalidate the view.
            view.handlingSticker.matrix.set(view.moveMatrix);
        }
    }

    @Override
    public void onTouchUp(StickerView view,MotionEvent event) {
        // The listener is optional; with none set, release does nothing.
        if (view.getOnStickerOperationListener() != null) {
            view.getOnStickerOperationListener().onStickerZoomFinished(view.getCurrentSticker());
        }
    }
}
