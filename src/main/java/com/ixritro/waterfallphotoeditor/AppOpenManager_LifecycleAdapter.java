/*
 * Routes process lifecycle events to AppOpenManager. Only ON_START is handled, by calling onStart.
 * The catch-all onAny pass returns at once because AppOpenManager declares no ON_ANY handler.
 */
package com.ixritro.waterfallphotoeditor;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // call onStart only once per logger
            if (hasLogger && !logger.approveCall("onStart", 1)) {
                return;
            }
            appOpenManager.onStart();
        }
    }
}
