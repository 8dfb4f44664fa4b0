/*
 * Copies layout resource ids from this package's R.layout into constants. Every field but one
 * keeps its resource's name exactly, so callers can pick a layout by that name through this class.
 */
package app.resources2;

/**
 * Layout ids (R.layout).
 */
public final class LayoutIds {
    /**
     * The upper-case names are the layout resource names as they stand; the field keeps each name
     * so that it matches its resource.
     */
    public static final int CUP = R.layout.CUP;
    public static final int JACKPOTS = R.layout.JACKPOTS;
    public static final int LEAGUE = R.layout.LEAGUE;
    public static final int LEGENDARY_SPIN = R.layout.LEGENDARY_SPIN;
    public static final int SUPER_CUP = R.layout.SUPER_CUP;
    public static final int alvaLiaContentLayout = R.layout.alvaLiaContentLayout;
    public static final int alvaLiaLayout = R.layout.alvaLiaLayout;
    public static final int bottomSheet = R.layout.bottomSheet;
    public static final int fragmentJalsaLia = R.layout.fragmentJalsaLia;
    public static final int friendItem = R.layout.friendItem;
    public static final int friendsTab = R.layout.friendsTab;
    public static final int galleryListItem = R.layout.galleryListItem;
    public static final int galleryTab = R.layout.galleryTab;
    public static final int gamersFragment = R.layout.gamersFragment;
    public static final int garmeTroContentLayout = R.layout.garmeTroContentLayout;
    public static final int garmeTroLayout = R.layout.garmeTroLayout;
    public static final int historyItem = R.layout.historyItem;
    public static final int ignoresTab = R.layout.ignoresTab;
    public static final int jalsaLiaForFriends = R.layout.jalsaLiaForFriends;
    public static final int jalsaLiaForPlayers = R.layout.jalsaLiaForPlayers;
    public static final int jalsaLiaForUser = R.layout.jalsaLiaForUser;
    public static final int jalsaLiaGift = R.layout.jalsaLiaGift;
    public static final int jalsaLiaOverlay = R.layout.jalsaLiaOverlay;
    public static final int layoutGameSplash = R.layout.layoutGameSplash;
    public static final int layoutGiftOnChat = R.layout.layoutGiftOnChat;
    public static final int layoutLobbyFragment = R.layout.layoutLobbyFragment;
    public static final int layoutQuareNex = R.layout.layoutQuareNex;
    public static final int layoutQuareNexDetails = R.layout.layoutQuareNexDetails;
    public static final int layoutSeekBar = R.layout.layoutSeekBar;
    public static final int layoutSpadesAmount = R.layout.layoutSpadesAmount;
    public static final int layoutSwitch = R.layout.layoutSwitch;
    public static final int lobbyBoxInfo = R.layout.lobbyBoxInfo;
    public static final int mailThreadItem = R.layout.mailThreadItem;
    public static final int n = R.layout.n;
    public static final int notifications_item = R.layout.notifications_item;
    public static final int p = R.layout.p;
    public static final int playerListItem = R.layout.playerListItem;
    public static final int positionItem = R.layout.positionItem;
    public static final int q = R.layout.q;
    public static final int r = R.layout.r;
    public static final int rankContainer = R.layout.rankContainer;
    public static final int rankCupUserRow = R.layout.rankCupUserRow;
    public static final int rankFragment = R.layout.rankFragment;
    public static final int rankingsFragment = R.layout.rankingsFragment;
    public static final int rankHeader = R.layout.rankHeader;
    public static final int rankJackpot = R.layout.rankJackpot;
    public static final int rankingRow = R.layout.rankingRow;
    public static final int rewardsContent = R.layout.rewardsContent;
    /**
     * This is the only field whose name differs from its resource: it is called rewardsLayout, but
     * it holds the id of rewards_tab_layout. Code that searches for the resource name will not
     * find this constant by name.
     */
    public static final int rewardsLayout = R.layout.rewards_tab_layout;
    public static final int rowRankDailyLeague = R.layout.rowRankDailyLeague;
    public static final int t = R.layout.t;
}
