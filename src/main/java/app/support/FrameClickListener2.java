/*
 * Forwards a tap on a thumbnail cell to the SecondActivity.FrameListener kept by the cell's
 * adapter, passing the drawable id fixed at bind time.
 */
package app.support;

import android.view.View;

public final class FrameClickListener2 implements View.OnClickListener {

    public final FrameAdapter2.FrameViewHolder2 holder;

    public final int frameId;

    @Override
    public final void onClick(View view) {
        this.holder.adapter.listener.onFrameSelected(this.frameId);
    }

    public FrameClickListener2(FrameAdapter2.FrameViewHolder2 holder, int frameId) {
        this.holder = holder;
        this.frameId = frameId;
    }
}
