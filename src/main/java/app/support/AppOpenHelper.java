/*
 * A Google Mobile Ads full-screen content callback that keeps the AppOpenManager it was created
 * with; it overrides no callbacks here.
 */
package app.support;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.ixritro.waterfallphotoeditor.AppOpenManager;

public class AppOpenHelper extends FullScreenContentCallback {

    public final AppOpenManager manager;

    public AppOpenHelper(AppOpenManager manager) {
        this.manager = manager;
    }
}
