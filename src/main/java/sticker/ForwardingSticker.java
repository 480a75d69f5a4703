/*
 * A drawable sticker that also acts as a touch handler, passing down, move and up events to a
 * replaceable listener such as DeleteListener or FlipListener. With no listener set, every event
 * is ignored. The radius, corner and center fields are only stored here, and radius starts at 30.
 */
package sticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.ixritro.stickerview.StickerView;

public class ForwardingSticker extends DrawableSticker implements StickerTouchListener {

    public float radius = 30.0f;
    public int corner = 0;
    public StickerTouchListener listener;
    public float centerX;
    public float centerY;

    public ForwardingSticker(Drawable drawable,int corner) {
        super(drawable);
        // corner is stored exactly as given, with no range check.
        this.corner = corner;
    }

    @Override
    public void onTouchDown(StickerView view,MotionEvent event) {
        if(this.listener != null)
            this.listener.onTouchDown(view,event);
    }

    @Override
    public void onTouchMove(StickerView view,MotionEvent event) {
        if(this.listener != null)
            this.listener.onTouchMove(view,event);
    }

    @Override
    public void onTouchUp(StickerView view,MotionEvent event) {
        if(this.listener != null)
            this.listener.onTouchUp(view,event);
    }
}
