/*
 * Copies four view ids from app.main.R.id into public constants under the same names.
 */
package core;

import app.main.R;

/**
 * View ids (R.id).
 */
public final class Ids {
    public static final int next_button = R.id.next_button;
    public static final int skip_button = R.id.skip_button;
    public static final int tab_layout = R.id.tab_layout;
    public static final int view_pager = R.id.view_pager;
}
