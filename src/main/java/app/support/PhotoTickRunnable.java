package app.support;

import com.ixritro.waterfallphotoeditor.PhotoActivity;

public final class PhotoTickRunnable implements Runnable {
    public final PhotoActivity activity;

    @Override
    public final void run() {
        // The count advances on every run; showPasteHint fires only for values 1 to 4, and later runs do
        // nothing.
        ++activity.hintShown;
        if (activity.hintShown < 5) {
            PhotoActivity.showPasteHint(activity);
        }

    }

    public PhotoTickRunnable(PhotoActivity activity) {
        this.activity = activity;
    }
}
