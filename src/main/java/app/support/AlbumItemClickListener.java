/*
 * Click handler for one album cell: on click it passes the stored image path to the photo-select
 * listener of the adapter that owns the holder.
 */
package app.support;

import android.view.View;

public final class AlbumItemClickListener implements View.OnClickListener {

    public final AlbumAdapter.AlbumViewHolder holder;
    public final String path;

    @Override
    public final void onClick(View v) {
        this.holder.getAdapter().listener.onPhotoSelected(this.path);
    }

    public AlbumItemClickListener(AlbumAdapter.AlbumViewHolder holder, String path) {
        this.holder = holder;
        this.path = path;
    }
}
