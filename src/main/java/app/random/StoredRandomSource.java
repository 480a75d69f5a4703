package app.random;

import java.util.Random;

/**
 * Keeps one Random per thread, which RandomSource.next reads.
 */
public final class StoredRandomSource extends RandomSource {

    /**
     * Each thread gets its own Random, created the first time that thread reads it, so threads
     * never share one.
     */
    public final ThreadLocal<Random> implStorage = ThreadLocal.withInitial(Random::new);
}
