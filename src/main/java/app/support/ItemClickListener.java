package app.support;

import android.view.View;

public final class ItemClickListener implements View.OnClickListener {

    public final StickerAdapter.StickerViewHolder holder;

    public final int position;

    @Override
    public final void onClick(View view) {
        // Gets the value given at construction, which may not be the adapter position.
        holder.adapter.imageChangeListener.onStickerSelected(this.position);
    }

    public ItemClickListener(StickerAdapter.StickerViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
