/*
 * Drives the lobby screen. It builds two side-menu lists, slides a container that hosts game
 * fragments on and off screen, and turns login, tournament-lobby and room events into navigation,
 * dialogs and game-entry requests. The x position of lobbyContainer is the state most methods
 * read: at 0 the container covers the screen and isLobbyVisible is true, anywhere else the lobby
 * fragment is shown. openLobbyPanel moves the container off to the right, setLobbyVisible brings
 * it back to 0, and both end by reapplying the screen orientation. LoginViewModel events reach
 * handleLobbyState and TournamentLobbyViewModel states reach handleViewModelEvent, and many of
 * these paths end in enterGame and an entry request to lobbyController. Error codes, table
 * closings and NotificationCenter notifications go through onError2, onTableClosed and
 * onNotification, which often hide the splash before showing a dialog.
 */
package com.garvirio.lobby;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.account.LoginViewModel;
import app.analytics.Analytics;
import app.analytics.TrackEvent;
import club.synerel.ui.ClubVipFragment;
import com.garvirio.gamecommon.baseGame.activity.GameActivity;
import com.garvirio.gamecommon.baseGame.controls.SideMenuLayout;
import com.garvirio.gamecommon.baseGame.fragment.BankFragment;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;
import com.garvirio.gamecommon.baseGame.fragment.TransferConfirmFragment;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.ApplicationUpdater;
import com.garvirio.gamecommon.util.NotificationCenter;
import com.garvirio.lobby.model.LobbyManager;
import app.text.AppUtils;
import app.text.FeatureFlags;
import app.text.LocaleCountry;
import app.text.Log2;
import app.text.PackedTime;
import app.main.GameController;
import app.ui.Animations;
import app.ui.GamesManager;
import app.ui.LinkHandler;
import app.ui.ChatUserState;
import app.ui.ThreadUtils;
import app.ui.ViewModelFactories;
import tournament2.TournamentPrize;
import tournament2.TournamentFilterOptions;
import tournament2.ItemFilter;
import tournament2.TournamentHistory;
import tournament2.TournamentOptions;
import tournament2.CreateTournamentData;
import tournament2.TournamentSummary;
import app.dialog.DefaultDialog;
import app.dialog.DialogManager;
import app.dialog.GamePasswordDialog;
import app.dialog.RestoreGamesDialog;
import app.errors.ErrorHandlerImpl;
import app.friends.GamersFragment;
import app.game.GameSession;
import settings.GameSettingsFragment;
import kotlin.Unit;
import app.mail3.MailFragment;
import navigation.LobbyNavigator;
import app.net.msg.PacketSendLongStringPair;
import app.onboarding.OnboardingFragment;
import app.mail2.MessagesFragment;
import app.mail2.PlayerTableFragment;
import app.mail2.RewardsFragment;
import app.playerlist.RankingsFragment;
import app.game2.RestoreGameData;
import app.chatlist.RoomViewModel;
import app.stats.GameFragment;
import app.stats.StatsFragment;
import app.settings.SettingsDatabase;
import app.sound.SoundSetRegistry;
import app.tournament.dialogs.TournamentPlayersAdapter;
import app.tournament.dialogs.TournamentsHistoryDialog;
import app.lobby.AppTypes;
import app.referrer.UpdatePrefs;
import app.jalsalia.JalsaLiaFragment;

import java.util.ArrayList;

import lobby.carousel.LobbyFifthActionListener;
import lobby.carousel.LobbyFirstActionListener;
import lobby.carousel.LobbyRoomListener;
import lobby.carousel.LobbySecondActionListener;
import lobby.carousel.LobbyTableListener;
import lobby.carousel.LobbyThirdActionListener;

public class LobbyActivity extends GameActivity implements LobbyNavigator {

    /**
     * The x position doubles as the visibility state. At 0 the container holding game fragments
     * covers the screen, at the screen width it sits off to the right, and openLobbyPanel briefly
     * sets 1 so that isLobbyVisible turns false before the posted slide runs.
     */
    private FrameLayout lobbyContainer;
    /**
     * Holds the onboarding fragment that showOnboardingOverlay adds under the tag
     * lobby_onboarding; dismissOnboarding acts only while this view is attached to a window.
     */
    private FrameLayout onboardingContainer;
    private GameSplashLayout splashLayout;
    /**
     * Found by id in initViews and set to null in onDestroy. Methods such as onBackPressed,
     * onDataRefreshed and setLobbyVisible dereference it directly, so they must only run between
     * those two points.
     */
    private LobbyFragment lobbyFragment;
    /**
     * Stays null until onLobbyMenuAttached looks it up by its class-name tag. openGamesList,
     * onGameClicked, backToLobby and onDataRefreshed use it directly, while closeLobbyMenu,
     * closeSubFragment and switchSubFragment check it for null first.
     */
    private LobbyMenuFragment lobbyMenuFragment;

    private TournamentLobbyViewModel lobbyViewModel;
    private LoginViewModel lobbyEventsViewModel;

    /**
     * Null until a UserLoaded or UserWithAccount login event arrives. enterGame reports an error
     * while it is null, but createTournament, refreshAccount, setAccountFlag and the
     * GameRoomJoinState branch read it without a check.
     */
    private ChatUserState playerInfo;

    /**
     * Head of the main list. Each time getMenuItems returns that list, it rewrites this item's
     * title and icon for the current game.
     */
    SideMenuLayout.MenuItem gameSectionItem;
    private SideMenuLayout.MenuItem settingsMenuItem;
    private SideMenuLayout.MenuItem settingsItem;
    private SideMenuLayout.MenuItem mailItem;
    private SideMenuLayout.MenuItem mailSectionItem;
    private SideMenuLayout.MenuItem gamesItem;
    private SideMenuLayout.MenuItem tableItem;
    private SideMenuLayout.MenuItem gameHistoryItem;
    private SideMenuLayout.MenuItem statsItem;
    private SideMenuLayout.MenuItem settingsGameItem;

    /**
     * Entries shown while the game container covers the screen. buildSideMenus fills this list and
     * nothing clears it, so building the menus a second time would duplicate every entry.
     */
    ArrayList<SideMenuLayout.MenuItem> mainMenuItems = new ArrayList<>();
    /**
     * Entries shown while the lobby itself is on screen. It holds one item per seat from
     * lobbyController plus the same garmeTroItem and belriTecItem instances that sit in the main
     * list.
     */
    ArrayList<SideMenuLayout.MenuItem> subMenuItems = new ArrayList<>();

    /**
     * Registered on the root view tree in initViews and removed in onDestroy. onDestroy then
     * resets the field to null, so the removal happens at most once.
     */
    ViewTreeObserver.OnGlobalLayoutListener statusBarListener = null;
    /**
     * Last positive root height seen by updateStatusBarVisibility. Because it starts at 0, the
     * first real measurement always passes the unchanged-height check.
     */
    int lastMeasuredHeight = 0;

    //region Activity_Logic_&_Behaviour
    @Override
    protected int getLayoutId() {
        return R.layout.lobby_activity_layout;
    }

    /**
     * LoginViewModel comes from the default provider. TournamentLobbyViewModel needs a factory
     * around createViewModel because its constructor takes the app state, the connection and two
     * singletons, and the provider calls that factory only when it holds no instance yet. Both
     * state streams are observed with the activity as lifecycle owner, and their events go to
     * handleLobbyState and handleViewModelEvent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lobbyEventsViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        lobbyEventsViewModel.getState().observe(this, event -> handleLobbyState(event));

        lobbyViewModel = new ViewModelProvider(this,
                ViewModelFactories.Companion.create(this::createViewModel)).get(TournamentLobbyViewModel.class);
        lobbyViewModel.getState().observe(this, event -> handleViewModelEvent(event));
    }

    /**
     * Order matters here. The side menus must exist before setupTabBar runs. The container is
     * parked at the screen width before openLobbyPanel is called, so that call finds x not equal
     * to 0 and, with a null callback, does nothing: the lobby fragment stays on screen at start.
     */
    @Override
    protected void initViews() {
        super.initViews();

        // The menu items exist before the tab bar's first selection toggles the side menu.
        buildSideMenus();

        lobbyFragment = (LobbyFragment) getSupportFragmentManager().findFragmentById(R.id.lobby_fragment_wrapper);
        lobbyFragment.setSideMenuLayout(sideMenu);
        lobbyFragment.setupTabBar();

        splashLayout = findViewById(R.id.gameSplashLayout);
        lobbyContainer = findViewById(R.id.lobby_container);
        // Moves the game container past the right edge; with x equal to the width, isLobbyVisible
        // reports false.
        lobbyContainer.setX(getResources().getDisplayMetrics().widthPixels);
        onboardingContainer = findViewById(R.id.lobby_onboarding_container);

        openLobbyPanel(false, null);

        // The listener fires on every layout pass. updateStatusBarVisibility itself skips passes
        // where the measured height did not change.
        statusBarListener = () -> updateStatusBarVisibility();
        getRootLayout().getViewTreeObserver().addOnGlobalLayoutListener(statusBarListener);
    }

    /**
     * Used only by the view model factory in onCreate. It hands the view model the shared app
     * state, the connection and the lobby and updater singletons.
     */
    private TournamentLobbyViewModel createViewModel() {
        return new TournamentLobbyViewModel(appState, connection,
                LobbyManager.getInstance(), ApplicationUpdater.getInstance());
    }

    /**
     * Once initViews has found the lobby fragment, sub menus open inside the side menu with their
     * arguments. Before that point, or after onDestroy has cleared the field, the base class opens
     * the screen.
     */
    @Override
    protected void openSubMenu(AppTypes.Screen screen, Bundle bundle) {
        if (lobbyFragment != null) {
            sideMenu.switchToScreenWithArgs(false, screen, bundle);
        } else {
            super.openSubMenu(screen, bundle);
        }
    }

