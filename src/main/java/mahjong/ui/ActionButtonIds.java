/*
 * Copies mahjong view ids. R is not imported, so it resolves to R in this package. Each field
 * takes the R.id value of the same name, except that the two imageControl_mahjongActionButton ids
 * are renamed to camel case.
 */
package mahjong.ui;

/** View ids of the mahjong action buttons and of the mahjong history pages. */
public final class ActionButtonIds {
    public static final int imageControlMahjongActionButton = R.id.imageControl_mahjongActionButton;
    public static final int imageControlMahjongActionButtonBadge = R.id.imageControl_mahjongActionButton_badge;
    /**
     * The remaining ids are listed alphabetically, not grouped by screen.
     */
    public static final int emptyMessageContainer = R.id.emptyMessageContainer;
    public static final int emptyMessageText = R.id.emptyMessageText;
    public static final int historyPager = R.id.historyPager;
    public static final int nickText = R.id.nickText;
    public static final int playersList = R.id.playersList;
    public static final int pointsText = R.id.pointsText;
    public static final int prizeSplitText = R.id.prizeSplitText;
    public static final int prizeText = R.id.prizeText;
    public static final int timestampText = R.id.timestampText;
    public static final int totalWinningsText = R.id.totalWinningsText;
}
