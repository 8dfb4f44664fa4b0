package app.res;

/**
 * Holds a resource id as a literal, so it does not follow regenerated resource tables.
 */
public final class ResourceIds {
    // Android resource id
    public static final int resourceId = 2131100114;
}
