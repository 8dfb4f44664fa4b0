/*
 * Copies the win table's view ids from res.R.id under the same names. winsBox, bonusBox and
 * jackpotBox read the same R.id fields as the jbgs and jbsh Ids classes, so all three classes hold
 * equal values for them.
 */
package gameres;

import res.R;

/**
 * View ids (R.id) of JBHS's win table pages.
 */
public final class TableIds {
    public static final int viewPager = R.id.viewPager;
    public static final int symbolImage = R.id.symbolImage;
    public static final int previousSymbolButton = R.id.previousSymbolButton;
    public static final int nextSymbolButton = R.id.nextSymbolButton;
    public static final int hitSymbolsBox = R.id.hitSymbolsBox;
    public static final int holdWinBox = R.id.holdWinBox;
    public static final int wallBox = R.id.wallBox;
    public static final int winsBox = R.id.winsBox;
    public static final int bonusBox = R.id.bonusBox;
    public static final int jackpotBox = R.id.jackpotBox;
    public static final int thirteenOrFourteenSymbolsBox = R.id.thirteenOrFourteenSymbolsBox;
    public static final int fourteenSymbolsBox = R.id.fourteenSymbolsBox;
}
