package gameres;

import res.R;

/**
 * Colours (R.color) of JBHS's win table.
 */
public final class TableColors {
    public static final int tint = R.color.jbhs_table_tint;
}
