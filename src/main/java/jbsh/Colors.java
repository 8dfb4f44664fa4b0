package jbsh;

import res.R;

/**
 * Colours (R.color) of JBSH's win table.
 */
public final class Colors {
    public static final int tableTint = R.color.jbsh_table_tint;
}
