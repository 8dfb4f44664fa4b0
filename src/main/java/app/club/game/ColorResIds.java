package app.club.game;

import app.main.R;

/** Colours of the club overlay's summary: a win and a loss. */
public final class ColorResIds {
    public static final int summaryBonusLose = R.color.summaryBonusLose;
    public static final int summaryBonusWin = R.color.summaryBonusWin;
}
