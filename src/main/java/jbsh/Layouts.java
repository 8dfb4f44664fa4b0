package jbsh;

import res.R;

/**
 * Page layouts (R.layout) of JBSH's win table.
 */
public final class Layouts {
    public static final int tableBoxesPage = R.layout.jbsh_table_boxes_page;
    public static final int tableHeaderPage = R.layout.jbsh_table_header_page;
    public static final int tableWildInfoPage = R.layout.jbsh_table_wild_info_page;
}
