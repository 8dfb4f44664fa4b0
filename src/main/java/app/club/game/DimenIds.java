package app.club.game;

import app.main.R;

/** Text sizes of the club overlay's summary and of the mahjong button badges. */
public final class DimenIds {
    public static final int badgeTextSize = R.dimen.badgeTextSize;
    public static final int summaryBonusMoneyLose = R.dimen.summaryBonusMoneyLose;
    public static final int summaryBonusMoneyWin = R.dimen.summaryBonusMoneyWin;
    public static final int summaryBonusTextLose = R.dimen.summaryBonusTextLose;
    public static final int summaryBonusTextWin = R.dimen.summaryBonusTextWin;
}
