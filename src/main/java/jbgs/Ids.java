/*
 * Copies GRAND_SPHINX's win table view ids from res.R.id under the same names. Names it shares
 * with jbsh.Ids, such as tablePager, symbol3Box or bw2Box, read the same R.id field, so they hold
 * the same int in both classes.
 */
package jbgs;

import res.R;

/**
 * View ids (R.id) of GRAND_SPHINX's win table pages.
 */
public final class Ids {
    public static final int tablePager = R.id.tablePager;
    public static final int symbol0Box = R.id.symbol0Box;
    public static final int symbol3Box = R.id.symbol3Box;
    public static final int symbol4Box = R.id.symbol4Box;
    public static final int symbol5Box = R.id.symbol5Box;
    public static final int symbol6Box = R.id.symbol6Box;
    public static final int symbol9Box = R.id.symbol9Box;
    public static final int scatterBox = R.id.scatterBox;
    public static final int wildBox = R.id.wildBox;
    public static final int winsBox = R.id.winsBox;
    public static final int bonusBox = R.id.bonusBox;
    public static final int jackpotBox = R.id.jackpotBox;
    public static final int bw1Box = R.id.bw1Box;
    public static final int bw2Box = R.id.bw2Box;
}
