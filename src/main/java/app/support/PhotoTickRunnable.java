package app.support;

import com.ixritro.waterfallphotoeditor.PhotoActivity;

public final class PhotoTickRunnable implements Runnable {
    public final PhotoActivity activity;

    @Override
    public final void run() {
        PhotoActivity activity = this.activity;
        // The count advances on every run; onTick fires only for values 1 to 4, and later runs do
        // nothing.
        ++activity.tickCount;
        if (activity.tickCount < 5) {
            PhotoActivity.onTick(activity);
        }

    }

    public PhotoTickRunnable(PhotoActivity activity) {
        this.activity = activity;
    }
}
