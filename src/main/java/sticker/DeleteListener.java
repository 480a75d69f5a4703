/*
 * Touch handler that deletes the view's currently handled sticker from its list when the touch is
 * released.
 */
package sticker;

import android.util.Log;
import android.view.MotionEvent;

import com.ixritro.stickerview.StickerView;

public class DeleteListener implements StickerTouchListener {
    @Override
    public void onTouchUp(final StickerView view,MotionEvent event) {
        final Sticker handlingSticker = view.handlingSticker;
        // If no sticker is being handled, or it is not in this view's list, nothing is removed and
        // only a debug message is logged.
        if (view.stickers.contains(handlingSticker)) {
            view.stickers.remove(handlingSticker);
            if (view.handlingSticker == handlingSticker) {
                view.handlingSticker = null;
            }
            view.invalidate();
        } else {
            Log.d("StickerView", "remove: the sticker is not in this StickerView");
        }
    }

    @Override
    public void onTouchDown(StickerView view,MotionEvent event) {}

    @Override
    public void onTouchMove(StickerView view,MotionEvent event) {}
}
