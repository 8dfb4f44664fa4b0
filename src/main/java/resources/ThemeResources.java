/*
 * Holds one fixed integer resource id, assigned once when the class loads.
 */
package resources;

public final class ThemeResources {
    public static final int themeResId;

    static {
        themeResId = 2131951644;
    }
}
