/*
 * Implements next() by taking the Random held in implStorage of this object and returning its
 * nextBoolean(). The object must be a StoredRandomSource, or the cast throws a ClassCastException.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

public abstract class RandomSource extends BoolSource {

    @Override
    public boolean next() {
        Object storedRandom = ((StoredRandomSource) this).implStorage.get();
        Intrinsics.checkNotNullExpressionValue(storedRandom, "implStorage.get()");
        return ((Random) storedRandom).nextBoolean();
    }
}
