/*
 * Shows the album photos in a RecyclerView. onCreateViewHolder inflates album_item, and
 * onBindViewHolder sizes each cell from AppConstant.screenWidth, draws the file at that path as
 * the photo background and attaches a click handler. The handler reaches back through the holder
 * to this adapter's listener, so each adapter has one listener shared by all its cells. Binding
 * failures are caught and reported instead of crashing the list.
 */
package app.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.waterfallphotoeditor.AlbumActivity;
import com.ixritro.waterfallphotoeditor.R;

/**
 * One item per entry of AppConstant.photoPaths, each treated as an image file path.
 */
public final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    /**
     * Inner, non-static holder, so each holder keeps a link to the adapter that created it.
     */
    public final class AlbumViewHolder extends RecyclerView.ViewHolder {

        public AlbumViewHolder(View itemView) {
            super(itemView);
        }

        public AlbumAdapter getAdapter() {
            return AlbumAdapter.this;
        }
    }

    public final Context context;
    /**
     * Receives the chosen path when a cell is clicked, through AlbumItemClickListener.
     */
    public final AlbumActivity.PhotoSelectListener listener;

    @Override
    public int getItemCount() {
        // Reads the shared static list on every call, so the list must only change together with a
        // notify call to the adapter, or RecyclerView may bind a position that no longer exists.
        return AppConstant.photoPaths.size();
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        String path = AppConstant.photoPaths.get(position);
        try {
            // Cell width is the screen width divided by 3.25, truncated; for a 1080 px screen,
            // 1080 / 3.25 = 332.3, giving 332 px.
            int itemSize = (int) (((double) AppConstant.screenWidth) / 3.25d);
            View itemView = holder.itemView;
            RelativeLayout relativeLayout = itemView.findViewById(R.id.albumitem);
            relativeLayout.getLayoutParams().width = itemSize;
            itemView = holder.itemView;
            relativeLayout = itemView.findViewById(R.id.albumitem);
            // Height is 1.5 times the width (332 * 1.5 = 498 px), and the photo view below gets
            // the same 332 x 498 size.
            relativeLayout.getLayoutParams().height = (int) (((double) itemSize) * 1.5d);
            itemView = holder.itemView;
            ImageView imageView = itemView.findViewById(R.id.photo);
            imageView.getLayoutParams().width = itemSize;
            itemView = holder.itemView;
            imageView = itemView.findViewById(R.id.photo);
            imageView.getLayoutParams().height = (int) (((double) itemSize) * 1.5d);
            itemView = holder.itemView;
            ImageView imageView2 = itemView.findViewById(R.id.photo);
            Context context = holder.getAdapter().context;
            Resources resources = context.getResources();
            imageView2.setBackground(new BitmapDrawable(resources, path));
            // A new listener is set on every bind, replacing the one from the holder's previous
            // position, so a recycled cell reports its current path.
            holder.itemView.setOnClickListener(new AlbumItemClickListener(holder, path));
        } catch (Exception e) {
            // Any exception is sent to ErrorReportTask with this tag and its message; the steps
            // after the failure are skipped, so the cell may keep sizes or a click handler from an
            // earlier bind.
            new ErrorReportTask().execute("AlbumAdapter - MyViewHolder", e.getLocalizedMessage());
        }
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView adds the view to the parent
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.album_item, parent, false);
        return new AlbumViewHolder(v);
    }

    public AlbumAdapter(Context context, AlbumActivity.PhotoSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
