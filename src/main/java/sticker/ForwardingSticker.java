package sticker;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.ixritro.stickerview.StickerView;

/**
 * A drawable sticker that passes every touch phase on to listener. Events are dropped while
 * listener is null.
 */
public class ForwardingSticker extends DrawableSticker implements StickerTouchListener {

    public float borderWidth = 30.0f;
    public int alpha = 0;
    public StickerTouchListener listener;
    public float downX;
    public float downY;

    public ForwardingSticker(Drawable drawable,int alpha) {
        super(drawable);
        // alpha is stored exactly as given, with no range check.
        this.alpha = alpha;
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
