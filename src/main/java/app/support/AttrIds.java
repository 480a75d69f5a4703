/*
 * Holds a fixed table of five integer ids in one public static array, filled once when the class
 * loads.
 */
package app.support;

public final class AttrIds {
    public static final int[] attrIds;

    static {
        attrIds = (new int[]
                {
                        2130903131,
                        2130903132,
                        2130903151,
                        2130903697,
                        2130903699
                });
    }
}
