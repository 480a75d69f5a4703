/*
 * Callbacks for the down, move and up phases of a touch, each given the sticker view and the
 * motion event.
 */
package sticker;

import android.view.MotionEvent;

import com.ixritro.stickerview.StickerView;

public interface StickerTouchListener {
    void onTouchDown(StickerView view,MotionEvent event);

    void onTouchMove(StickerView view,MotionEvent event);

    void onTouchUp(StickerView view,MotionEvent event);
}
