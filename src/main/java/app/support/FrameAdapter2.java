/*
 * Feeds a RecyclerView of small frame thumbnails from 31 frame drawables, each cell a fifth of the
 * screen width wide. Binding sizes the cell and its image and sets the drawable as the image
 * background. It then attaches a FrameClickListener2 that hands the frame's drawable id to
 * SecondActivity.FrameListener through the holder's adapter link.
 */
package app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.waterfallphotoeditor.R;
import com.ixritro.waterfallphotoeditor.SecondActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FrameAdapter2 extends RecyclerView.Adapter {

    /**
     * Receives the drawable id of each tapped frame.
     */
    public final SecondActivity.FrameListener listener;

    /**
     * Indexed by adapter position; its length, 31, is the item count.
     */
    public final Integer[] frameIds;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only makes FrameViewHolder2, so this cast holds.
        FrameViewHolder2 holder=(FrameViewHolder2) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        final int frameId=frameIds[position];
        try {
            // Integer division: screenWidth 1080 gives 216 px wide and 216 × 1.5 = 324 px high;
            // 1082 would also give 216.
            int vWidth=AppConstant.screenWidth/5;
            // Cell and image get equal sizes, so the frame fills the whole cell.
            RelativeLayout rl=holder.itemView.findViewById(R.id.frameitem);
            Intrinsics.checkNotNullExpressionValue(rl, "itemView.frameitem");
            rl.getLayoutParams().width=vWidth;
            rl =holder.itemView.findViewById(R.id.frameitem);
            Intrinsics.checkNotNullExpressionValue(rl, "itemView.frameitem");
            rl.getLayoutParams().height=(int)((double)vWidth*1.5d);
            ImageView img=holder.itemView.findViewById(R.id.frame);
            Intrinsics.checkNotNullExpressionValue(img, "itemView.frame");
            img.getLayoutParams().width=vWidth;
            img=holder.itemView.findViewById(R.id.frame);
            Intrinsics.checkNotNullExpressionValue(img, "itemView.frame");
            img.getLayoutParams().height=(int)((double)vWidth*1.5d);
            img=holder.itemView.findViewById(R.id.frame);
            img.setBackgroundResource(frameId);
            // Set on every bind, so a recycled cell reports the frame it now shows.
            holder.itemView.setOnClickListener(new FrameClickListener2(holder, frameId));
        } catch (Exception e) {
            // Bind errors are reported under this label and not rethrown.
            new ErrorReportTask().execute(new String[]{"FrameAdapter2 - MyViewHolder",e.getLocalizedMessage()});
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false since the RecyclerView attaches the view; the parent only supplies
        // layout params.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new FrameViewHolder2(v);
    }

    public FrameAdapter2(Context ctx, SecondActivity.FrameListener frameListener) {
        super();
        Intrinsics.checkNotNullParameter(frameListener, "frameListener");
        this.listener=frameListener;
        this.frameIds=new Integer[]{R.drawable.frame_01, R.drawable.frame_02, R.drawable.frame_03, R.drawable.frame_04, R.drawable.frame_05, R.drawable.frame_06, R.drawable.frame_07, R.drawable.frame_08, R.drawable.frame_09, R.drawable.frame_10, R.drawable.frame_11, R.drawable.frame_12, R.drawable.frame_13, R.drawable.frame_14, R.drawable.frame_15, R.drawable.frame_16, R.drawable.frame_17, R.drawable.frame_18, R.drawable.frame_19, R.drawable.frame_20, R.drawable.frame_21, R.drawable.frame_22, R.drawable.frame_23, R.drawable.frame_24, R.drawable.frame_25, R.drawable.frame_26, R.drawable.frame_27, R.drawable.frame_28, R.drawable.frame_29, R.drawable.frame_30, R.drawable.frame_31};
    }

    @Override
    public int getItemCount() {
        return this.frameIds.length;
    }

    public final class FrameViewHolder2 extends RecyclerView.ViewHolder {
        // Outer adapter, used by the click listener to reach the selection callback
        public final FrameAdapter2 adapter = FrameAdapter2.this;

        public FrameViewHolder2(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
