package dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Something with a start, stop and destroy lifecycle; its listeners follow it.
 */
public class LifecycleHost {

    /**
     * ArrayList keeps duplicates, so a listener added twice is held twice.
     */
    public final List<Listener> listeners = new ArrayList<>();

    /**
     * Every callback is given the host it belongs to.
     */
    public abstract static class Listener {
        public abstract void onHostStarted(LifecycleHost host);

        public abstract void onHostStopped(LifecycleHost host);

        public abstract void onHostDestroyed(LifecycleHost host);
    }
}
