/*
 * Holds one integer resource id constant, assigned in a static initializer.
 */
package res.ids2;

public final class ResourceIds {
    static{
        resourceId = 2131100114;
    }

    public static final int resourceId;
}
