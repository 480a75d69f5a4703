package app.setup;

/**
 * The shared defaults that BoolSource checks for before it builds its instance.
 */
public final class Defaults {

    /**
     * One shared instance, created once when the class is initialised.
     */
    public static final Defaults instance = new Defaults();
}
