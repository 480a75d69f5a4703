/*
 * Click handler for one app cell: on click it passes the stored AppInfo to the listener of the
 * adapter that owns the holder.
 */
package app.support;

import android.view.View;

public final class AppItemClickListener implements View.OnClickListener {

    public final AppsAdapter.AppViewHolder holder;
    public final AppInfo app;

    @Override
    public final void onClick(View v) {
        this.holder.getAdapter().listener.onAppClick(this.app);
    }

    public AppItemClickListener(AppsAdapter.AppViewHolder holder, AppInfo app) {
        this.holder = holder;
        this.app = app;
    }
}
