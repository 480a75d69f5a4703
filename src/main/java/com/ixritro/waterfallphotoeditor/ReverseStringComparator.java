/*
 * Orders strings from highest to lowest by calling s2.compareTo(s1); AlbumActivity sorts photo
 * paths with the single shared INSTANCE.
 */
package com.ixritro.waterfallphotoeditor;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

// Sorts strings in descending order.
public final class ReverseStringComparator<T> implements Comparator {
    public static final ReverseStringComparator INSTANCE = new ReverseStringComparator();

    @Override
    public int compare(Object o1, Object o2) {
        String s1 = (String) o1;
        String s2 = (String) o2;
        Intrinsics.checkNotNullExpressionValue(s1, "s");
        return s2.compareTo(s1);
    }
}
