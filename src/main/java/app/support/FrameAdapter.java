/*
 * Feeds a RecyclerView grid of frame pictures from a fixed array of 31 drawable ids, one per cell.
 * Binding sizes the cell and its image from AppConstant.screenWidth and sets the drawable as the
 * image background. It then attaches a FrameClickListener, which reaches the
 * FrameActivity.FrameSelectListener through the holder's adapter link and passes the frame's
 * drawable id.
 */
package app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.waterfallphotoeditor.FrameActivity;
import com.ixritro.waterfallphotoeditor.R;

import kotlin.jvm.internal.Intrinsics;

public final class FrameAdapter extends RecyclerView.Adapter {

    /**
     * Called with the chosen frame's drawable id on each tap.
     */
    public final FrameActivity.FrameSelectListener listener;
    /**
     * Position i in the list shows frameIds[i], so getItemCount is its length, 31.
     */
    public final Integer[] frameIds;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever makes FrameViewHolder.
        FrameViewHolder holder=(FrameViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        final int frameId=frameIds[position];
        try {
            // Example: screenWidth 1080 gives 1080 / 2.1 = 514.28, cut to 514 px wide and 771 px
            // high (514 × 1.5).
            int vWidth= (int) (AppConstant.screenWidth/2.1d);
            // The wrapper and the image get the same size, so the frame fills its cell.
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
            // A new listener is set on every bind, so a recycled cell reports the id of the frame
            // it now shows.
            holder.itemView.setOnClickListener(new FrameClickListener(holder, frameId));
        } catch (Exception e) {
            // Any failure while binding is reported under this label and not rethrown.
            new ErrorReportTask().execute(new String[]{"FrameAdapter - MyViewHolder",e.getLocalizedMessage()});
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because the RecyclerView adds the view itself; the parent still
        // supplies layout params.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new FrameViewHolder(v);
    }

    public FrameAdapter(Context ctx, FrameActivity.FrameSelectListener navigateToNextScreen) {
        super();
        Intrinsics.checkNotNullParameter(navigateToNextScreen, "navigateToNextScreen");
        this.listener=navigateToNextScreen;
        this.frameIds=new Integer[]{
			 	R.drawable.frame_01,
				    R.drawable.frame_02,
				    R.drawable.frame_03,
				    R.drawable.frame_04,
				    R.drawable.frame_05,
				    R.drawable.frame_06,
				    R.drawable.frame_07,
				    R.drawable.frame_08,
				    R.drawable.frame_09,
				    R.drawable.frame_10,
				    R.drawable.frame_11,
				    R.drawable.frame_12,
				    R.drawable.frame_13,
				    R.drawable.frame_14,
				    R.drawable.frame_15,
				    R.drawable.frame_16,
				    R.drawable.frame_17,
				    R.drawable.frame_18,
				    R.drawable.frame_19,
				    R.drawable.frame_20,
				    R.drawable.frame_21,
				    R.drawable.frame_22,
				    R.drawable.frame_23,
				    R.drawable.frame_24,
				    R.drawable.frame_25,
				    R.drawable.frame_26,
				    R.drawable.frame_27,
				    R.drawable.frame_28,
				    R.drawable.frame_29,
				    R.drawable.frame_30,
				    R.drawable.frame_31,
				    
				    };
    }

    @Override
    public int getItemCount() {
        return this.frameIds.length;
    }

    public final class FrameViewHolder extends RecyclerView.ViewHolder {
        // Outer adapter, used by the click listener to reach the selection callback
        public final FrameAdapter adapter = FrameAdapter.this;

        public FrameViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
