/*
 * Copies view ids under their resource names. R is not imported, so it resolves to R in this
 * package. Each constant is just the int of the R.id field it names, so a renamed or removed id
 * breaks the matching line here at compile time.
 */
package main;

/**
 * View ids (R.id).
 */
public final class ViewIds {
    public static final int avatarInfoButton = R.id.avatarInfoButton;
    /**
     * The six bottomSheet ids sit together only because the whole list is sorted alphabetically,
     * not grouped by screen.
     */
    public static final int bottomSheetContent = R.id.bottomSheetContent;
    public static final int bottomSheetDivider = R.id.bottomSheetDivider;
    public static final int bottomSheetHeader = R.id.bottomSheetHeader;
    public static final int bottomSheetPrimaryText = R.id.bottomSheetPrimaryText;
    public static final int bottomSheetSecondaryText = R.id.bottomSheetSecondaryText;
    public static final int bottomSheetTitle = R.id.bottomSheetTitle;
    public static final int cropAvatarToolbarAction = R.id.cropAvatarToolbarAction;
    public static final int cropAvatarToolbarRotate = R.id.cropAvatarToolbarRotate;
    public static final int cropAvatarToolbarSave = R.id.cropAvatarToolbarSave;
    public static final int cropImageView = R.id.cropImageView;
    public static final int headerTitle = R.id.headerTitle;
    /**
     * Names with an underscore keep the resource's own form, a control prefix followed by a screen
     * part, and are not converted to camel case.
     */
    public static final int imageControl_tournamentDetailsDialog_gamers = R.id.imageControl_tournamentDetailsDialog_gamers;
    public static final int imageControl_tournamentDetailsDialog_rewards = R.id.imageControl_tournamentDetailsDialog_rewards;
    public static final int imageControl_tournamentRemainingGames = R.id.imageControl_tournamentRemainingGames;
    public static final int imageControl_tournamentTimer = R.id.imageControl_tournamentTimer;
    public static final int infoButtonIcon = R.id.infoButtonIcon;
    public static final int infoButtonLabel = R.id.infoButtonLabel;
    /**
     * These two table ids carry the same tournamentDetailsDialog suffix as the imageControl_ and
     * textControl_ ids of that dialog.
     */
    public static final int payableRangesTable_container = R.id.payableRangesTable_container;
    public static final int payableRangesTable_tournamentDetailsDialog = R.id.payableRangesTable_tournamentDetailsDialog;
    public static final int recyclerView_playersTable = R.id.recyclerView_playersTable;
    public static final int registeredPlayersTable_tournamentDetailsDialog = R.id.registeredPlayersTable_tournamentDetailsDialog;
    public static final int separator_tournamentInfo = R.id.separator_tournamentInfo;
    /**
     * This id and the two range ids below have no screen suffix, unlike the other textControl_
     * ids.
     */
    public static final int textControl_currentPosition = R.id.textControl_currentPosition;
    public static final int textControl_rangeAmount = R.id.textControl_rangeAmount;
    public static final int textControl_rangeText = R.id.textControl_rangeText;
    public static final int textControl_tournamentDetailsDialog_gamers = R.id.textControl_tournamentDetailsDialog_gamers;
    public static final int textControl_tournamentDetailsDialog_rewardedGamers = R.id.textControl_tournamentDetailsDialog_rewardedGamers;
    public static final int textControl_tournamentDetailsDialog_rewards = R.id.textControl_tournamentDetailsDialog_rewards;
    public static final int textControl_tournamentDrawsCounter = R.id.textControl_tournamentDrawsCounter;
    public static final int textControl_tournamentFinished = R.id.textControl_tournamentFinished;
    public static final int textControl_tournamentPlayersCount = R.id.textControl_tournamentPlayersCount;
    public static final int textControl_tournamentPosition = R.id.textControl_tournamentPosition;
    public static final int textControl_tournamentTimeToStart = R.id.textControl_tournamentTimeToStart;
    /**
     * Both timeCounterControl ids share their suffix with another id: tournamentTimeToStart with a
     * textControl_ id and tournamentTimer with an imageControl_ id.
     */
    public static final int timeCounterControl_tournamentTimeToStart = R.id.timeCounterControl_tournamentTimeToStart;
    public static final int timeCounterControl_tournamentTimer = R.id.timeCounterControl_tournamentTimer;
    public static final int tournamentInfControl = R.id.tournamentInfControl;
}
