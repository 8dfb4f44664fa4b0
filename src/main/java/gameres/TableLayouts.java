package gameres;

import res.R;

/**
 * Page layouts (R.layout) of JBHS's win table.
 */
public final class TableLayouts {
    public static final int symbolTablePage = R.layout.jbhs_symbol_table_page;
    public static final int payoutInfoPage = R.layout.jbhs_payout_info_page;
    public static final int symbolCountPage = R.layout.jbhs_symbol_count_page;
}