    /**
     * Looks up the menu fragment by a tag equal to its class name and registers the activity
     * itself as a global layout listener on the root view.
     */
    @Override
    public void onLobbyMenuAttached() {
        lobbyMenuFragment = (LobbyMenuFragment) getSupportFragmentManager()
                .findFragmentByTag(LobbyMenuFragment.class.getName());
        getRootLayout().getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Back is offered to handlers in a fixed order, and the first one that consumes it wins: the
     * screen overlay, the topmost side-menu sub fragment, the current game, a showing splash
     * (which simply swallows it), the side menu, then the onboarding overlay. Only when all of
     * them decline does the code below either ask to leave the game or exit the app.
     */
    @Override
    public void onBackPressed() {
        if (screenOverlay.handleBack()) {
            return;
        }

        if (sideMenu != null && sideMenu.getLastSubmenuFragment() != null
                && sideMenu.getLastSubmenuFragment().onBackPressed()) {
            return;
        }

        if (getCurrentGame() != null && getCurrentGame().onBackPressed()) {
            return;
        }

        if (splashLayout.isSplashShown()) {
            return;
        }

        if (sideMenu != null && sideMenu.handleBack()) {
            return;
        }

        if (dismissOnboarding()) {
            return;
        }

        // Back is ignored unless the lobby fragment is idle and no unfinished view animation is
        // set on the container, so a press during a transition starts nothing.
        if (lobbyFragment.isIdle() && (lobbyContainer.getAnimation() == null ||
                lobbyContainer.getAnimation().hasEnded())) {

            // When the container covers the screen, the attached game gets a last chance at back;
            // if there is no game or it declines, a dialog asks to return to the lobby. Otherwise
            // the lobby fragment is notified and the app exits.
            if (isLobbyVisible()) {
                if ((this.gameRef == null) || !this.gameRef.get().onBackPressed()) {
                    confirmExitGame();
                }
            } else {
                if (lobbyFragment != null) {
                    lobbyFragment.onBackPressed();
                }
                exitApp();
            }
        }
    }

    /**
     * After the base refresh, the side menu rebuilds its entries; getMenuItems decides which of
     * the two lists it receives.
     */
    @Override
    protected void refreshMenu() {
        super.refreshMenu();

        if (sideMenu != null) {
            sideMenu.refreshEntries();
        }
    }

    /**
     * Refreshes badge counts on every resume, as long as the lobby fragment still exists.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (lobbyFragment != null) {
            lobbyFragment.updateBadges();
        }
    }

    /**
     * The tab bar is refreshed before super.finish, while lobbyFragment is still set.
     */
    @Override
    public void finish() {
        if (lobbyFragment != null) {
            lobbyFragment.refreshTabBar();
        }
        super.finish();
    }

    /**
     * The status bar listener is removed first, while getRootLayout still returns the view. Then
     * the database is released and both fragment references are dropped before the base teardown.
     */
    @Override
    public void onDestroy() {
        if (getRootLayout() != null && statusBarListener != null) {
            getRootLayout().getViewTreeObserver().removeOnGlobalLayoutListener(statusBarListener);
            statusBarListener = null;
        }
        GameController.getInstance().releaseDatabase();

        this.lobbyFragment = null;
        this.lobbyMenuFragment = null;
        super.onDestroy();
    }

    /**
     * After the base release, registered sound sets are cleared and an attached game fragment is
     * destroyed. gameRef is cleared only after destroyGame has used it.
     */
    @Override
    public void releaseGame() {
        super.releaseGame();

        SoundSetRegistry.getInstance().clear();

        if (this.hasGameFragment()) {
            this.gameRef.get().destroyGame();
        }

        this.gameRef = null;
    }

    /**
     * Hides a showing splash, moves the container off screen without animation and closes the
     * topmost side-menu sub fragment if one is open.
     */
    @Override
    protected void onReturnToLobby() {
        super.onReturnToLobby();

        if (splashLayout.isSplashShown()) {
            splashLayout.hideAndThen(() -> emptyResult());
        }

        openLobbyPanel(false, null);

        if (sideMenu != null && sideMenu.getLastSubmenuFragment() != null) {
            sideMenu.closeTop(true);
        }
    }

    //endregion

    //region Lobby_Menu_Logic
    private void buildSideMenus() {
        // Called once from initViews, before the tab bar is set up. The items kept in fields are
        // the ones changed later: getMenuItems toggles shown, title and premium on main-list
        // items, and the event handlers update mail, settings, changelog and the two shared spin
        // items.
        AssetManager textureManager = AssetManager.getInstance();

        String lobbyLogoAssetPath = textureManager.getGameLogoPath(AppTypes.GameId.LOBBY);
        // Logo for the premium spin item, which is placed in both lists.
        String garmeTroAssetPath = textureManager.getGameLogoPath(AppTypes.GameId.PREMIUM_SPIN);

        //region main menu
        gameSectionItem = SideMenuLayout.createSection(AppTypes.Screen.GAME_SECTION,
                lobbyLogoAssetPath,
                AppUtils.getGameDisplayName(AppTypes.GameId.LOBBY));
        // Main list order: the current-game section with its room, pay-in, pay-out, table,
        // history, stats, settings and exit-game actions, then a lobby section with the two spin
        // games, purchase, mail, logout and exit.
        mainMenuItems.add(gameSectionItem);

        chooseRoomItem = SideMenuLayout.createItem(AppTypes.Screen.CHOOSE_ROOM,
                "images/gamers_icon.png",
                AppUtils.localize("choose_room"));
        mainMenuItems.add(chooseRoomItem);

        payInItem = SideMenuLayout.createItem(AppTypes.Screen.PAY_IN,
                "images/pay_in_icon.png",
                AppUtils.localize("pay_in_game"));
        mainMenuItems.add(payInItem);

        payOutItem = SideMenuLayout.createItem(AppTypes.Screen.PAY_OUT,
                "images/pay_out_icon.png",
                AppUtils.localize("pay_out_game"));
        mainMenuItems.add(payOutItem);

        tableItem = SideMenuLayout.createItem(AppTypes.Screen.TABLE,
                "images/table_icon.png",
                AppUtils.localize("table"));
        mainMenuItems.add(tableItem);

        gameHistoryItem = SideMenuLayout.createItem(AppTypes.Screen.GAME_HISTORY,
                "images/menu_ic_history.png",
                AppUtils.localize("transaction_history"));
        mainMenuItems.add(gameHistoryItem);

        statsItem = SideMenuLayout.createItem(AppTypes.Screen.STATS,
                "images/stats_icon.png",
                AppUtils.localize("statistics"));
        mainMenuItems.add(statsItem);

        settingsItem = SideMenuLayout.createItem(AppTypes.Screen.SETTINGS,
                "images/settings_games_icon.png",
                AppUtils.localize("settings"));
        mainMenuItems.add(settingsItem);

        // exitGameItem, subLobbyItem, purchaseItem, logoutItem and exitItem stay local because
        // nothing changes them after this method.
        SideMenuLayout.MenuItem exitGameItem = SideMenuLayout.createItem(AppTypes.Screen.EXIT_GAME,
                "images/logout_icon.png",
                AppUtils.localize("exit_game"));
        mainMenuItems.add(exitGameItem);

        SideMenuLayout.MenuItem subLobbyItem = SideMenuLayout.createSection(AppTypes.Screen.LOBBY_SECTION,
                lobbyLogoAssetPath,
                AppUtils.localize("lobby_item"));
        mainMenuItems.add(subLobbyItem);

        garmeTroItem = SideMenuLayout.createItem(AppTypes.Screen.ENTER_PREMIUM_SPIN,
                garmeTroAssetPath,
                AppUtils.localize("play_premium_spin"));
        mainMenuItems.add(garmeTroItem);

        belriTecItem = SideMenuLayout.createItem(AppTypes.Screen.ENTER_LEGENDARY_SPIN,
                "images/ls_menu_icon.png",
                AppUtils.localize("play_legendary_spin"));
        mainMenuItems.add(belriTecItem);

        SideMenuLayout.MenuItem purchaseItem = SideMenuLayout.createItem(AppTypes.Screen.PURCHASE,
                "images/purchase_icon.png",
                AppUtils.localize("purechase"));
        mainMenuItems.add(purchaseItem);

        mailItem = SideMenuLayout.createItem(AppTypes.Screen.MAIL,
                "images/mails_icon.png",
                AppUtils.localize("mails"));
        mainMenuItems.add(mailItem);

        SideMenuLayout.MenuItem logoutItem = SideMenuLayout.createItem(AppTypes.Screen.LOGOUT,
                "images/logout_icon.png",
                AppUtils.localize("logout"));
        mainMenuItems.add(logoutItem);

        SideMenuLayout.MenuItem exitItem = SideMenuLayout.createItem(AppTypes.Screen.EXIT,
                "images/decline_icon.png",
                AppUtils.localize("exit"));
        mainMenuItems.add(exitItem);
        //endregion

        //region game_menu
        subMenuItems.add(SideMenuLayout.createSection(AppTypes.Screen.LOBBY_SECTION,
                lobbyLogoAssetPath,
                AppUtils.localize("lobby_item")));

        // The sub menu starts with its own lobby section instance, which is separate from
        // subLobbyItem in the main list. After it come the games entry and then one entry per
        // seat.
        gamesItem = SideMenuLayout.createItem(AppTypes.Screen.GAMES,
                "images/menu_games_icon.png",
                AppUtils.localize("menu_games"));
        subMenuItems.add(gamesItem);

        // Adds one sub-menu item per seat returned by lobbyController; the seat's prizeType gives
        // the item's key, icon and name. The seat position is stored in the item's premium field,
        // and an empty seat list adds no items.
        for (TournamentPrize game : lobbyController.getSeats()) {
            SideMenuLayout.MenuItem gameItem =
                    SideMenuLayout.createSubMenuItem(game.prizeType,
                            textureManager.getGameLogoPath(game.prizeType),
                            AppUtils.getGameLocalizedName(game.prizeType));

            gameItem.premium = game.position;
            subMenuItems.add(gameItem);
        }

        // These are the same instances as in the main list, so flags set on them in getMenuItems
        // or handleLobbyState show in both menus.
        subMenuItems.add(garmeTroItem);
        subMenuItems.add(belriTecItem);

        // From here items come in groups: a createItem header followed by its createSubItem
        // children. For example, bank is followed by summary, purchase, premium codes, safe,
        // transfer, gift and transaction history.
        subMenuItems.add(SideMenuLayout.createItem(AppTypes.Screen.BANK,
                "images/bank_new_icon.png",
                AppUtils.localize("bank")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.SUMMARY,
                "images/summary_icon.png",
                AppUtils.localize("lb_summary")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.PURCHASE,
                "images/purchase_icon.png",
                AppUtils.localize("purechase")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.PREMIUM_CODES,
                "images/premium_code_icon.png",
                AppUtils.localize("premium_codes")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.SAFE,
                "images/menu_safe_icon.png",
                AppUtils.localize("safe_tab")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.TRANSFER,
                "images/transfer_new_icon.png",
                AppUtils.localize("transfer")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.GIFT,
                "images/gift_icon.png",
                AppUtils.localize("gift")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.TRANSACTION_HISTORY,
                "images/transaction_history_icon.png",
                AppUtils.localize("transaction_history")));

        subMenuItems.add(SideMenuLayout.createItem(AppTypes.Screen.CLUB_VIP,
                "images/club_synerel_icon.png",
                AppUtils.localize("club_synerel")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.CLUB_VIP_STATUS,
                "images/club_synerel_status_icon.png",
                AppUtils.localize("club_synerel_status")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.CLUB_VIP_HISTORY,
                "images/club_synerel_history_icon.png",
                AppUtils.localize("club_synerel_history")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.CLUB_VIP_INFORMATION,
                "images/club_synerel_info_icon.png",
                AppUtils.localize("club_synerel_information")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.CLUB_VIP_LEGEND,
                "images/club_synerel_legend_icon.png",
                AppUtils.localize("club_synerel_legend")));


        subMenuItems.add(SideMenuLayout.createItem(AppTypes.Screen.VIP_SHOP,
                "images/vip_store.png",
                AppUtils.localize("vip_store_item")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.VIP_SHOP_FOR_USER,
                "images/vip_store_for_user.png",
                AppUtils.localize("vip_store_for_you_item")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.VIP_SHOP_FOR_FRIENDS,
                "images/vip_store_for_friends.png",
                AppUtils.localize("vip_store_for_friends")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.VIP_SHOP_FOR_PLAYERS,
                "images/vip_store_for_players.png",
                AppUtils.localize("vip_store_for_players")));


        subMenuItems.add(SideMenuLayout.createItem(AppTypes.Screen.REWARDS,
                "images/rewards_new_icon.png",
                AppUtils.localize("rewards")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.REWARDS_INFO,
                "images/rewards_info.png",
                AppUtils.localize("rewards_info")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.REWARDS_PREMIUM_SPIN,
                "images/rewards_spin_icon.png",
                AppUtils.localize("premium_spin")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.REWARDS_RANKS,
                "images/rewards_ranks_icon.png",
                AppUtils.localize("rank")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.REWARDS_DAILY_CRAZY,
                "images/rewards_crazy_icon.png",
                AppUtils.localize("crazy_mission")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.REWARDS_SUPERCUP,
                "images/menu_ic_49.png",
                AppUtils.localize("rank_supercup")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.REWARDS_LEGENDARY_SPIN,
                "images/rewards_legendary_spin_icon.png",
                AppUtils.localize("legendary_spin")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.REWARDS_GAME_BONUSES,
                "images/rewards_bonuses.png",
                AppUtils.localize("games_bonuses")));

        subMenuItems.add(SideMenuLayout.createItem(AppTypes.Screen.RANKS,
                "images/menu_ic_46.png",
                AppUtils.localize("rankings")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.RANK_LEAGUE,
                "images/menu_ic_47.png",
                AppUtils.localize("daily_league")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.RANK_CUP,
                "images/menu_ic_48.png",
                AppUtils.localize("month_cup")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.RANK_SUPER_CUP,
                "images/menu_ic_49.png",
                AppUtils.localize("supercup")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.RANK_LEGENDARY_SPIN,
                "images/rewards_legendary_spin_icon.png",
                AppUtils.localize("legendary_spin")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.RANK_JACKPOTS,
                "images/menu_ic_50.png",
                AppUtils.localize("jackpots_history")));

        // gamerItem and galleryItem are kept in locals because their premium value is set at the
        // end of this method.
        SideMenuLayout.MenuItem gamerItem =
                SideMenuLayout.createItem(AppTypes.Screen.GAMERS,
                        "images/gamers_icon.png",
                        AppUtils.localize("gamers"));
        subMenuItems.add(gamerItem);

        SideMenuLayout.MenuItem galleryItem =
                SideMenuLayout.createSubItem(AppTypes.Screen.GALLERY,
                        "images/gallery_icon.png", AppUtils.localize("gallery"));
        subMenuItems.add(galleryItem);

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.FRIENDS,
                "images/friends_icon.png",
                AppUtils.localize("friends")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.IGNORES,
                "images/ignores_icon.png",
                AppUtils.localize("ignores")));

