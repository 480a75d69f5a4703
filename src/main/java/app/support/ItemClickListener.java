/*
 * Forwards a tap on a sticker cell to imageChangeListener, reached through the holder's
 * StickerAdapter link, with the id captured when this listener was built.
 */
package app.support;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final StickerAdapter.StickerViewHolder holder;

    public final int stickerId;

    @Override
    public final void onClick(View view) {
        // Passes on the sticker's drawable id, not the adapter position.
        holder.adapter.imageChangeListener.onStickerSelected(this.stickerId);
    }

    public ItemClickListener(StickerAdapter.StickerViewHolder holder, int stickerId) {
        this.holder = holder;
        this.stickerId = stickerId;
    }
}
