/*
 * Lists the apps in AppConstant.pendingItems as cells sized from the screen width, each showing an
 * icon loaded by Glide with an animation attached, and the app name. Each holder links back to its
 * adapter, so AppItemClickListener can pass the clicked AppInfo to the adapter's listener. Any
 * failure while binding is caught and reported, leaving that cell partly set up.
 */
package app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixritro.waterfallphotoeditor.MainActivity;
import com.ixritro.waterfallphotoeditor.R;

public final class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {

    /**
     * Inner, non-static holder, so click handlers can reach the adapter's context and listener
     * through it.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {

        public AppViewHolder(View itemView) {
            super(itemView);
        }

        public AppsAdapter getAdapter() {
            return AppsAdapter.this;
        }
    }

    public final Context context;
    public final MainActivity.AppClickListener listener;

    @Override
    public int getItemCount() {
        // Reads the shared static list on each call, so the list must change only together with a
        // notify call to the adapter.
        return AppConstant.pendingItems.size();
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        AppInfo app = AppConstant.pendingItems.get(position);
        try {
            // Width is the screen width divided by 4.15, truncated: 1080 / 4.15 = 260.2, so 260
            // px.
            int itemSize = (int) (((double) AppConstant.screenWidth) / 4.15d);
            View itemView = holder.itemView;
            RelativeLayout relativeLayout = itemView.findViewById(R.id.appitem);
            relativeLayout.getLayoutParams().width = itemSize;
            itemView = holder.itemView;
            relativeLayout = itemView.findViewById(R.id.appitem);
            // The cell is 1.5 times as tall as it is wide (390 px for 260), while the icon below
            // stays square at 260 x 260.
            relativeLayout.getLayoutParams().height = (int) (((double) itemSize) * 1.5d);
            itemView = holder.itemView;
            ImageView imageView = itemView.findViewById(R.id.appicon);
            imageView.getLayoutParams().width = itemSize;
            itemView = holder.itemView;
            imageView = itemView.findViewById(R.id.appicon);
            imageView.getLayoutParams().height = itemSize;
            itemView = holder.itemView;
            imageView = itemView.findViewById(R.id.appicon);
            imageView.setAnimation(AppConstant.INSTANCE.createPulseAnimation());
            Context context = holder.getAdapter().context;
            // The icon URL is handed to Glide as the image source. The application context keeps
            // the load from being tied to one screen's lifecycle.
            Glide.with(context.getApplicationContext()).load(app.iconUrl).into((ImageView) holder.itemView.findViewById(R.id.appicon));
            itemView = holder.itemView;
            TextView textView = itemView.findViewById(R.id.appname);
            textView.setText(app.appName);
            // Replaces the listener from the holder's previous position, so a recycled cell
            // reports its current app.
            holder.itemView.setOnClickListener(new AppItemClickListener(holder, app));
        } catch (Exception e) {
            // Any exception is sent to ErrorReportTask with this tag and its message; later steps
            // such as setting the name or click handler are skipped.
            new ErrorReportTask().execute("AppsAdapter - MyViewHolder", e.getLocalizedMessage());
        }
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_item, parent, false);
        return new AppViewHolder(v);
    }

    public AppsAdapter(Context context, MainActivity.AppClickListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
