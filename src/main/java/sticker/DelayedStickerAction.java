package sticker;

import com.ixritro.stickerview.StickerView;

/**
 * Deferred call that adds the sticker to the view at the stored position, as addStickerImmediately
 * places it.
 */
public class DelayedStickerAction implements Runnable {
    public final int position;
    public final StickerView view;
    public final Sticker sticker;

    public DelayedStickerAction(StickerView view,final Sticker sticker,final int position) {
        this.view = view;
        this.sticker = sticker;
        this.position = position;
    }

    @Override
    public void run() {
            this.view.addStickerImmediately(sticker,position);
    }
}
