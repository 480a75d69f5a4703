/*
 * Reports the bound list position of a clicked style cell to the StyleAdapter's listener, reaching
 * it through the view holder's outer adapter reference.
 */
package app.support;

import android.view.View;

public final class StyleItemClickListener
        implements View.OnClickListener {

    public final StyleAdapter.MyViewHolder holder;
    public final int position;

    @Override
    public final void onClick(View v) {
        this.holder.outer.styleListener.onStyleSelected(this.position);
    }

    public StyleItemClickListener(StyleAdapter.MyViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
