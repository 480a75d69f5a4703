package app.support;

import android.view.View;

public final class FrameClickListener implements View.OnClickListener {

    public final FrameAdapter.FrameViewHolder holder;

    public final int position;

    @Override
    public final void onClick(View view) {
        // The value passed on is the drawable resource id, not the adapter position.
        this.holder.adapter.listener.onFrameSelected(this.position);
    }

    public FrameClickListener(FrameAdapter.FrameViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
