/*
 * Copies JBSH's win table view ids from res.R.id under unchanged names. Here symbol1Box to
 * symbol8Box and bw1Box to bw4Box run without gaps.
 */
package jbsh;

import res.R;

/**
 * View ids (R.id) of JBSH's win table pages.
 */
public final class Ids {
    /**
     * Reads the same res.R.id field as jbgs.Ids.tablePager, so both classes give the same int for
     * the pager.
     */
    public static final int tablePager = R.id.tablePager;
    public static final int symbol1Box = R.id.symbol1Box;
    public static final int symbol2Box = R.id.symbol2Box;
    public static final int symbol3Box = R.id.symbol3Box;
    public static final int symbol4Box = R.id.symbol4Box;
    public static final int symbol5Box = R.id.symbol5Box;
    public static final int symbol6Box = R.id.symbol6Box;
    public static final int symbol7Box = R.id.symbol7Box;
    public static final int symbol8Box = R.id.symbol8Box;
    public static final int winsBox = R.id.winsBox;
    public static final int bonusBox = R.id.bonusBox;
    public static final int jackpotBox = R.id.jackpotBox;
    public static final int bw1Box = R.id.bw1Box;
    public static final int bw2Box = R.id.bw2Box;
    public static final int bw3Box = R.id.bw3Box;
    public static final int bw4Box = R.id.bw4Box;
}