        // A second mail item for the sub menu. The MailStatus event in handleExitRequest updates
        // the badge only on mailItem from the main list.
        mailSectionItem = SideMenuLayout.createItem(AppTypes.Screen.MAIL,
                "images/mails_icon.png", AppUtils.localize("mails"));
        subMenuItems.add(mailSectionItem);

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.SERVICE_MAILS,
                "images/notifications_icon.png",
                AppUtils.localize("notifications")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.INVITE_MAILS,
                "images/invitations_icon.png",
                AppUtils.localize("invitations")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.THREAD_MAILS,
                "images/threads_icon.png",
                AppUtils.localize("threads")));

        subMenuItems.add(SideMenuLayout.createItem(AppTypes.Screen.MY_TABLE,
                "images/player_table_icon.png",
                AppUtils.localize("my_table")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.ACHIEVEMENTS,
                "images/achievements_icon.png",
                AppUtils.localize("achievements")));

        subMenuItems.add(SideMenuLayout.createSubItem(AppTypes.Screen.MY_PROFILE,
                "images/profile_icon.png",
                AppUtils.localize("my_profile")));

        // updateMenuToggles disables settingsMenuItem and settingsAccountItem for guests, and it
        // returns early while either of them is still null.
        settingsMenuItem =
                SideMenuLayout.createItem(AppTypes.Screen.SETTINGS,
                        "images/settings_icon.png",
                        AppUtils.localize("settings"));
        subMenuItems.add(settingsMenuItem);

        settingsAccountItem = SideMenuLayout.createSubItem(AppTypes.Screen.SETTINGS_ACCOUNT, "images/settings_account_icon.png", AppUtils.localize("settings_account"));
        subMenuItems.add(settingsAccountItem);

        settingsGameItem = SideMenuLayout.createSubItem(AppTypes.Screen.SETTINGS_GAME, "images/settings_games_icon.png", AppUtils.localize("settings_game"));
        subMenuItems.add(settingsGameItem);

        subMenuItems.add(
                SideMenuLayout.createSubItem(AppTypes.Screen.SETTINGS_NOTIFICATIONS, "images/menu_ic_notifications.png", AppUtils.localize("cloud_notifications")));

        subMenuItems.add(
                SideMenuLayout.createSubItem(AppTypes.Screen.SETTINGS_PRIVACY, "images/menu_ic_44.png", AppUtils.localize("privacy")));

        // The forum entry is added only when the locale country code equals one fixed value;
        // without it, the FORUM screen is never offered in this menu.
        if (isForumEnabled()) {
            subMenuItems.add(
                    SideMenuLayout.createItem(AppTypes.Screen.FORUM, "images/forum_icon.png", AppUtils.localize("forum")));
        }

        subMenuItems.add(
                SideMenuLayout.createItem(AppTypes.Screen.FB_FANPAGE, "images/side_menu_facebook_icon.png", AppUtils.localize("fb_fanpage")));

        subMenuItems.add(
                SideMenuLayout.createItem(AppTypes.Screen.HELP, "images/game_info_icon.png", AppUtils.localize("help_info")));

        // The title is a literal rather than a localized string. getMenuItems and handleLobbyState
        // show this item only for a player whose hasHighlight is true.
        changelogItem = SideMenuLayout.createItem(AppTypes.Screen.CHANGELOG, "images/game_info_icon.png", "Changelog");
        subMenuItems.add(changelogItem);

        subMenuItems.add(
                SideMenuLayout.createItem(AppTypes.Screen.WHATS_NEW, "images/ic_whats_new.png", AppUtils.localize("whats_new")));

        subMenuItems.add(
                SideMenuLayout.createItem(AppTypes.Screen.LOGOUT, "images/logout_icon.png", AppUtils.localize("logout")));

        subMenuItems.add(
                SideMenuLayout.createItem(AppTypes.Screen.EXIT, "images/decline_icon.png", AppUtils.localize("exit")));
        //endregion

        mailItem.premium = FeatureFlags.FlagSet.dateToSeconds(2022, 9, 30);
        // These lines, together with the mailItem line just above, give six items the same premium
        // value from dateToSeconds. statsItem and tableItem get their premium values later, in
        // getMenuItems.
        settingsItem.premium = FeatureFlags.FlagSet.dateToSeconds(2022, 9, 30);
        settingsMenuItem.premium = FeatureFlags.FlagSet.dateToSeconds(2022, 9, 30);
        settingsGameItem.premium = FeatureFlags.FlagSet.dateToSeconds(2022, 9, 30);
        gamerItem.premium = FeatureFlags.FlagSet.dateToSeconds(2022, 9, 30);
        galleryItem.premium = FeatureFlags.FlagSet.dateToSeconds(2022, 9, 30);
    }

    /**
     * Returns the list the side menu should render, after updating flags. The spin items and the
     * changelog entry are updated on every call, the main-list items only when that list is
     * returned. Example: for a club-category game, pay-in, pay-out and the table are hidden, game
     * history is shown and choose-room gets the mj_choose_room title. For a special game,
     * choose-room is hidden as well.
     */
    @Override
    public ArrayList<SideMenuLayout.MenuItem> getMenuItems() {
        boolean isBelriTecAvailable = lobbyController.isCurrentGameType(AppTypes.GameId.LEGENDARY_SPIN);
        boolean isGarmeTroAvailable = lobbyController.isCurrentGameType(AppTypes.GameId.PREMIUM_SPIN);

        // garmeTroItem and belriTecItem are the same instances in both lists, so these
        // flags apply to the main menu and the sub menu alike.
        belriTecItem.shown = isBelriTecAvailable;
        belriTecItem.hasNotification = isBelriTecAvailable;
        garmeTroItem.shown = isGarmeTroAvailable;
        garmeTroItem.hasNotification = isGarmeTroAvailable;

        // session.getLocalPlayer() must be non-null here, since isAdmin() is called on it
        // directly.
        changelogItem.shown = session.getLocalPlayer().hasHighlight();

        // With the container off screen the lobby is showing, so the sub menu is returned and none
        // of the game-specific updates below run.
        if (!isLobbyVisible()) {
            return subMenuItems;
        }

        AppTypes.GameId gameId = lobbyController.getCurrentGameType();
        String assetPath = AssetManager.getInstance().getGameLogoPath(gameId);
        gameSectionItem.title = AppUtils.getGameDisplayName(gameId);
        gameSectionItem.icon = assetPath;

        // statsItem.premium gets a dateToSeconds value for tournaments and is reset to 0 for every
        // other game.
        if (AppTypes.GameId.TOURNAMENTS.equals(lobbyController.getCurrentGameType())) {
            statsItem.premium = FeatureFlags.FlagSet.dateToSeconds(2022, 4, 9);
        } else {
            statsItem.premium = 0;
        }

        if (AppTypes.GameId.ROULETTE.equals(gameId)) {
            tableItem.premium = FeatureFlags.FlagSet.dateToSeconds(2022, 6, 29);
        }

        // Pay-in and pay-out share one rule: both are hidden for club-category games and for
        // special games.
        boolean allowRoomsMenu = canShowRoomsMenu();
        payInItem.shown = allowRoomsMenu;
        payOutItem.shown = allowRoomsMenu;

        // Choose-room stays visible for club games and is only retitled there; it is hidden only
        // when the current game type is special.
        chooseRoomItem.shown = isNotSpecialMode();
        if (isClubCategory(gameId)) {
            tableItem.shown = false;
            gameHistoryItem.shown = true;
            chooseRoomItem.title = AppUtils.localize("mj_choose_room");
        } else {
            tableItem.shown = true;
            gameHistoryItem.shown = false;
            chooseRoomItem.title = AppUtils.localize("choose_room");
        }

        return mainMenuItems;
    }

    /**
     * Every new sub fragment is first handed to the current game, if there is one. A StatsFragment
     * also receives the type of lobbyController's current game, so a current game must exist when
     * stats are opened.
     */
    @Override
    public void onSubMenuFragmentCreated(NavigationFragment fragment) {
        if (getCurrentGame() != null) {
            getCurrentGame().onSubMenuAttached(fragment);
        }

        if (fragment instanceof StatsFragment) {
            AppTypes.GameId gameId = lobbyController.getCurrentGame().getGameType();

            ((StatsFragment) fragment).setGameType(gameId);
        }
    }

    /**
     * While the container covers the screen, the base class shows the purchase screen. Otherwise
     * the top sub menu closes and a SHOW_TAB notification asks for the purchase screen in the bank
     * section.
     */
    @Override
    protected void showPurchase() {
        if (isLobbyVisible()) {
            super.showPurchase();
        } else {
            sideMenu.closeTop(true);

            NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_TAB,
                    AppTypes.MenuSection.BANK, AppTypes.Screen.PURCHASE);
        }
    }

    /**
     * roomViewModel is read straight after the base call, so the base attachment must have set it.
     * From then on its events drive the dialogs in handleExitRequest.
     */
    @Override
    public <T extends RoomViewModel> void attachGameFragment(GameFragment fragment, Class<T> viewModelClass) {
        super.attachGameFragment(fragment, viewModelClass);

        roomViewModel.getEvents().observe(this, event -> handleExitRequest(event));
    }

    @Override
    public void openGamesList() {
        lobbyMenuFragment.showGames();
    }

    /**
     * Closes the menu, marks the game as selected in the menu fragment and then opens it through
     * the same path as openSection.
     */
    @Override
    public void onGameClicked(AppTypes.GameId gameId) {
        sideMenu.closeMenu();
        lobbyMenuFragment.selectGame(gameId);
        handleSectionOpen(gameId);
    }

    @Override
    public void openOnboarding() {
        screenOverlay.switchToState(AppTypes.LoginScreen.ON_BOARDING.getValue());
    }

    /**
     * Needs both fragments; lobbyMenuFragment is set only after onLobbyMenuAttached has run.
     */
    @Override
    public void onDataRefreshed() {
        super.onDataRefreshed();

        lobbyFragment.updateBadges();
        lobbyMenuFragment.reloadData();
    }

    /**
     * Slides the container off screen. Unless the expected id reports isNone, the game is selected
     * in the menu fragment right away, without waiting for the slide to finish.
     */
    @Override
    public void backToLobby(AppTypes.GameId expectedGameId) {
        openLobbyPanel(true, null);

        if (!expectedGameId.isNone()) {
            lobbyMenuFragment.selectGame(expectedGameId);
        }
    }

    @Override
    public void setPrivateChatAvailable(boolean isPrivateChatAvailable) {
        super.setPrivateChatAvailable(isPrivateChatAvailable);
        lobbyFragment.setPrivateChatAvailable(isPrivateChatAvailable);
    }

    @Override
    public void setLiveChatAvailable(boolean isLiveChatAvailable) {
        super.setLiveChatAvailable(isLiveChatAvailable);
        lobbyFragment.setLiveChatAvailable(isLiveChatAvailable);
    }

    /**
     * For a LOBBY_SECTION request, a covering container slides away; if the lobby is already
     * showing, only the games tab is selected.
     */
    @Override
    public void onShowScreen(AppTypes.Screen screen) {
        super.onShowScreen(screen);
        if (screen == AppTypes.Screen.LOBBY_SECTION) {
            if (isLobbyVisible()) {
                openLobbyPanel(true, null);
            } else {
                lobbyFragment.selectGamesTab();
            }
        }
    }

    /**
     * Three outcomes. Reward, ranking, club, VIP shop, stats, achievements, profile and help
     * screens are always allowed. Bank, mail, friends, gallery and settings screens are allowed
     * only while the container covers the screen. Every other id is left to the base class.
     */
    @Override
    public boolean canOpenMenuItem(AppTypes.Screen itemId) {
        switch (itemId) {
            case REWARDS_GAME_BONUSES:
            case REWARDS_LEGENDARY_SPIN:
            case RANK_LEGENDARY_SPIN:
            case RANKS:
            case RANK_JACKPOTS:
            case RANK_LEAGUE:
            case RANK_CUP:
            case RANK_SUPER_CUP:
            case REWARDS_SUPERCUP:
            case REWARDS_PREMIUM_SPIN:
            case REWARDS_DAILY_CRAZY:
            case REWARDS_INFO:
            case REWARDS_RANKS:
            case REWARDS:
            case CLUB_VIP_STATUS:
            case CLUB_VIP_HISTORY:
            case CLUB_VIP_INFORMATION:
            case CLUB_VIP_LEGEND:
            case CLUB_VIP:
            case VIP_SHOP_FOR_USER:
            case VIP_SHOP_FOR_FRIENDS:
            case VIP_SHOP_FOR_PLAYERS:
            case VIP_SHOP:
            case STATS:
                return true;
            case ACHIEVEMENTS:
            case MY_PROFILE:
            case HELP:
                return true;
            case TRANSFER:
            case PREMIUM_CODES:
            case TRANSACTION_HISTORY:
            case SAFE:
            case SUMMARY:
            case PURCHASE:
            case GIFT:
            case INVITE_MAILS:
            case THREAD_MAILS:
            case SERVICE_MAILS:
            case FRIENDS:
            case IGNORES:
            case GALLERY:
            case SETTINGS:
                return isLobbyVisible();
            default:
                return super.canOpenMenuItem(itemId);
        }
    }

    /**
     * Both handled codes refresh the badges, and the second also unlocks the drawer and rebuilds
     * the side-menu entries. Any other code goes to the base class.
     */
    @Override
    public void onIntEvent(int requestCode) {
        if (requestCode == 20) {
            lobbyFragment.updateBadges();
        } else if (requestCode == 674) {
            lobbyFragment.updateBadges();
            sideMenu.unlockDrawer();
            sideMenu.rebuildEntries(true);
        } else {
            super.onIntEvent(requestCode);
        }
    }

    @Override
    public void onGameSessionChosen(GameSession gameSession) {
        onGameRequested(gameSession);
    }

    @Override
    public void openSection(AppTypes.GameId section) {
        handleSectionOpen(section);
    }

    //endregion

    //region Menu_Handlers

    @Override
    public NavigationFragment getSubMenuFragment(AppTypes.Screen itemId) {
        // Maps a screen id to a new fragment. Groups of related screens share one fragment type
        // and receive the id's name under the key menuItemIdName. SETTINGS yields
        // GameSettingsFragment only while the container covers the screen; otherwise it breaks out
        // like an unknown id and the base class decides. STATS and TRANSFER_VERIFY are built
        // without the bundle.
        Log2.debug("%s.getSubMenuFragment: %s", getClass().getName(), itemId);

        Bundle args = new Bundle();
        args.putString("menuItemIdName", itemId.name());

        switch (itemId) {
            case VIP_SHOP_FOR_USER:
            case VIP_SHOP_FOR_PLAYERS:
            case VIP_SHOP_FOR_FRIENDS:
            case VIP_SHOP:
                return JalsaLiaFragment.Companion.newInstance(args);
            case CLUB_VIP_INFORMATION:
            case CLUB_VIP_LEGEND:
            case CLUB_VIP_HISTORY:
            case CLUB_VIP_STATUS:
            case CLUB_VIP:
                return ClubVipFragment.Companion.newInstance(args);
            case REWARDS_PREMIUM_SPIN:
            case REWARDS_GAME_BONUSES:
            case REWARDS_LEGENDARY_SPIN:
            case REWARDS_RANKS:
            case REWARDS_SUPERCUP:
            case REWARDS_DAILY_CRAZY:
            case REWARDS_INFO:
            case REWARDS:
                return RewardsFragment.Companion.newInstance(args);
            case SETTINGS:
                if (isLobbyVisible()) {
                    return GameSettingsFragment.FACTORY.create();
                }
                break;
            case RANK_LEGENDARY_SPIN:
            case RANK_JACKPOTS:
            case RANKS:
            case RANK_SUPER_CUP:
            case RANK_CUP:
            case RANK_LEAGUE:
                return RankingsFragment.Companion.newInstance(args);
            case MESSAGES:
                return MessagesFragment.newInstance(args);
            case MY_PROFILE:
            case ACHIEVEMENTS:
            case MY_TABLE:
                return PlayerTableFragment.newInstance(args);
            case FRIENDS:
            case IGNORES:
            case GALLERY:
            case GAMERS:
                return GamersFragment.newInstance(args);
            case STATS:
                return StatsFragment.Factory.newInstance();
            case SERVICE_MAILS:
            case INVITE_MAILS:
            case THREAD_MAILS:
            case MAIL:
                return MailFragment.newInstance(args);
            case TRANSACTION_HISTORY:
            case PREMIUM_CODES:
            case TRANSFER:
                return BankFragment.factory.newInstance(args);
            case TRANSFER_VERIFY:
                return TransferConfirmFragment.newInstance();
            default:
                break;
        }

        return super.getSubMenuFragment(itemId);
    }
    //endregion

    //region Lobby_Actions

    private void applyRoomInfo(TournamentFilterOptions roomInfo,
                               ItemFilter option) {
        // The filter reaches the view model before the options are saved, so it stays applied even
        // when the JSON step then fails. A JSONException is rethrown as an unchecked
        // IllegalStateException, which ends the calling path.
        lobbyViewModel.setListFilter(option);
        try {
            getSettingsDatabase().setFilterTournamentOptions(roomInfo.toJson());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private void applyTournamentUpdate(TournamentOptions tournamentInfo,
                                       CreateTournamentData currentTournamentStats) {
        // A tournament is created only when creation data came with the options; the options
        // themselves are saved either way.
        if (currentTournamentStats != null) {
            lobbyViewModel.createTournament(currentTournamentStats);
        }

        try {
            getSettingsDatabase().setCreateTournamentOptions(tournamentInfo.getJson());
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Receives the result of the what's-new dialog. Only a true result clears the flag, in the
     * settings database looked up by the player's display name, so playerInfo must be set.
     */
    private void setAccountFlag(boolean requestFlag) {
        if (requestFlag) {
            GameController.getInstance().find(playerInfo.getDisplayName()).setShowWhatsNewDialog(false);
        }
    }

    /**
     * Adapts enterGame to the Kotlin callback taken by checkAndLeave, which must return Unit.
     */
    private Unit enterGameCallback(GameSession gameSession) {
        enterGame(gameSession);
        return Unit.INSTANCE;
    }

    /**
     * onNetworkLost, onLaunchInitFailed and emptyResult are empty callbacks for
     * splashLayout.hideAndThen, used where nothing needs to happen once the splash is hidden.
     */
    private static Unit onNetworkLost() {
        return null;
    }

    /**
     * Follows the splash hiding after the updater fails to download a file; showUpdateDialog shows
     * something only while the connection is down.
     */
    private Unit onUpdateDownloadFailed() {
        showUpdateDialog();
        return null;
    }

    private static Unit onLaunchInitFailed() {
        return null;
    }

    private static Unit emptyResult() {
        return null;
    }

    /**
     * Removes the fragment that showOnboardingOverlay added under lobby_onboarding, with a fade.
     * It returns true only when such a fragment was found and its removal committed, which stops
     * onBackPressed there.
     */
    private Boolean dismissOnboarding() {
        if (onboardingContainer.isAttachedToWindow()) {
            Fragment onboardingFragment = getSupportFragmentManager().findFragmentByTag("lobby_onboarding");
            if (onboardingFragment != null) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in,
                        android.R.anim.fade_out).remove(onboardingFragment).commit();
                return true;
            }
        }

        return false;
    }

    /**
     * Target of the close listener set in switchSubFragment. It drops the fragment from the menu
     * fragment's list, then slides the container to x 0.
     */
    private void closeSubFragment(GameFragment fragmentToClose) {
        if (lobbyMenuFragment != null) {
            lobbyMenuFragment.removeGameFragment(fragmentToClose);
        }

        setLobbyVisible(true, null);
    }

    /**
     * Removal and addition are committed as separate transactions. The fragment to show is added
     * to lobby_container and registered with the menu fragment only when the menu fragment exists,
     * so before onLobbyMenuAttached nothing is shown.
     */
    public void switchSubFragment(GameFragment fragmentToHide, GameFragment fragmentToShow) {
        if (fragmentToHide != null) {
            getSupportFragmentManager().beginTransaction().remove(fragmentToHide).commit();
        }

        if (lobbyMenuFragment != null && fragmentToShow != null) {
            lobbyMenuFragment.addGameFragment(fragmentToShow);
            fragmentToShow.setOnCloseListener(() -> closeSubFragment(fragmentToShow));
            getSupportFragmentManager().beginTransaction().add(R.id.lobby_container, fragmentToShow).commit();
        }
    }


    /**
     * Asking for the game that is already current just brings the container back on screen. For
     * any other game, an existing room view model leaves the room first and enterGame runs from
     * its callback; without one, the game is entered at once.
     */
    public void onGameRequested(GameSession gameSession) {
        if (lobbyController.isCurrentGame(gameSession)) {
            setLobbyVisible(true, null);
        } else {
            if (roomViewModel != null) {
                this.roomViewModel.checkAndLeave(() -> enterGameCallback(gameSession));
            } else {
                enterGame(gameSession);
            }
        }
    }

    /**
     * Leaves the current game before the slide starts. The menu refresh and selection reset run
     * from the callback once the container has moved off screen, or at once if it was already off.
     */
    private void reopenLobby() {
        lobbyController.leaveCurrentGame();

        openLobbyPanel(true, () -> closeLobbyMenu());
    }

    /**
     * Unlike reopenLobby, this selects the tournaments entry first and calls closeLobbyMenu
     * straight away instead of after the slide.
     */
    private void openTournaments() {
        backToLobby(AppTypes.GameId.TOURNAMENTS);

        lobbyController.leaveCurrentGame();

        closeLobbyMenu();
    }

    private void closeLobbyMenu() {
        refreshMenu();

        if (lobbyMenuFragment != null) {
            lobbyMenuFragment.resetSelection();
        }
    }

    /**
     * Runs after a confirmed exit. It leaves the game and refreshes the menu once the container
     * has slid away, at which point getMenuItems returns the sub menu.
     */
    private void exitToLobby() {
        lobbyController.leaveCurrentGame();
        openLobbyPanel(true, this::refreshMenu);
    }

    private void showGameScreen() {
        setLobbyVisible(true, null);
    }

    /**
     * Final step of the animated setLobbyVisible. It hides the lobby fragment, unlocks and closes
     * the drawer, resumes the game, runs the caller's callback and posts the orientation update
     * for a later pass.
     */
    private void finishLobbyTransition(Runnable runnable) {
        lobbyFragment.onHide();
        sideMenu.unlockDrawer();
        sideMenu.closeDrawer();

        if (this.hasGameFragment()) {
            gameRef.get().resumeScreen();
        }

        if (runnable != null) {
            runnable.run();
        }

        ThreadUtils.post(() -> onBackToLobbyAnimationEnd());
    }

    /**
     * Closes the top sub fragment only when that fragment asks to be closed on refresh; this is
     * called when first stats arrive after login.
     */
    private void closeSubmenuIfOpen() {
        if (sideMenu != null && sideMenu.getLastSubmenuFragment() != null &&
                sideMenu.getLastSubmenuFragment().shouldCloseOnRefresh()) {

            sideMenu.closeTop(true);
        }
    }

    /**
     * onMenuAnimationEnd and onBackToLobbyAnimationEnd both just reapply orientation; the first
     * ends the instant setLobbyVisible, the second the animated one.
     */
    private void onMenuAnimationEnd() {
        applyOrientation();
    }

    /**
     * Acts only when the container is at x 0. Setting x to 1 makes isLobbyVisible false at once,
     * so a second call made before the posted slide runs takes the else branch and runs its
     * callback immediately. Portrait is locked, and the side menu's close callback is replaced so
     * that each sub-menu close unlocks the drawer. Example: when x is already the screen width,
     * only the callback runs.
     */
    public void openLobbyPanel(boolean animated, Runnable callback) {
        if (lobbyContainer.getX() == 0) {
            lobbyContainer.setX(1);

            lockPortrait();
            sideMenu.setOnCloseCallback(new SideMenuLayout.SubMenuCallback() {
                @Override
                public void onBeforeClose() {
                }

                @Override
                public void onAfterClose() {
                    sideMenu.unlockDrawer();
                }
            });

            ThreadUtils.post(() -> slideOutLayout(animated, callback));
        } else if (callback != null) {
            callback.run();
        }
    }

    /**
     * Special sections never join a room here. If lobbyController reports being in that
     * tournament, the view model connects to the current gid; otherwise the games list is shown.
     * Regular sections go through startSection.
     */
    private void handleSectionOpen(AppTypes.GameId sectionId) {
        if (sectionId.isSpecial()) {
            if (lobbyController.isInTournament(sectionId)) {
                lobbyViewModel.onTournamentConnect(lobbyController.getCurrentGid());
            } else {
                lobbyMenuFragment.showGames();
            }
        } else {
            startSection(sectionId);
        }
    }

    /**
     * When the section is available, any current room is left first and the join is sent from the
     * leave callback; without a room view model the join is sent directly. When the section is
     * busy, the game container comes back instead. Each outcome logs its own analytics event.
     */
    private void startSection(AppTypes.GameId sectionId) {
        lobbyController.checkGameAvailable(sectionId, new GamesManager.ResultHandler() {
            @Override
            public void onAvailable() {
                if (LobbyActivity.this.roomViewModel != null) {
                    LobbyActivity.this.roomViewModel.checkAndLeave(() -> startAfterLeave(sectionId));
                } else {
                    LobbyActivity.this.lobbyController.sendJoinRoom(sectionId);
                }

                Analytics.track(new TrackEvent("lobby_playnow"));
            }

            private Unit startAfterLeave(AppTypes.GameId id) {
                LobbyActivity.this.lobbyController.sendJoinRoom(id);
                return Unit.INSTANCE;
            }

            @Override
            public void onBusy() {
                Analytics.track(new TrackEvent("lobby_returntogame"));
                LobbyActivity.this.showGameScreen();
            }
        });
    }

    /**
     * The game view is disabled first, so it takes no input while it is hidden. In the animated
     * path, the lobby fragment is shown, the container slides to the screen width in 200 ms, and
     * runAfterLobbyHidden pauses the game and runs the callback. In the instant path, the
     * container jumps there and the callback runs right away, without pausing the game screen.
     */
    private void slideOutLayout(boolean slide, Runnable callback) {
        setGameViewActive(false);

        float sideTranslation = getResources().getDisplayMetrics().widthPixels;

        if (slide) {
            lobbyFragment.onShow2();
            Animations.slideToX(lobbyContainer, sideTranslation, 200L, () -> runAfterLobbyHidden(callback));
        } else {
            lobbyContainer.setX(sideTranslation);

            lobbyFragment.onShow2();

            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * Does nothing when no game fragment is attached or its view has not been created yet.
     */
    private void setGameViewActive(boolean active) {
        if (this.hasGameFragment() && gameRef.get().getView() != null) {
            gameRef.get().getView().setEnabled(active);
        }
    }

    private void onBackToLobbyAnimationEnd() {
        applyOrientation();
    }

    private void runAfterLobbyHidden(Runnable callback) {
        if (this.hasGameFragment()) {
            gameRef.get().pauseScreen();
        }

        if (callback != null) {
            callback.run();
        }
    }

    /**
     * PackedTime.getHigh takes one part of the packed session id, and that part is checked against
     * the enabled games and used as the error parameter. If the game is disabled or no player is
     * loaded, a server-unavailable error is reported and nothing else happens. The room is stored
     * in the view model before either request. A private room entered by a player whose
     * hasHighlight is false opens the password dialog; otherwise entry is requested with an empty
     * password.
     */
    private void enterGame(GameSession gameSession) {
        long gameId = PackedTime.getHigh(gameSession.getGameId());
        if (!lobbyController.isGameEnabled(gameId) || this.playerInfo == null) {
            ErrorHandlerImpl.getInstance().reportWithParams(AppTypes.ErrorCode.WARNING_N_CMD_SERVER_UNAVAILABLE,
                    String.valueOf(gameId));

            return;
        }

        lobbyViewModel.setCurrentGameRoom(gameSession);

        if (gameSession.isPrivate() && !playerInfo.hasHighlight()) {
            showJoinConfirm(gameSession, playerInfo.getUid());
            return;
        }

        lobbyController.requestGameEntry(gameSession.getGameId(), playerInfo.getUid(), "");
    }

    /**
     * The offset is 0 while the container covers the screen and 50 dp converted to pixels while
     * the lobby shows.
     */
    @Override
    public int getMenuOffset() {
        if (this.isLobbyVisible()) {
            return 0;
        }

        return AppUtils.dpToPxInt(50);
    }

    /**
     * Checks the position only. It is already false during the slide out once openLobbyPanel has
     * set x to 1, and it becomes true only when a slide in has fully reached 0.
     */
    public boolean isLobbyVisible() {
        return this.lobbyContainer != null && this.lobbyContainer.getX() == 0;
    }

    private boolean isSplashShowing() {
        return this.splashLayout != null && this.splashLayout.isSplashShown();
    }

    private void updateStatusBarVisibility() {
        // Called on every layout pass. A zero height, meaning not yet measured, or an unchanged
        // height returns early, so the rest runs once per new height.
        int contentHeight = getRootLayout().getMeasuredHeight();
        if (contentHeight <= 0 || lastMeasuredHeight == contentHeight) {
            return;
        }

        lastMeasuredHeight = contentHeight;
        // The height is recorded before this lookup, so on a device without the status_bar_height
        // dimen the method returns here and is not run again until the height changes.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId <= 0) {
            return;
        }

        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        // the layout is hidden when the content no longer fills the space below the status bar
        boolean hideLayout =
                screenHeight - statusBarHeight > lastMeasuredHeight;

        // Example: with a 2400 px screen and an 80 px status bar, a measured height of 2000 gives
        // 2320 > 2000 and hides the bottom layout. A height of 2320 keeps it visible, unless the
        // container covers the screen, which always hides it.
        this.findViewById(R.id.lobby_bottom_layout).setVisibility(
                hideLayout || this.isLobbyVisible() ? View.GONE : View.VISIBLE);
    }

    private boolean isClubCategory(AppTypes.GameId gameId) {
        return gameId.getCategory() == AppTypes.GameCategory.GAME_CATEGORIES_CLUB;
    }

    private boolean isNotSpecialMode() {
        return !lobbyController.getCurrentGameType().isSpecial();
    }

    /**
     * True only for games that are neither club-category nor special; getMenuItems uses it for the
     * pay-in and pay-out entries.
     */
    private boolean canShowRoomsMenu() {
        AppTypes.GameId currentGameId = lobbyController.getCurrentGameType();

        return !(isClubCategory(currentGameId) || currentGameId.isSpecial());
    }

    /**
     * Compares the locale country code with one fixed value; only a match makes buildSideMenus add
     * the forum entry.
     */
    private boolean isForumEnabled() {
        return LocaleCountry.INSTANCE.getCountryCode() == 616L;
    }
    //endregion

    //region Actions_Forwarders
    @Override
    public void onClickSideMenuItem(AppTypes.Screen itemId) {
        // Bank, mail and friends screens are handled here only while the lobby shows: the menu
        // closes and a SHOW_TAB notification names the tab section and the screen. While the
        // container covers the screen, these ids, like CLUB_VIP, STATS, REWARDS and VIP_SHOP, do
        // nothing here and never reach the base class.
        switch (itemId) {
            case PURCHASE:
            case SUMMARY:
            case GIFT:
            case TRANSACTION_HISTORY:
            case TRANSFER:
            case PREMIUM_CODES:
            case SAFE:
                if (!isLobbyVisible()) {
                    sideMenu.closeMenu();
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_TAB,
                            AppTypes.MenuSection.BANK, itemId);
                }

                break;
            case SERVICE_MAILS:
            case INVITE_MAILS:
            case THREAD_MAILS:
                if (!isLobbyVisible()) {
                    sideMenu.closeMenu();
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_TAB,
                            AppTypes.MenuSection.MAILS, itemId);
                }
                break;
            case FRIENDS:
            case IGNORES:
            case GALLERY:
                if (!isLobbyVisible()) {
                    sideMenu.closeMenu();
                    NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_TAB,
                            AppTypes.MenuSection.FRIENDS, itemId);
                }
                break;
            case CLUB_VIP:
            case STATS:
            case REWARDS:
            case VIP_SHOP:
                break;
            case WHATS_NEW:
                showNewsDialog(true);
                break;
            // Logout goes through the room view model when one exists, so the room is left first;
            // logout wraps performLogout to return Unit for that callback.
            case LOGOUT:
                if (roomViewModel != null) {
                    roomViewModel.checkAndLeave(() -> logout());
                } else {
                    performLogout();
                }
                break;
            case EXIT_GAME:
                sideMenu.closeMenu();
                // roomViewModel is used without a check here, so this item relies on it having
                // been set.
                roomViewModel.checkCanRequestLeave(() -> returnToLobbyAfterExit());
                break;
            case FB_FANPAGE:
                sideMenu.closeMenu();
                LinkHandler.openFacebookPage();
                break;
            case FORUM:
                sideMenu.closeMenu();
                LinkHandler.openInternalBrowser("http://203.0.113.10/");
                break;
            case EXIT:
                exitApp();
                break;
            default:
                super.onClickSideMenuItem(itemId);
        }
    }

    /**
     * Opens the filter dialog with the stored filter options; the dialog's result comes back
     * through LobbyTableListener.
     */
    @Override
    public void openRoomsDialog() {
        DialogManager.getInstance().showFilterTournament(this, getSettingsDatabase().getFilterTournamentOptions(),
                new LobbyTableListener(this));
    }

    @Override
    public void refreshTournaments() {
        lobbyViewModel.requestHistory();
    }

    /**
     * Players without the PRESTIGE state get a too-low-VIP error whose JSON parameter gives the
     * ELITE level value as min_vip. Everyone else gets the create dialog with their VIP level, the
     * total bank balance, the last saved create options and LobbyRoomListener.
     */
    @Override
    public void createTournament() {
        if (!playerInfo.stateContains(AppTypes.VipLevel.PRESTIGE)) {
            String args = String.format("{\"min_vip\":\"%s\",\"comment\":\"Invoke from app\"}",
                    Short.valueOf(AppTypes.VipLevel.ELITE.getValue()));

            ErrorHandlerImpl.getInstance().reportWithParams(
                    AppTypes.ErrorCode.S_CMD_CREATE_TOURNAMENT_TOO_LOW_VIP, args);
        } else {
            DialogManager.getInstance().showTournamentCreate(this,
                    playerInfo.getVipInfo().getVipLevel(),
                    BankManager.getInstance().getTotalBalance(),
                    getSettingsDatabase().getCreateTournamentOptions(),
                    new LobbyRoomListener(this));
        }
    }

    /**
     * logout and returnToLobbyAfterExit wrap performLogout and exitToLobby so they can be passed
     * as Kotlin callbacks that return Unit.
     */
    private Unit logout() {
        performLogout();

        return Unit.INSTANCE;
    }

    private Unit returnToLobbyAfterExit() {
        exitToLobby();

        return Unit.INSTANCE;
    }
    //endregion

    //region Handlers

    private void refreshAccount() {
        // Runs one second after an Onboarding login event and needs playerInfo to find the
        // account's settings database. It clears the after-in-app-update preference, records the
        // current build as the last updated one, and calls showNewsDialog with false when the
        // account asks for what's new.
        SettingsDatabase settingsDatabase =
                GameController.getInstance().find(playerInfo.getDisplayName());

        new UpdatePrefs().setAfterInAppUpdate(false);

        GameController.getInstance().getStore().setLastUpdatedBuildVersion();

        if (settingsDatabase.shouldShowWhatsNew()) {
            showNewsDialog(false);
        }
    }

    private void dismissDialogs() {
        DialogManager.getInstance().clearAll(this);
    }

    /**
     * The end-of-support dialog appears only while the connection is down; its action calls
     * openGooglePlay.
     */
    private void showUpdateDialog() {
        if (!connection.isConnected()) {
            DialogManager.getInstance().showEndOfSupport(this, () -> openGooglePlay());
        }
    }

    /**
     * Each login event type is checked in turn. Every branch ends the method except Onboarding's,
     * which only schedules refreshAccount with a 1000 ms delay instead of running it now.
     */
    private void handleLobbyState(LoginViewModel.LoginEvent event) {
        if (event instanceof LoginViewModel.LoginEvent.Onboarding) {
            ThreadUtils.postDelayed(() -> refreshAccount(), 1000L);
        }

        // UserLoaded stores the player and recomputes the spin and changelog flags that
        // getMenuItems also sets, so they are right before the next rebuild. It then hands the
        // player to the tournament view model.
        if (event instanceof LoginViewModel.LoginEvent.UserLoaded) {
            this.playerInfo = ((LoginViewModel.LoginEvent.UserLoaded) event).getUser();
            this.updateMenuToggles();

            belriTecItem.shown =
                    lobbyController.isCurrentGameType(AppTypes.GameId.LEGENDARY_SPIN);
            garmeTroItem.shown =
                    lobbyController.isCurrentGameType(AppTypes.GameId.PREMIUM_SPIN);
            changelogItem.shown = playerInfo.hasHighlight();

            lobbyViewModel.setCurrentUser(this.playerInfo);

            return;
        }

        // On logout, a covering container is moved away without animation. refreshMenu runs now
        // and again from that posted move, and then the lobby fragment returns to the games tab
        // with fresh badges.
        if (event instanceof LoginViewModel.LoginEvent.Logout) {
            if (isLobbyVisible()) {
                openLobbyPanel(false, this::refreshMenu);
            }

            refreshMenu();

            lobbyFragment.selectGamesTab();
            lobbyFragment.updateBadges();

            return;
        }

        // UserWithAccount only swaps the player and updates the toggles that depend on guest
        // status.
        if (event instanceof LoginViewModel.LoginEvent.UserWithAccount) {
            playerInfo = ((LoginViewModel.LoginEvent.UserWithAccount) event).getUser();

            updateMenuToggles();

            return;
        }

        // Only the LOGIN_TOP destination is acted on; every other destination is ignored here.
        if (event instanceof LoginViewModel.LoginEvent.Navigate) {
            AppTypes.LoginScreen screen = ((LoginViewModel.LoginEvent.Navigate) event).getDestination();

            if (screen == AppTypes.LoginScreen.LOGIN_TOP) {
                screenOverlay.switchToState(screen.getValue());

                showScreenOverlay();
            }

            return;
        }

        // First stats clear all dialogs on a later pass unless a session is being restored. They
        // also close a refresh-sensitive sub menu, request the current room again when a game
        // fragment exists, and refresh the badges.
        if (event instanceof LoginViewModel.LoginEvent.FirstStats) {
            if (!lobbyController.isRestoringSession()) {
                ThreadUtils.post(() -> dismissDialogs());
            }

            closeSubmenuIfOpen();

            updateCurrentRoom();

            lobbyFragment.updateBadges();
        }
    }

    /**
     * Guests get both settings entries disabled. The method returns early until a player is loaded
     * and buildSideMenus has created both items.
     */
    private void updateMenuToggles() {
        if (this.playerInfo == null || settingsMenuItem == null || settingsAccountItem == null) {
            return;
        }

        settingsMenuItem.enabled = !this.playerInfo.isGuest();
        settingsAccountItem.enabled = !this.playerInfo.isGuest();

        sideMenu.refreshMenu();
    }

    /**
     * Turns each tournament-lobby state into an action. Rooms whose game type is not playable are
     * rejected with a warning before anything else. The history and restore branches do not return
     * and fall through to the later instanceof checks.
     */
    private void handleViewModelEvent(TournamentLobbyViewModel.LobbyState event) {
        if (event instanceof TournamentLobbyViewModel.LobbyState.GameRoomCreatedState) {
            GameSession gameSession =
                    ((TournamentLobbyViewModel.LobbyState.GameRoomCreatedState) event).getGameRoom();

            if (!gameSession.getGameType().isPlayable()) {
                ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_TOURNAMENT_NOT_AVAILABLE_FOR_SELECTED_GAME);

                return;
            }
            onGameSelected(gameSession);

            return;
        }

        // Registration sends the entry request directly, with the tournament id and an empty
        // password, skipping the enabled-game and private-room checks done in enterGame.
        if (event instanceof TournamentLobbyViewModel.LobbyState.RegistrationState) {
            TournamentLobbyViewModel.LobbyState.RegistrationState registrationState =
                    (TournamentLobbyViewModel.LobbyState.RegistrationState) event;

            long tournamentId = registrationState.getTournamentId();
            long playerId = registrationState.getPlayerId();

            lobbyController.requestGameEntry(tournamentId, playerId, "");

            return;
        }

        // A joinable room goes through checkGameModelState when a room view model exists, with
        // joinGame as the callback; otherwise it is selected at once. A room that is not joinable
        // first asks the player to confirm changing tournament.
        if (event instanceof TournamentLobbyViewModel.LobbyState.GameRoomJoinableState) {
            TournamentLobbyViewModel.LobbyState.GameRoomJoinableState joinableState =
                    (TournamentLobbyViewModel.LobbyState.GameRoomJoinableState) event;

            GameSession gameSession = joinableState.getGameRoom();

            if (!gameSession.getGameType().isPlayable()) {
                ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_TOURNAMENT_NOT_AVAILABLE_FOR_SELECTED_GAME);

                return;
            }
            if (joinableState.isJoinable()) {
                if (this.roomViewModel != null) {
                    this.roomViewModel.checkGameModelState(true, gameSession, () -> joinGame(gameSession));
                } else {
                    onGameSelected(gameSession);
                }
            } else {
                confirmTournamentChange(gameSession);
            }

            return;
        }

        // The history dialog calls back in two ways. Scrolling the player list calls
        // sendRegistration with false and the time value; selecting a tournament calls it with
        // true and the tournament id. The id argument of the scroll callback is not passed on.
        if (event instanceof TournamentLobbyViewModel.LobbyState.TournamentHistoryState) {
            TournamentLobbyViewModel.LobbyState.TournamentHistoryState historyState =
                    (TournamentLobbyViewModel.LobbyState.TournamentHistoryState) event;

            TournamentPlayersAdapter historyAdapter = historyState.getAdapter();
            ArrayList<TournamentHistory> tournamentHistories = historyState.getHistory();

            DialogManager.getInstance().showTournamentsHistory(this,
                    tournamentHistories,
                    historyAdapter,
                    new TournamentsHistoryDialog.TournamentsHistoryDialogListener() {
                        @Override
                        public void onTournamentPlayersScrolled(long time, long id,
                                                          AppTypes.Currency currency) {
                            lobbyViewModel.sendRegistration(false, time, 0L, currency);
                        }

                        @Override
                        public void onTournamentSelected(long tournamentId, AppTypes.Currency currency) {
                            lobbyViewModel.sendRegistration(true, tournamentId, 0L, currency);
                        }
                    });
        }

        // The summary dialog is skipped only when a game fragment is attached and the current gid
        // equals the summary's wid; in every other case it is shown.
        if (event instanceof TournamentLobbyViewModel.LobbyState.TournamentSummaryState) {
            TournamentSummary tournamentSummary =
                    ((TournamentLobbyViewModel.LobbyState.TournamentSummaryState) event).getSummary();

            if (!this.hasGameFragment() ||
                    lobbyController.getCurrentGid() != tournamentSummary.getWid()) {
                DialogManager.getInstance().showTournamentSummary(this, tournamentSummary);
            }

            return;
        }

        if (event instanceof TournamentLobbyViewModel.LobbyState.LoadingState) {
            DialogManager.getInstance().showTournamentDetailsDialog(this);

            return;
        }

        if (event instanceof TournamentLobbyViewModel.LobbyState.ErrorState) {
            TournamentLobbyViewModel.LobbyState.ErrorState errorState =
                    (TournamentLobbyViewModel.LobbyState.ErrorState) event;

            onTableClosed(errorState.getTournamentId(),
                    errorState.getReason(),
                    errorState.getParams());

            return;
        }

        // The restored games are stored before any dialog, and the dialog appears only when no
        // game fragment is attached. Restoring one game joins it and leaves all the others;
        // dismissing calls leaveAllGamesExcept with -1.
        if (event instanceof TournamentLobbyViewModel.LobbyState.GamesToRestoreState) {
            ArrayList<RestoreGameData> restoreGames =
                    ((TournamentLobbyViewModel.LobbyState.GamesToRestoreState) event).getGames();

            this.lobbyController.setRestoredGames(restoreGames);

            if (!this.hasGameFragment()) {
                DialogManager.getInstance().showRestoreGames(this, restoreGames, new RestoreGamesDialog.RestoreGamesDialogListener() {
                    @Override
                    public void onGameRestored(long id) {
                        lobbyViewModel.joinTournament(id);

                        lobbyController.leaveAllGamesExcept(id);
                    }

                    @Override
                    public void onDismiss() {
                        lobbyController.leaveAllGamesExcept(-1L);
                    }
                });
            }
        }

        // MessageState shows the wrong-password error, with the message as its parameter, after
        // the splash hides. GameRoomJoinState opens the password dialog and needs playerInfo to be
        // set.
        if (event instanceof TournamentLobbyViewModel.LobbyState.MessageState) {
            String message = ((TournamentLobbyViewModel.LobbyState.MessageState) event).getParams();

            this.splashLayout.hideAndThen(() -> showWrongPasswordError(message));
        } else if (event instanceof TournamentLobbyViewModel.LobbyState.GameRoomJoinState) {
            showJoinConfirm(((TournamentLobbyViewModel.LobbyState.GameRoomJoinState) event).getGameRoom(),
                    playerInfo.getUid());
        }

    }

    /**
     * These show helpers wrap showError and return Unit so they fit hideAndThen; every one except
     * showTournamentNotFound passes an empty dialog action.
     */
    private Unit showServerError(AppTypes.ErrorCode code, String errorCode) {
        showError(code, errorCode, () -> { });

        return null;
    }

    private Unit showServerWarning(AppTypes.ErrorCode code, String warning) {
        showError(code, warning, () -> { });

        return null;
    }

    private Unit showRoomError(AppTypes.ErrorCode code, String errorCode) {
        showError(code, errorCode, () -> { });

        return null;
    }

    private Unit showConnectError(AppTypes.ErrorCode code, String errorCode) {
        showError(code, errorCode, () -> { });

        return null;
    }

    private Unit showTournamentNotFound(AppTypes.ErrorCode code, String errorCode) {
        showError(code, errorCode, new LobbySecondActionListener(this));

        return null;
    }

    private Unit showWrongPasswordError(String password) {
        showError(AppTypes.ErrorCode.S_CMD_CONNECT_ERR_WRONG_PASSWORD, password, () -> { });

        return null;
    }

    /**
     * Unit wrapper around onGameSelected, used as the checkGameModelState callback.
     */
    private Unit joinGame(GameSession gameSession) {
        onGameSelected(gameSession);

        return Unit.INSTANCE;
    }
    //endregion

    private void onGameSelected(GameSession gameSession) {
        // Selecting the current game only brings the container in, without animation. For any
        // other game, all dialogs are cleared and lobbyController records the type and session
        // before enterGame, which can still reject it.
        if (lobbyController.isCurrentGame(gameSession)) {
            setLobbyVisible(true, null);

            return;
        }

        DialogManager.getInstance().clearAll(this);

        lobbyController.updateGame(gameSession.getGameType(), gameSession);

        enterGame(gameSession);
    }

    /**
     * Brings the container to x 0 and gives the screen to the game fragment. The animated path
     * takes 200 ms and runs finishLobbyTransition, which also closes the drawer. The instant path
     * does the same steps now, except closing the drawer. Both paths end by posting
     * applyOrientation.
     */
    public void setLobbyVisible(boolean slide, Runnable callback) {
        if (slide) {
            Animations.slideToX(lobbyContainer, 0.0F, 200L, () -> finishLobbyTransition(callback));
        } else {
            lobbyContainer.setX(0.0F);

            lobbyFragment.onHide();

            if (this.hasGameFragment()) {
                gameRef.get().resumeScreen();
            }

            sideMenu.unlockDrawer();

            if (callback != null) {
                callback.run();
            }

            ThreadUtils.post(() -> onMenuAnimationEnd());
        }
    }

    /**
     * Only the primary button acts: it leaves the game and slides the container away.
     */
    private void confirmExitGame() {
        DialogManager.getInstance().showDefaultDialogWithListener(this, "confirm_exit_game", new DefaultDialog.DefaultDialogListener() {
            @Override
            public void onPrimaryClicked() {
                exitToLobby();
            }

            @Override
            public void onSecondaryClicked() {

            }
        });
    }

    /**
     * Four confirmation events share one pattern: close the side menu, then show a dialog whose
     * primary button runs the callback carried by the event; they differ only in the dialog key.
     * PlayerKicked is treated like a closed table with the player id in the table-id slot, so an
     * id of 0 takes the tableID == 0 branch of onTableClosed. MailStatus updates only the
     * main-list mailItem badge.
     */
    private void handleExitRequest(RoomViewModel.RoomEvent event) {
        if (event instanceof RoomViewModel.RoomEvent.ConfirmCallback) {
            sideMenu.closeMenu();

            DialogManager.getInstance().showDefaultDialogWithListener(this, "exit_current_game", new DefaultDialog.DefaultDialogListener() {
                @Override
                public void onPrimaryClicked() {
                    ((RoomViewModel.RoomEvent.ConfirmCallback) event).getCallback().invoke();
                }

                @Override
                public void onSecondaryClicked() {

                }
            });
        } else if (event instanceof RoomViewModel.RoomEvent.RematchCallback) {
            sideMenu.closeMenu();

            DialogManager.getInstance().showDefaultDialogWithListener(this, "exit_current_tournament", new DefaultDialog.DefaultDialogListener() {
                @Override
                public void onPrimaryClicked() {
                    ((RoomViewModel.RoomEvent.RematchCallback) event).getCallback().invoke();
                }

                @Override
                public void onSecondaryClicked() {

                }
            });
        } else if (event instanceof RoomViewModel.RoomEvent.CheckCallback) {
            sideMenu.closeMenu();

            DialogManager.getInstance().showDefaultDialogWithListener(this, "confirm_exit_game", new DefaultDialog.DefaultDialogListener() {
                @Override
                public void onPrimaryClicked() {
                    ((RoomViewModel.RoomEvent.CheckCallback) event).getCallback().invoke();
                }

                @Override
                public void onSecondaryClicked() {

                }
            });
        } else if (event instanceof RoomViewModel.RoomEvent.LeaveCallback) {
            sideMenu.closeMenu();

            DialogManager.getInstance().showDefaultDialogWithListener(this, "change_tournament_dialog", new DefaultDialog.DefaultDialogListener() {
                @Override
                public void onPrimaryClicked() {
                    ((RoomViewModel.RoomEvent.LeaveCallback) event).getCallback().invoke();
                }

                @Override
                public void onSecondaryClicked() {

                }
            });
        } else if (event instanceof RoomViewModel.RoomEvent.PlayerKicked) {
            RoomViewModel.RoomEvent.PlayerKicked playerKicked =
                    (RoomViewModel.RoomEvent.PlayerKicked) event;

            onTableClosed(playerKicked.getPlayerId(),
                    playerKicked.getReason(),
                    playerKicked.getParams());
        } else if (event instanceof RoomViewModel.RoomEvent.MailStatus) {
            RoomViewModel.RoomEvent.MailStatus mailStatus =
                    (RoomViewModel.RoomEvent.MailStatus) event;

            boolean hasNewMail = mailStatus.hasMail();
            String unreadCount = mailStatus.getText();

            mailItem.hasNotification = hasNewMail;
            mailItem.badgeText = unreadCount;

            sideMenu.refreshMenu();
        }
    }

    /**
     * Re-requests the room only while a game fragment is attached.
     */
    private void updateCurrentRoom() {
        if (this.hasGameFragment()) {
            this.lobbyController.resendGameRoomRequest();
        }
    }

    /**
     * The entered password goes into the entry request for the session's game id; dismissing the
     * dialog without one only hides the splash.
     */
    private void showJoinConfirm(GameSession gameSession, long playerId) {
        DialogManager.getInstance().showGamePassword(this,
                gameSession.getDisplayName(), gameSession.getName(),
                new GamePasswordDialog.PasswordDialogListener() {
                    @Override
                    public void onPasswordEntered(String password) {
                        LobbyActivity.this.lobbyController.requestGameEntry(gameSession.getGameId(), playerId, password);
                    }

                    @Override
                    public void onDismiss() {
                        LobbyActivity.this.splashLayout.hideAndThen(() -> emptyResult());
                    }
                });
    }

    /**
     * Confirming switches to the new room through onGameSelected; declining changes nothing.
     */
    private void confirmTournamentChange(GameSession gameSession) {
        DialogManager.getInstance().showDefaultDialogWithListener(this, "change_tournament_dialog", new DefaultDialog.DefaultDialogListener() {
            @Override
            public void onPrimaryClicked() {
                LobbyActivity.this.onGameSelected(gameSession);
            }

            @Override
            public void onSecondaryClicked() {

            }
        });
    }

    /** Opens the game bonuses of the rewards, where free spins won in a bonus game are listed. */
    public void showFreeSpins() {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_SUB_MENU, AppTypes.Screen.REWARDS_GAME_BONUSES);
    }

    /**
     * replace rather than add keeps a single onboarding fragment in the container, under the tag
     * that dismissOnboarding looks up.
     */
    @Override
    public void showOnboardingOverlay() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lobby_onboarding_container, OnboardingFragment.FACTORY.createFragment(), "lobby_onboarding")
                .commit();
    }

    /**
     * Most codes pass their dialog through splashLayout.hideAndThen so that it follows hiding the
     * splash. Room and server-unavailable codes show the dialog directly when no splash is up.
     */
    @Override
    public void onError2(AppTypes.ErrorCode code, String errorCode) {
        switch (code) {
            case S_CMD_FIRST_PUBLIC_GAME_BY_COUNTRY_ERR_NO_ROOMS:
                splashLayout.hideAndThen(() -> showServerError(code, errorCode));
                break;
            case SERVER_ROOM_NOT_EXIST:
            case S_CMD_GAME_ROOM_NOT_AVAILABLE:
                if (splashLayout.isSplashShown()) {
                    splashLayout.hideAndThen(() -> showRoomError(code, errorCode));
                } else {
                    showError(code, errorCode, new LobbyThirdActionListener(this));
                }
                break;
            case WARNING_N_CMD_SERVER_UNAVAILABLE:
                if (splashLayout.isSplashShown()) {
                    splashLayout.hideAndThen(() -> showServerWarning(code, errorCode));
                } else {
                    showError(code, errorCode, () -> { });
                }
                break;
            case WARNING_N_CMD_SERVER_AVAILABLE: {
                // For this code, errorCode carries a game id as text, and Long.valueOf throws
                // NumberFormatException on null or non-numeric input. When the game engine is
                // waiting on that server, the pending entry is resent with the room id, the local
                // player's id and an empty string.
                long gameId = Long.valueOf(errorCode);

                if (AppTypes.GameId.isRealGame(gameId) && hasGameFragment()) {
                    GamesManager gamesManager = GameController.getInstance().getGameEngine();

                    if (gamesManager.isAwaitingServer(gameId)) {
                        long roomId = gamesManager.getPendingRoomId();
                        long playerId = session.getLocalPlayer().getUid();

                        connection.onCallback(new PacketSendLongStringPair(roomId, playerId, ""));
                    }
                }

                break;
            }
            case UPDATER_CANT_DOWNLOAD_FILE:
                splashLayout.hideAndThen(() -> onUpdateDownloadFailed());
                break;
            case ANDROID_CANT_LAUNCH_INIT_MODULE:
                splashLayout.hideAndThen(() -> onLaunchInitFailed());
                break;
            case NETWORK_CONNECTOR_ERROR:
                super.onError2(code, errorCode);
                // falls through to hide the splash as for a lost connection
            case NETWORK_CONNECTION_LOST:
                splashLayout.hideAndThen(() -> onNetworkLost());
                break;
            case S_CMD_CONNECT_ERR_BANNED:
            case S_CMD_CREATE_ROOM_ERR_ADMIN_BREAK:
            case S_CMD_CREATE_ROOM_ERR_GAME_UNAVAILABLE:
            case S_CMD_CREATE_ROOM_ERR_TOO_LOW_VIP:
            case S_CMD_CONNECT_ERR_ADMIN_BREAK:
            case S_CMD_CONNECT_ERR_GAME_UNAVAILABLE:
            case S_CMD_CONNECT_ERR_ALREADY_IN:
            case S_CMD_CONNECT_ERR_ADMIN_IS_NOT_FRIEND:
            case S_CMD_CONNECT_ERR_PLAYER_ONLY_HIGH_VIP_PLAYERS:
            case S_CMD_CONNECT_ERR_PLAYER_EXCEEDED_MAX_PLAYERS_LIMIT:
                splashLayout.hideAndThen(() -> showConnectError(code, errorCode));
                break;
            case S_CMD_CONNECT_ERR_PLAYER_TRY_CONNECT_TO_NOT_EXISTING_TOURNAMENT:
                splashLayout.hideAndThen(() -> showTournamentNotFound(code, errorCode));
                break;
            case S_CMD_CONNECT_ERR_WRONG_PASSWORD:
                // A null parameter becomes an empty string before it reaches the view model.
                lobbyViewModel.showRoomOrMessage(errorCode == null ? "" : errorCode);
                break;
            default:
                super.onError2(code, errorCode);
        }
    }

    /**
     * && binds tighter than ||, so portrait is locked when the splash shows for any game but
     * MAHJONG, or whenever the container is off screen. Example: with the splash showing, MAHJONG
     * current and the container at x 0, both sides are false and the base orientation applies.
     */
    @Override
    public void applyOrientation() {
        if (isSplashShowing() && lobbyController.getCurrentGameType() != AppTypes.GameId.MAHJONG
                || !isLobbyVisible()) {
            lockPortrait();
        } else {
            super.applyOrientation();
        }
    }

    /**
     * The boolean is passed straight to showWhatsNew, and the dialog's result goes to
     * setAccountFlag.
     */
    private void showNewsDialog(boolean callback) {
        DialogManager.getInstance().showWhatsNew(this, callback, confirmed -> setAccountFlag(confirmed));
    }

    /**
     * Runs after a table closes: it resets the current game and the menu selection, then shows the
     * error with an empty action.
     */
    private void showDisconnectError(AppTypes.ErrorCode code, String description) {
        resetCurrentGame();
        if (lobbyMenuFragment != null) {
            lobbyMenuFragment.resetSelection();
        }
        showError(code, description, () -> { });
    }

    private void backToLobbyAfterError() {
        resetCurrentGame();
        if (lobbyMenuFragment != null) {
            lobbyMenuFragment.resetSelection();
        }
    }

    /**
     * An admin break shows the error in place with LobbyFirstActionListener. A table id of 0 also
     * shows it in place, with LobbyFifthActionListener. Any other table slides the container away
     * first and shows the disconnect error from the slide callback.
     */
    @Override
    protected void onTableClosed(long tableID, AppTypes.TableCloseReason reason, String message) {
        AppTypes.ErrorCode code = toErrorCode(reason);
        if (code == AppTypes.ErrorCode.WARNING_N_CMD_DISCONNECTED_ADMIN_BREAK) {
            showError(code, message, new LobbyFirstActionListener(this));
        } else if (tableID == 0L) {
            showError(code, message, LobbyFifthActionListener.INSTANCE);
        } else {
            openLobbyPanel(true, () -> showDisconnectError(code, message));
        }
    }

    /**
     * Error-dialog action. Inside a game, the posted notification makes onNotification slide back
     * and reset the game; otherwise it asks to close the app.
     */
    private void showCloseDialog() {
        if (lobbyController.isInGame()) {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.ERROR_DIALOG_CLOSE_GAME_FRAGMENT_AND_BACK_TO_LOBBY);
        } else {
            NotificationCenter.postNotification(NotificationCenter.NotificationType.ERROR_DIALOG_CLOSE_APP);
        }
    }

    private static void showBackToLoginDialog() {
        NotificationCenter.postNotification(NotificationCenter.NotificationType.ERROR_DIALOG_CLOSE_BACK_TO_LOGIN);
    }

    // Entry points for the dialog listeners in lobby.carousel; the no-argument ones stand for the
    // empty error-dialog actions.
    public static void forwardShowCloseDialog(LobbyActivity activity) { activity.showCloseDialog(); }
    public static void forwardShowBackToLoginDialog() { showBackToLoginDialog(); }
    public static void forwardOpenTournaments(LobbyActivity activity) { activity.openTournaments(); }
    public static void forwardReopenLobby(LobbyActivity activity) { activity.reopenLobby(); }
    public static void forwardTournamentUpdate(LobbyActivity activity, TournamentOptions options, CreateTournamentData data) { activity.applyTournamentUpdate(options, data); }
    public static void forwardRoomInfo(LobbyActivity activity, TournamentFilterOptions options, ItemFilter filter) { activity.applyRoomInfo(options, filter); }
    public static void forwardDismissAction() { }
    public static void forwardCloseAction() { }
    public static void notifyLobbyReady() { }
    public static void notifyLobbyPaused() { }

    //region Controller_Notifications

    @Override
    public void onNotification(NotificationCenter.NotificationType type, Object... args) {
        // The base class sees every notification first. The room view model gets it as well, but
        // only while a game fragment is attached and not closing, and the login view model gets it
        // last, after the lobby's own handling below.
        super.onNotification(type, args);

        if (this.hasGameFragment() && this.roomViewModel != null && !this.gameRef.get().isClosing()) {
            this.roomViewModel.onNotification(type, args);
        }

        switch (type) {
            case ERROR_DIALOG_CLOSE_GAME_FRAGMENT_AND_BACK_TO_LOBBY:
                openLobbyPanel(true, () -> backToLobbyAfterError());
                break;
            case SHOW_SIDE_MENU:
                sideMenu.open();
                break;
            case EXIT_GAME:
                confirmExitGame();
                break;
            case BACK_TO_LOBBY: {
                // BACK_TO_LOBBY may carry a game id as a String in args[0]; a missing or empty id
                // becomes -1. A non-String argument throws ClassCastException, and non-numeric
                // text throws NumberFormatException.
                long expectedGameServer = -1L;
                if (args.length > 0) {
                    String gameId = (String) args[0];
                    if (!gameId.isEmpty()) {
                        expectedGameServer = Long.parseLong(gameId);
                    }
                }

                backToLobby(AppTypes.GameId.fromId(expectedGameServer));
                break;
            }
            case SIDE_MENU_OPENED:
                lobbyFragment.updateBadges();
                break;
            default:
                break;
        }

        LoginViewModel loginViewModel = this.lobbyEventsViewModel;
        if (loginViewModel != null) {
            loginViewModel.onNotification(type);
        }
    }

    //endregion
}
