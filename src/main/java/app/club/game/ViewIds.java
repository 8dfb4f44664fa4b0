/*
 * Each R.id value is copied into a constant of the same or similar name, so the club table's views
 * can refer to ViewIds.x. An id that is removed or renamed in the layouts stops this class from
 * compiling until it is changed here as well.
 */
package app.club.game;

import app.main.R;

/** View ids of the club table screen and its views (seats, pot, timer, overlay). */
public final class ViewIds {
    /**
     * Every constant is a separate id, and two views in one layout tree should not share one or
     * findViewById returns only the first match.
     */
    public static final int amountTextView_pot = R.id.amountTextView_pot;
    public static final int chatDragLayer = R.id.chatDragLayer;
    public static final int chatLayoutContainer = R.id.chatLayoutContainer;
    public static final int contentView = R.id.contentView;
    public static final int fragment_splash_overview = R.id.fragment_splash_overview;
    public static final int gameTimerView = R.id.gameTimerView;
    public static final int gamerViewList = R.id.gamerViewList;
    public static final int hamburger = R.id.hamburger;
    public static final int imageControl_chat = R.id.imageControl_chat;
    public static final int imageControl_gameLogo = R.id.imageControl_gameLogo;
    public static final int imageControl_gameLogoBack = R.id.imageControl_gameLogoBack;
    /**
     * The overlay ids from here down to textControlOverlaySummaryMulti are independent, so
     * removing one from a layout affects only the code that looks that id up.
     */
    public static final int layoutOverlayObserver = R.id.layoutOverlayObserver;
    public static final int overlayView = R.id.overlayView;
    public static final int potView = R.id.potView;
    public static final int seatViewList_container = R.id.seatViewList_container;
    public static final int seatViewTableClub = R.id.seatViewTableClub;
    public static final int textControlOverlay = R.id.textControlOverlay;
    public static final int textControlOverlayCount = R.id.textControlOverlayCount;
    public static final int textControlOverlayCurrentWin = R.id.textControlOverlayCurrentWin;
    public static final int textControlOverlayFinishMulti = R.id.textControlOverlayFinishMulti;
    public static final int textControlOverlayPoint = R.id.textControlOverlayPoint;
    public static final int textControlOverlaySubTitle = R.id.textControlOverlaySubTitle;
    public static final int textControlOverlaySubTitleBonus = R.id.textControlOverlaySubTitleBonus;
    public static final int textControlOverlaySubTitleBonusMoney = R.id.textControlOverlaySubTitleBonusMoney;
    public static final int textControlOverlaySubTitleTop = R.id.textControlOverlaySubTitleTop;
    public static final int textControlOverlaySummaryMulti = R.id.textControlOverlaySummaryMulti;
    /**
     * textControl_clubGame_buttons is a view id like the others, even though it shares its wording
     * with the button row.
     */
    public static final int textControl_clubGame_buttons = R.id.textControl_clubGame_buttons;
    public static final int textControl_gameMode = R.id.textControl_gameMode;
    public static final int textControl_gameName = R.id.textControl_gameName;
    public static final int textControl_pot = R.id.textControl_pot;
    public static final int textControl_timeLabel = R.id.textControl_timeLabel;
    public static final int timerControl = R.id.timerControl;
    public static final int timerControlSummary = R.id.timerControlSummary;
    /**
     * The entries up to timerControlSummary run in alphabetical order, and the six from here on
     * follow it out of order. Position has no effect, so a new id can be added anywhere.
     */
    public static final int gameSceneContainer = R.id.gameSceneContainer;
    /**
     * The four seat-view ids end the list and are looked up inside each row inflated from the
     * seatView layout.
     */
    public static final int textControlSeatViewTopLabel = R.id.textControlSeatViewTopLabel;
    public static final int textControlSeatViewBottomLabel = R.id.textControlSeatViewBottomLabel;
    public static final int avatarControlSeatView = R.id.avatarControlSeatView;
    public static final int imageControlStatusView = R.id.imageControlStatusView;
}
