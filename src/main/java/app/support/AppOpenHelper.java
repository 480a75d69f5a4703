package app.support;

import com.ixritro.waterfallphotoeditor.AppOpenManager;

/**
 * Keeps the AppOpenManager it was created with.
 */
public class AppOpenHelper extends d.c.b.a.a.k {

    public final AppOpenManager manager;

    public AppOpenHelper(AppOpenManager manager) {
        this.manager = manager;
    }
}
