package jbgs;

import res.R;

/**
 * Page layouts (R.layout) of GRAND_SPHINX's win table.
 */
public final class Layouts {
    public static final int tableBoxesPage = R.layout.jbgs_table_boxes_page;
    public static final int tableHeaderPage = R.layout.jbgs_table_header_page;
    public static final int tableWildInfoPage = R.layout.jbgs_table_wild_info_page;
}
