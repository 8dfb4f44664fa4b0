package jbgs;

import res.R;

/**
 * Colours (R.color) of GRAND_SPHINX's win table.
 */
public final class Colors {
    public static final int tableTint = R.color.jbgs_table_tint;
}
