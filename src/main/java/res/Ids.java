/*
 * Gathers view ids from this package's R, each field named after the id it reads and assigned once
 * when the class loads, so callers can look views up through one class. amountView, payInButton,
 * payInLayout, prizeLabel and winLayout read the same R entries as ViewIds, and payInButton,
 * payInLayout, prizeAmount, prizeText and winLayout the same as PowerHoldIds, so each of those
 * pairs holds equal values.
 */
package res;

/**
 * View ids (R.id).
 */
public final class Ids {
    public static final int amountLayout = R.id.amountLayout;
    public static final int amountView = R.id.amountView;
    public static final int autoStartStop = R.id.autoStartStop;
    public static final int avatar = R.id.avatar;
    public static final int balanceText = R.id.balanceText;
    public static final int banner = R.id.banner;
    public static final int bet = R.id.bet;
    public static final int boxInfo = R.id.boxInfo;
    public static final int carousel = R.id.carousel;
    public static final int carouselAmount = R.id.carouselAmount;
    public static final int carouselOverlay = R.id.carouselOverlay;
    public static final int gameSplashLayout = R.id.gameSplashLayout;
    public static final int hamburger = R.id.hamburger;
    public static final int jackpotButton = R.id.jackpotButton;
    public static final int jackpotsList = R.id.jackpotsList;
    public static final int leftArrow = R.id.leftArrow;
    public static final int nickText = R.id.nickText;
    public static final int payInButton = R.id.payInButton;
    public static final int payInLayout = R.id.payInLayout;
    public static final int playButton = R.id.playButton;
    public static final int plusButton = R.id.plusButton;
    public static final int prizeAmount = R.id.prizeAmount;
    public static final int prizeLabel = R.id.prizeLabel;
    public static final int prizeText = R.id.prizeText;
    public static final int remainingGames = R.id.remainingGames;
    public static final int rightArrow = R.id.rightArrow;
    public static final int risk = R.id.risk;
    public static final int roomsList = R.id.roomsList;
    public static final int sideMenuLayout = R.id.sideMenuLayout;
    public static final int tableButton = R.id.tableButton;
    /**
     * A field whose id is no longer in R stops this class from compiling, so removing a view id
     * from the layouts means removing its field here too.
     */
    public static final int textControlTournamentBet = R.id.textControlTournamentBet;
    public static final int textControlTournamentInfo = R.id.textControlTournamentInfo;
    public static final int tournamentButton = R.id.tournamentButton;
    public static final int tournamentPositionControl = R.id.tournamentPositionControl;
    public static final int tournamentsList = R.id.tournamentsList;
    public static final int transfer = R.id.transfer;
    public static final int winLayout = R.id.winLayout;
}
