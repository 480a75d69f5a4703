/*
 * Supplies random booleans through the abstract next(). The static block checks the shared
 * defaults and then creates the instance as a StoredRandomSource. DefaultSource forwards every
 * call to that instance.
 */
package app.random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.setup.Defaults;

public abstract class BoolSource {

    /**
     * Built before instance is assigned; this is harmless because instance is only read when
     * next() is called.
     */
    public static final DefaultSource fallback = new DefaultSource(null);
    public static final BoolSource instance;

    static {
        // Fails early if the shared defaults are missing
        Defaults.instance.getClass();
        instance = new StoredRandomSource();
    }

    public abstract boolean next();

    public static final class DefaultSource extends BoolSource {

        public DefaultSource(DefaultConstructorMarker marker) {}

        @Override
        public boolean next() {
            return BoolSource.instance.next();
        }
    }

}
