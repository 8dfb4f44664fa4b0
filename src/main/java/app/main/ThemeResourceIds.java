/*
 * Holds int resource IDs as public static constants: four fixed literals, plus the two
 * drawer-toggle string IDs copied from R.string.
 */
package app.main;

public final class ThemeResourceIds {
    public static final int res_7f13001d = 2131951645;
    public static final int res_7f13005a = 2131951706;
    public static final int res_7f13005b = 2131951707;
    public static final int res_7f1300e9 = 2131951849;

    /** The drawer toggle's accessibility strings (R.string). */
    public static final int drawer_close = R.string.drawer_close;
    public static final int drawer_open = R.string.drawer_open;
}
