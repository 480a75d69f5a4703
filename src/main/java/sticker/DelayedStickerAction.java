package sticker;

import com.ixritro.stickerview.StickerView;

/**
 * Deferred call that adds the sticker to the view with the stored delay. Its meaning is set by
 * addStickerImmediately.
 */
public class DelayedStickerAction implements Runnable {
    public final int delay;
    public final StickerView view;
    public final Sticker sticker;

    public DelayedStickerAction(StickerView view,final Sticker sticker,final int delay) {
        this.view = view;
        this.sticker = sticker;
        this.delay = delay;
    }

    @Override
    public void run() {
            this.view.addStickerImmediately(sticker,delay);
    }
}
