/*
 * Holds three fixed integer identifiers as compile-time constants.
 */
package res.ids;

public final class ResourceIds {
    public static final int idFirst = 2131362664;
    public static final int idSecond = 2131364115;
    public static final int idThird = 2131365272;
}
