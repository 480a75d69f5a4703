/*
 * Forwards a tap on a frame cell to the FrameActivity.FrameSelectListener kept by the cell's
 * adapter, passing the drawable id fixed when the cell was bound.
 */
package app.support;

import android.view.View;

public final class FrameClickListener implements View.OnClickListener {

    public final FrameAdapter.FrameViewHolder holder;

    public final int frameId;

    @Override
    public final void onClick(View view) {
        this.holder.adapter.listener.onFrameSelected(this.frameId);
    }

    public FrameClickListener(FrameAdapter.FrameViewHolder holder, int frameId) {
        this.holder = holder;
        this.frameId = frameId;
    }
}
