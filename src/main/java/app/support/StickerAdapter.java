/*
 * Supplies a RecyclerView with 32 sticker drawables in a fixed order. Each bound cell is sized to
 * a square from the screen width and filled with a half-resolution decode of its drawable. It also
 * gets a click listener carrying that drawable's resource id. The select listener is stored but
 * not called in this class. Binding failures are passed to ErrorReportTask instead of thrown.
 */
package app.support;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.waterfallphotoeditor.R;
import com.ixritro.waterfallphotoeditor.ThirdActivity;

public final class StickerAdapter
        extends RecyclerView.Adapter {

    public final ThirdActivity.StickerSelectListener imageChangeListener;
    /**
     * The array order sets each list position, and getItemCount follows its length.
     */
    public final Integer[] stickerResIds;
    public final Context context;

    public StickerAdapter(Context context, ThirdActivity.StickerSelectListener stickerSelectListener) {

        super();
        this.context = context;
        this.imageChangeListener = stickerSelectListener;
        this.stickerResIds = new Integer[]{
                R.drawable.st1,
                R.drawable.st2,
                R.drawable.st3,
                R.drawable.st4,
                R.drawable.st5,
                R.drawable.st6,
                R.drawable.st7,
                R.drawable.st8,
                R.drawable.st9,
                R.drawable.st10,
                R.drawable.st11,
                R.drawable.st12,
                R.drawable.st13,
                R.drawable.st14,
                R.drawable.st15,
                R.drawable.st16,
                R.drawable.st17,
                R.drawable.st18,
                R.drawable.st19,
                R.drawable.st20,
                R.drawable.st21,
                R.drawable.st22,
                R.drawable.st23,
                R.drawable.st24,
                R.drawable.st25,
                R.drawable.st26,
                R.drawable.st27,
                R.drawable.st28,
                R.drawable.st29,
                R.drawable.st30,
                R.drawable.st31,
                R.drawable.st32
        };
    }

    @Override
    public int getItemCount() {
        // 32 here, from the fixed array.
        return this.stickerResIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With attachToRoot false, the RecyclerView adds the inflated view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sticker_item, viewGroup, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StickerAdapter.StickerViewHolder holder = (StickerAdapter.StickerViewHolder)viewHolder;
        // The position indexes the array directly. RecyclerView only binds positions below
        // getItemCount.
        final int res = this.stickerResIds[i].intValue();

        try {
            // Three stickers fit across the screen.
            double w = AppConstant.screenWidth / 3.25;
            // Truncated square side: a 1080-pixel-wide screen gives 332, so three cells take 996
            // pixels.
            int imageSize = (int)w;
            try {
                // Edits the existing layout params in place so the container and the image both
                // become imageSize square.
                RelativeLayout frameItem = (RelativeLayout)holder.itemView.findViewById(R.id.frameitem);
                frameItem.getLayoutParams().width = imageSize;
                frameItem = (RelativeLayout)holder.itemView.findViewById(R.id.frameitem);
                frameItem.getLayoutParams().height = imageSize;
                ImageView frame = (ImageView)holder.itemView.findViewById(R.id.frame);
                frame.getLayoutParams().width = imageSize;
                frame = (ImageView)holder.itemView.findViewById(R.id.frame);
                frame.getLayoutParams().height = imageSize;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 2 decodes at half width and half height, which is a quarter of the
                // pixels, for every cell.
                options.inSampleSize = 2;

                ((ImageView)holder.itemView.findViewById(R.id.frame)).setImageBitmap(BitmapFactory.decodeResource(context.getResources(), res, options));
                // The listener gets the resource id rather than the position, so a click
                // identifies the sticker image itself.
                holder.itemView.setOnClickListener(new ItemClickListener(holder, res));
                return;
            } catch (Exception e) {
                (new ErrorReportTask()).execute(new String[]{"StickerAdapter - MyViewHolder", e.getLocalizedMessage()});
            }
        } catch (Exception e) {
            (new ErrorReportTask()).execute(new String[]{"StickerAdapter - MyViewHolder", e.getLocalizedMessage()});
        }

    }

    public final class StickerViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives code that holds only the view holder a path to this adapter.
         */
        public final StickerAdapter adapter = StickerAdapter.this;

        public StickerViewHolder(View view) {
            super(view);
        }
    }
}
