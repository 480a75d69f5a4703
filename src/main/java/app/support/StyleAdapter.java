/*
 * Feeds a RecyclerView eight style button images. Each bound cell's image is sized from the screen
 * height and shown without downsampling. It is given a StyleItemClickListener that passes its
 * position to the stored DrawActivity.StyleListener. Errors while binding go to ErrorReportTask.
 */
package app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.waterfallphotoeditor.DrawActivity;
import com.ixritro.waterfallphotoeditor.R;

public final class StyleAdapter
        extends RecyclerView.Adapter {

    /**
     * This is the callback that a StyleItemClickListener reaches through MyViewHolder.outer.
     */
    public final DrawActivity.StyleListener styleListener;
    public final Integer[] styleResIds;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        StyleAdapter.MyViewHolder holder = (StyleAdapter.MyViewHolder)viewHolder;

        // The position indexes the array directly, and bound positions stay below getItemCount.
        final int res = this.styleResIds[i].intValue();

        try {
            ImageView view = (ImageView)holder.itemView.findViewById(R.id.styles);

            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Both sides scale with screen height, not width: a 1920-pixel-tall screen gives 834
            // wide and 457 tall.
            double w = AppConstant.screenHeight / 2.3;
            try {
                params.width = (int)w;
                view = (ImageView)holder.itemView.findViewById(R.id.styles);

                params = view.getLayoutParams();
                w = AppConstant.screenHeight / 4.2;
                try {
                    params.height = (int)w;
                    ((ImageView)holder.itemView.findViewById(R.id.styles)).setImageResource(res);
                    // The position is fixed at bind time, and the listener reports that index in
                    // styleResIds order.
                    holder.itemView.setOnClickListener(new StyleItemClickListener(holder, i));
                    return;
                } catch (Exception e) {
                    (new ErrorReportTask()).execute(new String[]{"ChangeStyle - MyViewHolder", e.getLocalizedMessage()});
                }
            } catch (Exception e) {
                (new ErrorReportTask()).execute(new String[]{"ChangeStyle - MyViewHolder", e.getLocalizedMessage()});
            }
        } catch (Exception e) {
            (new ErrorReportTask()).execute(new String[]{"ChangeStyle - MyViewHolder", e.getLocalizedMessage()});
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.styles_adapter, viewGroup, false);
        return new StyleAdapter.MyViewHolder(view);
    }

    public StyleAdapter(Context context, DrawActivity.StyleListener styleListener) {
        super();
        this.styleListener = styleListener;
        // The order maps each list position to the style index the listener receives.
        this.styleResIds = new Integer[]{
                R.drawable.button_1,
                R.drawable.button_2,
                R.drawable.button_3,
                R.drawable.button_4,
                R.drawable.button_5,
                R.drawable.button_6,
                R.drawable.button_7,
                R.drawable.button_8
        };
    }

    @Override
    public int getItemCount() {
        // 8, the fixed array length.
        return this.styleResIds.length;
    }

    public final class MyViewHolder extends RecyclerView.ViewHolder {

        // Lets click listeners outside this file reach the enclosing adapter.
        public final StyleAdapter outer = StyleAdapter.this;

        public MyViewHolder(View view) {
            super(view);
        }
    }
}
