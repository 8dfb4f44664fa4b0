/*
 * Hosts the game screens: it connects the login and account view models to dialogs, the login
 * overlay and the side menu. It also tracks the attached game fragment and its room view model.
 * Login and account events arrive through LiveData observers registered in onCreate. Side-menu
 * clicks, notifications, deep links and server errors are turned into menu screens, dialogs or
 * game-manager requests. Several entry points (openGame, showTournaments, showOnboarding,
 * showStartScreen, the flag hooks, onResetState) have empty bodies here and are meant to be
 * overridden. onCreate registers the observers and only then reconnects; onDestroy clears the
 * manager callback and the dialog manager.
 */
package com.garvirio.gamecommon.baseGame.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.account.AccountViewModel;
import app.account.AccountViewModel.AccountEvent;
import app.account.LoginViewModel;
import app.account.LoginViewModel.LoginEvent;
import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;
import app.avatar.AvatarCropFragment;
import callbacks.ConnectionLostListener;
import tournament2.ClubRoomData;
import com.garvirio.gamecommon.baseGame.dialogs.CreateMahjongRoomDialog;
import app.dialog.DefaultDialog;
import app.dialog.DialogListeners;
import app.dialog.DialogManager;
import app.dialog.GiftDialog;
import app.dialog.LeagueGameDialog;
import app.dialog.JalsaLiaProductTimeExpiredDialog;
import app.errors.ErrorHandlerImpl;
import app.game.view.BaseGameFragment;
import app.lobby.AppTypes;
import app.main.GameApplication;
import app.main.GameController;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.game.DelegatingGameModel;
import notifications.NotificationsFragment;
import app.payin.PayInFragment;
import app.payin.PayFragment;
import app.payin.PayOutFragment;
import playeroptions.TaskScheduler;
import playeroptions.PlayerOptionsListener;
import playeroptions.PlayerTableOptionsHandler;
import app.net.msg.LeagueGameCloseRequest;
import app.net.msg.LeagueGameDrawRequest;
import app.chatlist.RoomViewModel;
import app.stats.ChangelogFragment;
import app.stats.GameFragment;
import app.stats.HelpFragment;
import app.profile.ProfileEditFragment;
import app.stats.SupportContactFragment;
import app.stats.TablePagerFragment;
import settings.AccountSettingsFragment;
import app.sound.SoundSetRegistry;
import app.settings.SettingsDatabase;
import app.ui.Animations;
import app.ui.ChatUserState;
import app.ui.Player2;
import app.ui.GamesManager;
import app.ui.LinkHandler;
import app.ui.Listener;
import app.ui.ScreenOverlay;
import app.ui.ThreadUtils;
import app.ui.ViewModelFactories;
import app.text.AppUtils;
import app.text.Log2;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.InternalWebView;
import com.garvirio.gamecommon.baseGame.controls.PlayerTablePopup;
import com.garvirio.gamecommon.baseGame.controls.SideMenuLayout;
import com.garvirio.gamecommon.baseGame.controls.TableWebView;
import com.garvirio.gamecommon.baseGame.fragment.BankFragment;
import com.garvirio.gamecommon.baseGame.fragment.BaseChatFragment;
import com.garvirio.gamecommon.baseGame.fragment.LobbyGamesFragment;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;
import com.garvirio.gamecommon.baseGame.fragment.TransferConfirmFragment;
import com.garvirio.gamecommon.baseGame.fragment.WebTableFragment;
import com.garvirio.gamecommon.baseGame.managers.AbstractGameManager;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.baseGame.managers.PromoGameAuthLauncher;
import com.garvirio.gamecommon.util.NotificationCenter;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The activity is also the GamesManager callback: the constructor registers it and onDestroy sets
 * the callback back to null. It also answers the gift dialog's questions and the side menu's
 * requests for items and fragments.
 */
public class GameActivity extends BaseGameActivity
        implements SideMenuLayout.SideMenuListener,
        GiftDialog.GiftDialogListener,
        ViewTreeObserver.OnGlobalLayoutListener,
        Listener,
        GamesManager.Callback {

    /**
     * Taken from GameController's game engine when the activity is constructed, so it is set
     * before onCreate runs. The same engine object is read again directly in the UserLoaded branch
     * of handleLoginEvent.
     */
    private GamesManager gamesManager;

    /**
     * Set only through setGameFragmentRef. getBaseGameFragment dereferences it without a null
     * check, so the setter must have run before that getter is called.
     */
    private WeakReference<BaseGameFragment> gameFragmentRef;
    /**
     * Weak reference to the attached GameFragment, replaced on each attachGameFragment call.
     * hasGameFragment treats both a null reference and a cleared referent as "no game".
     */
    protected WeakReference<GameFragment> gameRef;
    protected LoginViewModel loginViewModel;

    private AccountViewModel accountViewModel;

    /**
     * Stays null until attachGameFragment runs. runWhenRoomReady, the LOGOUT click, onRefresh and
     * onReady all branch on null, so those paths behave differently before a game fragment has
     * been attached.
     */
    protected RoomViewModel roomViewModel;

    protected View overlayView;
    protected ScreenOverlay screenOverlay;
    protected InternalWebView webView;
    protected ImageControl backgroundImage;
    private PlayerTablePopup playerTable;
    protected SideMenuLayout sideMenu;
    protected View dimView;
    protected FrameLayout frameContainer;

    /**
     * Built lazily on the first getMenuItems call and kept for the activity's lifetime; only the
     * enabled flags of a few entries change afterwards.
     */
    private ArrayList<SideMenuLayout.MenuItem> menuItems = null;

    /**
     * Singleton dialog manager; onDestroy sets this field to null.
     */
    private DialogManager dialogManager = DialogManager.getInstance();
    /**
     * These item fields are assigned while getMenuItems builds the list, so they are null until
     * that first call. getMenuItems and the UserLoaded login branch both write to their enabled
     * flags.
     */
    protected SideMenuLayout.MenuItem garmeTroItem;
    protected SideMenuLayout.MenuItem belriTecItem;
    protected SideMenuLayout.MenuItem chooseRoomItem;
    protected SideMenuLayout.MenuItem changelogItem;
    protected SideMenuLayout.MenuItem settingsAccountItem;
    protected SideMenuLayout.MenuItem settingsItem;
    protected SideMenuLayout.MenuItem payInItem;
    protected SideMenuLayout.MenuItem payOutItem;
    protected SideMenuLayout.MenuItem tableItem;

    /**
     * Runs before onCreate, so the activity can receive GamesManager callbacks before its views
     * exist.
     */
    public GameActivity() {
        gamesManager = GameController.getInstance().getGameEngine();
        gamesManager.setCallback(this);
    }

    /**
     * Receives the boolean from the VIP reward dialog's callback and forwards it, together with
     * the event's user, to the account view model's refresh.
     */
    private void refreshAccountState(AccountEvent.VipRewardEvent event, boolean flag) {
        accountViewModel.refreshAccount(event.getUser(), flag);
    }

    private void showPlayerDialog(AccountEvent.VipRewardEvent event) {
        if (dialogManager != null) {
            // The lambda keeps the event so the account refresh uses the user carried by the same
            // reward event that opened the dialog.
            dialogManager.showVipReward(this, event.getVipReward(), flag -> refreshAccountState(event, flag));
        }
    }

    private void showUserPopup(AccountEvent.AnniversaryRewardEvent event,
                               PlayerDataManager.AnniversaryReward reward) {
        if (dialogManager != null) {
            dialogManager.showAnniversary(this, event.getUserNick(), reward.years, reward.amount);
        }
    }

    /**
     * The cast holds because handleAccountEvent calls this only from its UserPropertiesEvent
     * branch, after an instanceof test.
     */
    private void updateUserProperties(AccountEvent ev) {
        AccountEvent.UserPropertiesEvent event = (AccountEvent.UserPropertiesEvent) ev;
        if (dialogManager != null) {
            dialogManager.showVipPromo(this, event.getUserProperties(), event.isFlag());
        }
    }

    /**
     * The cast holds because the only caller is the UserPropertiesUpdateEvent branch of
     * handleAccountEvent.
     */
    private void updateUserPropertiesSet(AccountEvent ev) {
        AccountEvent.UserPropertiesUpdateEvent event =
                (AccountEvent.UserPropertiesUpdateEvent) ev;
        if (dialogManager != null) {
            dialogManager.showVipLegend(this, event.getUserProperties(), event.isFlag());
        }
    }

    /**
     * Shows the club game summary dialog, passing the event's three values, its player list and
     * the shared event manager. It returns early once onDestroy has nulled the dialog manager.
     */
    private void showVipRewardPopup(AccountEvent.PlayersUpdateEvent event) {
        if (dialogManager == null) {
            return;
        }
        dialogManager.showClubGameSummary(this,
                event.getFirstValue(),
                event.getSecondValue(),
                event.getThirdValue(),
                event.getPlayers(),
                GameController.getInstance().getEventManager()
        );
    }

    /**
     * Used as the action of the error dialog for a tournament that does not exist; openGame has an
     * empty body here, so subclasses decide what it opens.
     */
    private void openTournaments() {
        openGame(AppTypes.GameId.TOURNAMENTS);
    }

    /**
     * Adapts Function0 to a callback that returns the unit value Unit.INSTANCE.
     */
    private static Unit runFunction(Function0 fn) {
        fn.invoke();
        return Unit.INSTANCE;
    }

    /**
     * Supplier for the ViewModelFactories factory in attachGameFragment; it builds a room view
     * model over the shared app state and the games manager.
     */
    private RoomViewModel createRoomViewModel() {
        return new RoomViewModel(appState, gamesManager);
    }

    /**
     * Requests entry into the club game first, then stores the chosen options as JSON under the
     * game id. onGameSelected reads them back to prefill the next create-room dialog for that
     * game. The Void return type with null lets the method serve as a Function0<Void> for
     * runWhenRoomReady.
     */
    private Void createRoomAndSetOptions(AppTypes.GameId gid,
                                         AppTypes.JalsaLiaVisibility level,
                                         ClubRoomData data,
                                         CreateMahjongRoomDialog.RoomOptions options) {
        gamesManager.requestGameEntryWithScreen(gid, level, data);
        getSettingsDatabase().setCreateClubTableOptions(gid, options.toJsonString());

        return null;
    }

    /**
     * Used as the create-room dialog's result callback; it defers the room creation until any
     * current room has been checked and left.
     */
    private void createRoomWhenReady(AppTypes.GameId gid,
                                           AppTypes.JalsaLiaVisibility level,
                                           ClubRoomData data,
                                           CreateMahjongRoomDialog.RoomOptions options) {
        runWhenRoomReady(() ->
                createRoomAndSetOptions(gid, level, data, options)
        );
    }

    /**
     * The name comes from the private-room dialog's text entry, so the soft keyboard is hidden
     * before the request is sent.
     */
    private void createNamedRoom(AppTypes.GameId gid,
                                 AppTypes.JalsaLiaVisibility level,
                                 String name) {
        AppUtils.hideKeyboard(this);
        gamesManager.createRoomWithName(gid, level, name);
    }

    /**
     * A PRIVATE level first asks the player for a room name and creates the room only from that
     * dialog's callback; every other level creates the room at once with default settings. It
     * returns null so it can be wrapped as a Function0<Void>.
     */
    private Void createRoomOrPrivate(AppTypes.GameId gid, AppTypes.JalsaLiaVisibility level) {
        if (level != AppTypes.JalsaLiaVisibility.PRIVATE) {
            gamesManager.createRoomWithDefaults(gid, level);
        } else {
            dialogManager.showCreatePrivateRoom(this, name -> createNamedRoom(gid, level, name));
        }

        return null;
    }

    /**
     * Reached 500 ms after updateOrientation for MAHJONG. It re-checks hasGameFragment because the
     * fragment may have been released in the meantime, and then passes the fragment's game type
     * straight to setRequestedOrientation.
     */
    public void applyOrientation() {
        if (hasGameFragment())
            setRequestedOrientation(gameRef.get().getGameType());
    }

    /**
     * With a room view model, the action becomes checkAndLeave's callback, adapted to a
     * Unit-returning function by runFunction. Without one, the action runs synchronously.
     */
    private void runWhenRoomReady(Function0<Void> action) {
        if (roomViewModel != null) {
            roomViewModel.checkAndLeave(() -> runFunction(action));
        } else {
            action.invoke();
        }
    }

    private void loadFileInTable(String file) {
        TableWebView tableWebView = findViewById(ViewIds2.table_web_view);

        if (tableWebView != null) {
            tableWebView.loadUrl("file://" + GameApplication.getAppContext().getFilesDir().getPath() + file);
        }
    }

    /**
     * Runs on every onResume and on int event 714, and does nothing unless BankManager holds a
     * league game.
     */
    private void checkLeagueGame() {
        // The local player is read before the dialog opens, so the close and draw requests carry
        // the uid of the player seen at that moment.
        ChatUserState user = session.getLocalPlayer();
        BankManager bankManager = BankManager.getInstance();

        if (bankManager.hasLeagueGame()) {
            BankManager.LeagueGame leagueGame = bankManager.getLeagueGame();

            // The game counts as finished when its state equals the last payload element. For
            // example, payload {1, 2, 4} with state 4 shows the multiplier dialog and clears the
            // game at once. The payload must not be empty, because its last index is read
            // directly.
            if (leagueGame.state == leagueGame.payload[leagueGame.payload.length - 1]) {
                dialogManager.showMultiplier(this, leagueGame.state);
                bankManager.clearLeagueGame();
            } else {
                // Otherwise the result dialog offers close or draw. Each choice clears the stored
                // league game and then sends the matching request for the player's uid over the
                // connection.
                dialogManager.showLeagueGameResult(this, leagueGame,
                        new LeagueGameDialog.LeagueGameListener() {
                            @Override
                            public void onClose() {
                                bankManager.clearLeagueGame();
                                connection.onCallback(new LeagueGameCloseRequest(user.getUid()));
                            }

                            @Override
                            public void onDrawn() {
                                bankManager.clearLeagueGame();
                                connection.onCallback(new LeagueGameDrawRequest(user.getUid()));
                            }

                            @Override
                            public void onDialogClosed() {
                                // Every dialog listener in this class uses the same pairing: it
                                // adds itself to DialogListeners when closed and removes itself
                                // when opened.
                                DialogListeners.addListener(this);
                            }

                            @Override
                            public void onDialogOpened() {
                                DialogListeners.removeListener(this);
                            }
                        });
            }
        }
    }

    @Override
    public int getMenuOffset() {
        return 0;
    }

    /**
     * Dereferences gameFragmentRef directly, so setGameFragmentRef must have been called first.
     */
    public BaseGameFragment getBaseGameFragment() {
        return gameFragmentRef.get();
    }

    public void setGameFragmentRef(BaseGameFragment fragment) {
        this.gameFragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Hook that runs after leaving the current or restored game and when a game finishes; it does
     * nothing here.
     */
    public void onResetState() {
    }

    @Override
    public void onGameFinished() {
        onResetState();
    }

    /**
     * Only the primary button exits the app through exitApp; the secondary button has no action
     * here.
     */
    protected void confirmExit() {
        dialogManager.showDefaultDialogWithListener(this,
                "confirm_exit_mobile",
                new DefaultDialog.DefaultDialogListener() {
                    @Override
                    public void onPrimaryClicked() {
                        exitApp();
                    }

                    @Override
                    public void onSecondaryClicked() {
                    }

                    @Override
                    public void onDialogClosed() {
                        DialogListeners.addListener(this);
                    }

                    @Override
                    public void onDialogOpened() {
                        DialogListeners.removeListener(this);
                    }
                });
    }

    @Override
    public void onAutoRenewChanged(boolean isAuto) {
        // Enabling auto-renew turns the gift dialog setting off for this player. Disabling
        // auto-renew leaves the setting as it is.
        if (isAuto) {
            getSettingsDatabase().setShowGiftDialog(false);
        }
    }

    /**
     * Answers true for the listed information and settings screens without any checks. The pay
     * screens need a game model that is not in a running game. Any screen not named in the switch,
     * such as LOGOUT, ends at the final return false.
     */
    @Override
    public boolean canOpenMenuItem(AppTypes.Screen screen) {
        Log2.verbose("%s.canOpenMenuItem: %s", getClass().getName(), screen);

        switch (screen) {
            case SUMMARY:
            case PURCHASE:
            case GIFT:
            case TRANSFER:
            case TABLE:
            case GAME_HISTORY:
            case ACHIEVEMENTS:
            case MY_PROFILE:
            case BANK:
            case MAIL:
            case CHANGELOG:
            case HELP:
            case SETTINGS_ACCOUNT:
            case SETTINGS_GAME:
            case SETTINGS_NOTIFICATIONS:
            case SETTINGS_PRIVACY:
            case SUPPORT_CONTACT:
                return true;

            // These three cases have no break: when a game exists and is not running, execution
            // falls through to CHOOSE_ROOM's return true. The two failing checks each report a
            // distinct error code before returning false.
            case PAY_IN:
            case PAY_OUT:
            case CLUB_PAY_IN:
                if (getCurrentGame() == null) {
                    ErrorHandlerImpl.getInstance().reportError(
                            AppTypes.ErrorCode.ANDROID_GAME_MODEL_INACCESSIBLE);
                    return false;
                } else if (getCurrentGame().isGameRunning()) {
                    ErrorHandlerImpl.getInstance().reportError(
                            AppTypes.ErrorCode.WARNING_USER_CANT_MOVE_MONEY_DURING_GAME);
                    return false;
                }
            case CHOOSE_ROOM:
                return true;
        }

        return false;
    }

    @Override
    public long getBankLockDuration() {
        // Delegates to the BankManager singleton; getCashAmount returns the same value for the
        // gift dialog.
        return BankManager.getInstance().getLockDuration();
    }

    @Override
    public long getBankTimeLeft() {
        // Delegates to the BankManager singleton; getRemainingTime returns the same value for the
        // gift dialog.
        return BankManager.getInstance().getTimeLeft();
    }

    // The gift dialog asks under its own names.
    @Override
    public long getCashAmount() {
        return getBankLockDuration();
    }

    @Override
    public long getRemainingTime() {
        return getBankTimeLeft();
    }

    @Override
    public boolean canContinue() {
        // Mirrors the quick-start setting that isQuickStartEnabled reads from this player's
        // settings database.
        return isQuickStartEnabled();
    }

    @Override
    protected void onSessionEnded() {
        // After the base class ends the session, the login view model's state is cleared and the
        // restored game is left. Leaving the game also clears every dialog and runs the
        // onResetState hook.
        super.onSessionEnded();
        loginViewModel.emitClear();
        resetRestoredGame();
    }

    @Override
    protected void onConnectionChanged(boolean connected) {
        // The base handling runs first. On loss, the league game dialog call and a connection-lost
        // dialog follow; on a restored connection, showNoConnectionTippet is called instead.
        super.onConnectionChanged(connected);

        if (!connected) {
            dialogManager.showLeagueGameDialog(this);
            dialogManager.showWithListener(this, new ConnectionLostListener(this));
        } else {
            dialogManager.showNoConnectionTippet(this);
        }
    }

    /**
     * Looked up on every call by the local player's display name, so after an account switch the
     * next call returns that player's database. Each settings read or write in this class goes
     * through here.
     */
    protected SettingsDatabase getSettingsDatabase() {
        Player2 player = session.getLocalPlayer();

        return GameController.getInstance().find(player.getDisplayName());
    }

    // the int values are event ids
    @Override
    public void onIntEvent(int i) {
        // Event 674 rebuilds the side menu entries. Event 764 opens the gift dialog when this
        // player's settings allow it, with this activity as the dialog's listener. Event 714
        // re-runs checkLeagueGame. Every other id goes to the base class.
        switch (i) {
            case 674:
                sideMenu.rebuildEntries(true);

                break;

            case 764:
                if (getSettingsDatabase().shouldShowGiftNotification()) {
                    dialogManager.showGiftDialog(this, false, this);
                }

                break;

            case 714:
                checkLeagueGame();

                break;

            default:
                super.onIntEvent(i);

                break;
        }
    }

    @Override
    public void onNotification(NotificationCenter.NotificationType type, Object... objects) {
        // Handles five notification types here; all others go to the base class.
        switch (type) {
            // On GAME_VIEW_HIDE the attached game's startGame is called; without a game fragment
            // nothing happens.
            case GAME_VIEW_HIDE:
                if (hasGameFragment()) {
                    getCurrentGame().startGame();
                }

                break;

            case GAME_VIEW_SHOW:
                // The game is refreshed on show only when a game fragment exists and isHidden() returns
                // false.
                if (hasGameFragment() && !gameRef.get().isHidden()) {
                    getCurrentGame().refreshGame();
                }

                break;

            // Expects the player uid as a Long in the first argument; any other type is ignored. A
            // call with no arguments at all cannot be handled, because objects[0] is read first.
            case SHOW_PLAYER_TABLE_POPUP:
                if (objects[0] != null && objects[0] instanceof Long) {
                    long uid = (Long) objects[0];

                    accountViewModel.showPlayer(uid);
                }

                break;

            case SHOW_VIEW:
                // A link's show_view action (LinkHandler) names the screen to open.
                handleDeepLink((String) objects[0]);
                break;

            case SIDE_MENU_SWITCH_BACK:
                // A screen done with its work (the pay in, a transfer) closes; true closes it without reopening the menu.
                sideMenu.closeTop(objects.length > 0 && Boolean.TRUE.equals(objects[0]));
                break;

            default:
                super.onNotification(type, objects);

                break;
        }
    }

    /**
     * Push links are handled before the promo-game login. The method runs for the launch intent
     * when a user has loaded and for each intent delivered through onNewIntent.
     */
    private void handleIntentExtras(Intent intent) {
        handlePushNotification(intent);
        handlePromoGameAuth(intent);
    }

    /**
     * Both extras are removed after use. A second UserLoaded event, which re-reads getIntent(),
     * therefore does not run the same push link again.
     */
    private void handlePushNotification(Intent intent) {
        if (intent.hasExtra("push_notification")) {
            LinkHandler.handleUrlActions(intent.getStringExtra("push_uri"));

            intent.removeExtra("push_notification");
            intent.removeExtra("push_uri");
        }
    }

    private void handlePromoGameAuth(Intent intent) {
        if (intent.hasExtra("promo_game_auth")) {
            // getLongExtra returns -1 when the extra is missing or not a long. In that case -1 is
            // what reaches the login view model as the player id.
            long playerId = intent.getLongExtra("promo_game_auth", -1);

            intent.removeExtra("promo_game_auth");
            loginViewModel.setPlayerId(playerId);
        }
    }

    /**
     * Calls the league game dialog method, then clears every dialog shown for this activity. Both
     * the current-game and the restored-game resets use this method.
     */
    private void resetDialogs() {
        dialogManager.showLeagueGameDialog(this);
        dialogManager.clearAll(this);
    }

    /**
     * Hides the side menu off screen and hides the keyboard. It locks landscape for a game other
     * than ROULETTE, refreshes the game and the room, and makes the background image invisible
     * until onReady shows it again.
     */
    @Override
    public void onRefresh() {
        sideMenu.hideOffscreen();

        AppTypes.GameId gid = gamesManager.getCurrentGameType();

        if (hasGameFragment() && gid != AppTypes.GameId.ROULETTE) {
            getBaseActivity()
                    .lockLandscape();
        }

        AppUtils.hideKeyboard(this);

        if (hasGameFragment()) {
            getCurrentGame().refreshGame();
        }

        // onReady sets this back to VISIBLE.
        backgroundImage.setVisibility(View.INVISIBLE);

        if (roomViewModel != null) {
            roomViewModel.refreshRoom();
        }
    }

    @Override
    protected void openTermsUrl(AppTypes.TermsUrl webView) {
        loginViewModel.showWebView(webView);
    }

    /**
     * Opens a market: URI for the store listing and logs the badge click first. It runs from the
     * end-of-support dialog raised by the LoginEvent.Dismissed event.
     */
    protected void openGooglePlay() {
        Analytics.logEvent(new AnalyticsEvent("end_off_support_dialog_google_play_badge"));

        Uri.Builder uri = new Uri.Builder();
        // The referrer is formatted as one string and added as a single query value, which
        // Uri.Builder percent-encodes. For a current game id "G" the value before encoding is
        // "name=CLUB&utm_source=G&utm_medium=standalone_app&utm_campaign=CLUB".
        uri.scheme("market")
                .authority("details")
                .appendQueryParameter("id", "com.brilevia.lobby")
                .appendQueryParameter("referrer",
                        String.format("name=%s&%s=%s&%s=%s&%s=%s",
                                "CLUB",
                                "utm_source",
                                gamesManager.getCurrentGameType().id,
                                "utm_medium",
                                "standalone_app",
                                "utm_campaign",
                                "CLUB"
                        )
                );
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build());
        startActivity(intent);
    }

    /**
     * Returns the result of webView.dismiss(). onBackPressed treats true as the back press having
     * been consumed.
     */
    protected boolean isWebViewVisible() {
        return webView.dismiss();
    }

    @Override
    protected void loadInWebView(String url) {
        webView.loadPage(url);
    }

    /**
     * onLayoutReady removes this listener from the root layout's tree observer, so each
     * registration leads to a single run.
     */
    @Override
    public void onGlobalLayout() {
        onLayoutReady();
    }

    /**
     * setContentView must come first so the findViewById calls can find the views. The side menu
     * is initialised with the drawer layout, and the screen overlay wraps the overlay view.
     */
    @Override
    protected void initViews() {
        setContentView(getLayoutId());

        sideMenu = findViewById(ViewIds2.side_menu);
        dimView = findViewById(ViewIds2.dim_view);
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(ViewIds2.drawer_layout);
        frameContainer = findViewById(ViewIds2.frame_container);

        sideMenu.init(this, drawerLayout);
        sideMenu.setSideMenuLayoutListener(this);

        webView = findViewById(ViewIds2.internal_web_view);
        backgroundImage = findViewById(ViewIds2.background_image);

        overlayView = findViewById(ViewIds2.screen_overlay);
        screenOverlay = new ScreenOverlay(overlayView, this);

        // Sets an integer value of 2, 5 or 8 on four root views through ViewCompat.setElevation.
        ViewCompat.setElevation(drawerLayout, 2);
        ViewCompat.setElevation(backgroundImage, 5);
        ViewCompat.setElevation(webView, 8);
        ViewCompat.setElevation(overlayView, 8);
    }

    /**
     * Subclasses may return a different layout, but it must contain every view id that initViews
     * looks up.
     */
    protected int getLayoutId() {
        return UiResourceIds.activity_game;
    }

    @Override
    protected void openSubMenu(AppTypes.Screen item, Bundle bundle) {
        // The false argument and the bundle are passed unchanged to the side menu's screen switch.
        sideMenu.switchToScreenWithArgs(false, item, bundle);
    }

    @Override
    protected void showDim() {
        // The dim view fades to 46% opacity; hideDim fades it back to fully transparent.
        Animations.animateAlpha(dimView, 0.46f);
    }

    @Override
    protected void hideDim() {
        Animations.animateAlpha(dimView, 0f);
    }

    /**
     * Stores the fragment weakly and, for a chat fragment, loads its chat title as a file path
     * into the table web view. It then gets the room view model of the requested class from this
     * activity's ViewModelStore. The store returns an existing instance of that class, so
     * createRoomViewModel only runs when none exists yet.
     */
    public <T extends RoomViewModel> void attachGameFragment(GameFragment fragment, Class<T> clazz) {
        gameRef = new WeakReference<>(fragment);

        if (fragment instanceof BaseChatFragment) {
            loadFileInTable(((BaseChatFragment) fragment).getChatTitle());
        }

        roomViewModel = new ViewModelProvider(this,
                ViewModelFactories.Companion.create(this::createRoomViewModel)).get(clazz);

        // Posted rather than called directly, so the orientation is chosen on a later turn of the
        // main loop.
        ThreadUtils.post(this::updateOrientation);
    }

    public boolean hasGameFragment() {
        return gameRef != null && gameRef.get() != null;
    }

    /**
     * Returns null when no fragment is attached or the weak reference has been cleared.
     */
    public GameFragment getCurrentGame() {
        return hasGameFragment() ? gameRef.get() : null;
    }

    /**
     * Dialogs are cleared before the current game is left, and onResetState runs last.
     */
    public void resetCurrentGame() {
        resetDialogs();
        gamesManager.leaveCurrentGame();

        onResetState();
    }

    /**
     * Same order as resetCurrentGame, but leaves the restored game. It is also reached from
     * onSessionEnded, the Logout login event and exitApp.
     */
    public void resetRestoredGame() {
        resetDialogs();
        gamesManager.leaveRestoredGame();

        onResetState();
    }

    /**
     * Builds the fragment for a side-menu screen and passes the screen name in the bundle as
     * "menuItemIdName". CLUB_PAY_IN is matched by identity before the switch and gets the
     * app.stats PayInFragment, not the app.payin one. Any ordinal without a case returns null.
     */
    @Override
    public NavigationFragment getSubMenuFragment(AppTypes.Screen item) {
        Log2.verbose("%s.getSubMenuFragment: %s", getClass().getName(), item);

        Bundle args = new Bundle();
        args.putString("menuItemIdName", item.name());

        AppTypes.GameId gid = gamesManager.getCurrentGameType();
        DelegatingGameModel model;
        // The club table's pay in; ordinal 7 is where HELP stood in an older Screen order.
        if (item == AppTypes.Screen.CLUB_PAY_IN) {
            return new app.stats.PayInFragment();
        }

        // screens are matched by the ordinal of their Screen constant
        switch (item.ordinal()) {
            case 57:
            case 58:
            case 59:
            case 61:
                return AccountSettingsFragment.Companion.newInstance(args);

            case 6:
                return LobbyGamesFragment.Factory.newInstance();

            case 64:
                return HelpFragment.newInstance(args);

            // The active manager's game model is used only when both the manager and its model
            // exist. Otherwise the error report names the screen and the current game id, and null
            // is returned, for example "gamemodel is null, fragment id:<screen>, gid:<game>".
            case 8:
                if (gamesManager.getActiveManager() != null) {
                    model = gamesManager.getActiveManager().getGameModel();
                } else {
                    model = null;
                }

                if (model != null) {
                    PayFragment fragment2 = PayInFragment.newInstance();

                    fragment2.setGameModel(model);

                    return fragment2;
                }

                ErrorHandlerImpl.getInstance().reportWithParams(
                        AppTypes.ErrorCode.ANDROID_GAME_MODEL_INACCESSIBLE,
                        String.format("gamemodel is null, fragment id:%s, gid:%s", item.name(), gid.name())
                );

                return null;

            // Builds the pay-out fragment from the active manager's game model; a null model leads
            // to the same error report and a null result as the pay-in case.
            case 9:
                model = gamesManager.getActiveManager().getGameModel();

                if (model != null) {
                    PayFragment fragment2 = PayOutFragment.FACTORY.createFragment();

                    fragment2.setGameModel(model);

                    return fragment2;
                }

                ErrorHandlerImpl.getInstance().reportWithParams(
                        AppTypes.ErrorCode.ANDROID_GAME_MODEL_INACCESSIBLE,
                        String.format("gamemodel is null, fragment id:%s, gid:%s", item.name(), gid.name())
                );

                return null;

            // The active manager is cast to AbstractGameManager, and its createGameModel result is
            // used as the table fragment. When that result is null, a WebTableFragment is used
            // instead; updateOrientation unlocks the orientation while that fragment is on top.
            case 10:
                TablePagerFragment fragment = ((AbstractGameManager) gamesManager.getActiveManager()).createGameModel();

                if (fragment != null) {
                    return fragment;
                }

                return WebTableFragment.newInstance();

            case 12:
                return gamesManager.getActiveManager().getGameHistoryFragmentInstance();

            // These ordinals all share the bank fragment; the screen name in args tells it which
            // page to show.
            case 13:
            case 14:
            case 15:
            case 17:
            case 18:
            case 19:
                return BankFragment.factory.newInstance(args);

            case 65:
                return ChangelogFragment.newInstance();

            case 56:
                return ProfileEditFragment.newInstance(args);

            case 71:
                return TransferConfirmFragment.newInstance();

            case 70:
                return AvatarCropFragment.Companion.newInstance(args);

            case 60:
                return NotificationsFragment.Companion.newInstance();

            case 72:
                return SupportContactFragment.newInstance();

            default:
                return null;
        }
    }

    /**
     * The list is created once, in menu display order, and the same list is returned on every
     * call. Only three enabled flags are recomputed each time. For example, with LEGENDARY_SPIN as
     * the current game, the legendary entry is enabled and the premium entry disabled. The
     * changelog entry follows the local player's hasHighlight.
     */
    @Override
    public ArrayList<SideMenuLayout.MenuItem> getMenuItems() {
        if (menuItems == null) {
            menuItems = new ArrayList<>();

            menuItems.add(SideMenuLayout.createSection(
                    AppTypes.Screen.SINGLE_GAME_SECTION,
                    "images/game_info_icon.png",
                    "MENU"
            ));

            menuItems.add(garmeTroItem = SideMenuLayout.createItem(
                    AppTypes.Screen.ENTER_PREMIUM_SPIN,
                    "images/ps_menu_icon.png",
                    AppUtils.localize("play_premium_spin")
            ));

            menuItems.add(belriTecItem = SideMenuLayout.createItem(
                    AppTypes.Screen.ENTER_LEGENDARY_SPIN,
                    "images/ls_menu_icon.png",
                    AppUtils.localize("play_legendary_spin")
            ));


            menuItems.add(chooseRoomItem = SideMenuLayout.createItem(
                    AppTypes.Screen.CHOOSE_ROOM,
                    "images/gamers_icon.png",
                    AppUtils.localize("choose_room")
            ));

            menuItems.add(payInItem = SideMenuLayout.createItem(
                    AppTypes.Screen.PAY_IN,
                    "images/pay_in_icon.png",
                    AppUtils.localize("pay_in_game")
            ));

            menuItems.add(payOutItem = SideMenuLayout.createItem(
                    AppTypes.Screen.PAY_OUT,
                    "images/pay_out_icon.png",
                    AppUtils.localize("pay_out_game")
            ));

            menuItems.add(tableItem = SideMenuLayout.createItem(
                    AppTypes.Screen.TABLE,
                    "images/table_icon.png",
                    AppUtils.localize("table")
            ));

            menuItems.add(SideMenuLayout.createItem(
                    AppTypes.Screen.GAME_HISTORY,
                    "images/menu_ic_history.png",
                    AppUtils.localize("transaction_history")
            ));

            menuItems.add(SideMenuLayout.createItem(
                    AppTypes.Screen.BANK,
                    "images/bank_new_icon.png",
                    AppUtils.localize("bank")
            ));

            menuItems.add(SideMenuLayout.createSubItem(
                    AppTypes.Screen.SUMMARY,
                    "images/summary_icon.png",
                    AppUtils.localize("lb_summary")
            ));

            menuItems.add(SideMenuLayout.createSubItem(
                    AppTypes.Screen.PURCHASE,
                    "images/purchase_icon.png",
                    AppUtils.localize("purechase")
            ));

            menuItems.add(SideMenuLayout.createSubItem(
                    AppTypes.Screen.TRANSFER,
                    "images/transfer_new_icon.png",
                    AppUtils.localize("transfer")
            ));

            menuItems.add(SideMenuLayout.createSubItem(
                    AppTypes.Screen.GIFT,
                    "images/gift_icon.png",
                    AppUtils.localize("gift")
            ));

            menuItems.add(SideMenuLayout.createItem(
                    AppTypes.Screen.SETTINGS,
                    "images/settings_icon.png",
                    AppUtils.localize("settings")
            ));

            menuItems.add(settingsAccountItem = SideMenuLayout.createSubItem(
                    AppTypes.Screen.SETTINGS_ACCOUNT,
                    "images/settings_account_icon.png",
                    AppUtils.localize("settings_account")
            ));

            menuItems.add(SideMenuLayout.createSubItem(
                    AppTypes.Screen.SETTINGS_GAME,
                    "images/settings_games_icon.png",
                    AppUtils.localize("settings_game")
            ));

            menuItems.add(SideMenuLayout.createItem(
                    AppTypes.Screen.HELP,
                    "images/game_info_icon.png",
                    AppUtils.localize("help_info")
            ));

            menuItems.add(changelogItem = SideMenuLayout.createItem(
                    AppTypes.Screen.CHANGELOG,
                    "images/game_info_icon.png",
                    "Changelog"
            ));

            menuItems.add(SideMenuLayout.createItem(
                    AppTypes.Screen.LOGOUT,
                    "images/logout_icon.png",
                    AppUtils.localize("logout")
            ));

            menuItems.add(SideMenuLayout.createItem(
                    AppTypes.Screen.EXIT,
                    "images/decline_icon.png",
                    AppUtils.localize("exit")
            ));
        }

        belriTecItem.enabled =
                gamesManager.isCurrentGameType(AppTypes.GameId.LEGENDARY_SPIN);
        garmeTroItem.enabled =
                gamesManager.isCurrentGameType(AppTypes.GameId.PREMIUM_SPIN);

        changelogItem.enabled = session.getLocalPlayer().hasHighlight();

        return menuItems;
    }

    /**
     * Settings and ranking screens open as menu items. The two spin entries rejoin a game and log
     * it, LOGOUT and EXIT lead to logout and the exit dialog, and EXIT_GAME is only logged. Any
     * other screen falls out of the switch with no action here.
     */
    @Override
    public void onClickSideMenuItem(AppTypes.Screen item) {
        Log2.verbose("%s.onClickSideMenuItem: %s", getClass().getName(), item);

        switch (item) {
            case SETTINGS_ACCOUNT:
            case SETTINGS_PRIVACY:
            case SETTINGS_NOTIFICATIONS:
            case SETTINGS_GAME:
            case RANK_JACKPOTS:
            case RANK_LEGENDARY_SPIN:
            case RANK_LEAGUE:
            case RANK_CUP:
            case RANK_SUPER_CUP:
                openMenuItem(item);
                break;

            case ENTER_LEGENDARY_SPIN:
                rejoinGame();
                Analytics.logEvent(new AnalyticsEvent("game_playlegendaryspin"));
                break;
            case ENTER_PREMIUM_SPIN:
                rejoinGame();
                Analytics.logEvent(new AnalyticsEvent("game_playpremiumspin"));
                break;


            case LOGOUT:
                // With a room view model, logout waits for checkAndLeave's callback; logoutAction
                // adapts performLogout to the Unit-returning function it expects.
                if (roomViewModel != null) {
                    roomViewModel.checkAndLeave(this::logoutAction);
                } else {
                    performLogout();
                }

                break;

            case EXIT:
                Analytics.logEvent(new AnalyticsEvent("game_closeapp"));
                confirmExit();
                break;

            case EXIT_GAME:
                Analytics.logEvent(new AnalyticsEvent("game_exitgame"));
                break;
        }
    }

    /**
     * Resets the side menu, blurs the background from the root layout and calls startGame on the
     * attached game. It then switches the account, posts SHOW_TAB with LOGOUT and logs the event.
     */
    protected void performLogout() {
        sideMenu.reset();
        backgroundImage.setBlurBackground(getRootLayout());
        if (hasGameFragment()) {
            getCurrentGame().startGame();
        }

        loginViewModel.switchAccount();

        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_TAB, AppTypes.Screen.LOGOUT);
        Analytics.logEvent(new AnalyticsEvent("game_logout"));
    }

    private Unit logoutAction() {
        performLogout();
        return Unit.INSTANCE;
    }

    /**
     * Reads the playerTable field at call time, so actions run on the popup stored by the latest
     * PlayerDataEvent. Posting to its content view runs them on the UI thread after the current
     * work.
     */
    private void runOnPlayerTable(Function0 action) {
        playerTable.getContentView().post(action::invoke);
    }

    /**
     * Reward, anniversary, properties and player-update events open their dialogs 1000 ms later.
     * VIP level, player data, flag, product and player events are handled at once. An event type
     * not matched by any branch is ignored.
     */
    private void handleAccountEvent(AccountEvent event) {
        if (event instanceof AccountEvent.VipRewardEvent) {
            AccountEvent.VipRewardEvent vipReward = (AccountEvent.VipRewardEvent) event;
            // Reward, properties and player-update dialogs are posted with a 1000 ms delay and are
            // not cancelled in onDestroy. Each of them re-checks dialogManager for null when it
            // runs.
            ThreadUtils.postDelayed(() -> showPlayerDialog(vipReward), 1000);
        } else if (event instanceof AccountEvent.AnniversaryRewardEvent) {
            AccountEvent.AnniversaryRewardEvent anniversary =
                    (AccountEvent.AnniversaryRewardEvent) event;
            PlayerDataManager.AnniversaryReward reward = anniversary.getAnniversaryReward();
            ThreadUtils.postDelayed(() -> showUserPopup(anniversary, reward), 1000);

        } else if (event instanceof AccountEvent.UserPropertiesEvent) {
            ThreadUtils.postDelayed(() -> updateUserProperties(event), 1000);
        } else if (event instanceof AccountEvent.UserPropertiesUpdateEvent) {
            ThreadUtils.postDelayed(() -> updateUserPropertiesSet(event), 1000);

        } else if (event instanceof AccountEvent.VipLevelEvent) {
            // Shown immediately, and this call has no null check of dialogManager, unlike the
            // delayed dialogs.
            AccountEvent.VipLevelEvent vipLevel = (AccountEvent.VipLevelEvent) event;
            dialogManager.showVipVerifyReminder(this, vipLevel.getVipLevel());
        } else if (event instanceof AccountEvent.PlayersUpdateEvent) {
            AccountEvent.PlayersUpdateEvent play = (AccountEvent.PlayersUpdateEvent) event;
            ThreadUtils.postDelayed(() -> showVipRewardPopup(play), 1000);
        } else if (event instanceof AccountEvent.PlayerDataEvent) {
            AccountEvent.PlayerDataEvent playerData = (AccountEvent.PlayerDataEvent) event;
            // The previous popup is passed in so showPlayerTable can reuse or replace it, and the
            // returned popup is stored. Its options handler posts actions through
            // runOnPlayerTable.
            playerTable = PlayerTablePopup.showPlayerTable(
                    playerTable,
                    playerData.isFlag(),
                    playerData.getPlayerData(),
                    this,
                    GameController.getInstance().getEventManager(),
                    createPlayerOptionsHandler(action -> runOnPlayerTable(action))
            );
        } else if (event instanceof AccountEvent.FlagsEvent) {
            AccountEvent.FlagsEvent flags = (AccountEvent.FlagsEvent) event;
            // FlagsEvent drives both flag hooks, while FlagEvent drives only the first; both hooks
            // have empty bodies here.
            onFlagChanged(flags.isFirstFlag());
            onSecondFlagChanged(flags.isSecondFlag());
        } else if (event instanceof AccountEvent.FlagEvent) {
            AccountEvent.FlagEvent flag = (AccountEvent.FlagEvent) event;
            onFlagChanged(flag.isFlag());
        } else if (event instanceof AccountEvent.ProductEvent) {
            AccountEvent.ProductEvent product = (AccountEvent.ProductEvent) event;

            // The attached game is resumed whether or not the expiry dialog is then shown.
            if (hasGameFragment()) {
                gameRef.get().resumeGame();
            }

            if (getSettingsDatabase().shouldShowJalsaliaProductExpire()) {
                dialogManager.showJalsaLiaProductTimeExpired(
                        this,
                        new JalsaLiaProductTimeExpiredDialog.ProductTimeExpiredDialogData(
                                product.getProductName(),
                                product.getProductOption(),
                                new JalsaLiaProductTimeExpiredDialog.ProductTimeExpiredListener() {
                                    @Override
                                    public void onShowAgainConfirmed(boolean status) {
                                        // A true status turns the expiry dialog off for this
                                        // player. The confirm path then always posts SHOW_SUB_MENU
                                        // for the VIP shop, while the dismiss path only updates
                                        // the setting.
                                        if (status) {
                                            getSettingsDatabase().setShowJalsaliaProductExpireDialog(false);
                                        }

                                        NotificationCenter.postNotification(
                                                NotificationCenter.NotificationType.SHOW_SUB_MENU,
                                                AppTypes.Screen.VIP_SHOP_FOR_USER
                                        );
                                    }

                                    @Override
                                    public void onShowAgainDismissed(boolean status) {
                                        if (status) {
                                            getSettingsDatabase().setShowJalsaliaProductExpireDialog(false);
                                        }
                                    }

                                    @Override
                                    public void onDialogClosed() {
                                        DialogListeners.addListener(this);
                                    }

                                    @Override
                                    public void onDialogOpened() {
                                        DialogListeners.removeListener(this);
                                    }
                                }
                        )
                );
            }
        } else if (event instanceof AccountEvent.PlayerEvent) {
            AccountEvent.PlayerEvent player = (AccountEvent.PlayerEvent) event;

            dialogManager.showJalsaLiaTakeContentGift(this, player.isFlag(), player.getPlayer());
        }
    }

    /**
     * Each login event type maps to one action; an event type with no branch is ignored.
     */
    private void handleLoginEvent(LoginEvent event) {
        if (event instanceof LoginEvent.Logout) {
            resetRestoredGame();
            sideMenu.closeMenu();
        } else if (event instanceof LoginEvent.UserLoaded) {
            // Launch-intent extras (a push link or a promo-game login) are processed here, after a
            // user has loaded, rather than in onCreate.
            handleIntentExtras(getIntent());

            // The spin entries' enabled flags are set as in getMenuItems. getMenuItems must have
            // run first, because these item fields are assigned there.
            belriTecItem.enabled =
                    gamesManager.isCurrentGameType(AppTypes.GameId.LEGENDARY_SPIN);
            garmeTroItem.enabled =
                    GameController.getInstance().getGameEngine()
                            .isCurrentGameType(AppTypes.GameId.PREMIUM_SPIN);
        } else if (event instanceof LoginEvent.Navigate) {
            AppUtils.hideKeyboard(this);
            LoginEvent.Navigate navigate = (LoginEvent.Navigate) event;
            AppTypes.LoginScreen destination = navigate.getDestination();

            // UNDEFINED hides the overlay and calls showStartScreen, which is empty here.
            // SWITCH_ACCOUNT, NEW_PASSWORD, ON_BOARDING and LOGIN_TOP switch the overlay state and
            // show it, and ON_BOARDING also logs the tutorial start. Any other destination only
            // switches the state and leaves the overlay's visibility unchanged.
            if (destination == AppTypes.LoginScreen.UNDEFINED) {
                hideScreenOverlay();
                showStartScreen();
            } else if (destination == AppTypes.LoginScreen.SWITCH_ACCOUNT || destination == AppTypes.LoginScreen.NEW_PASSWORD) {
                screenOverlay.switchToState(destination.getValue());
                showScreenOverlay();
            } else if (destination == AppTypes.LoginScreen.ON_BOARDING) {
                screenOverlay.switchToState(destination.getValue());
                showScreenOverlay();
                Analytics.logEvent(new AnalyticsEvent("tutorial_begin"));
            } else if (navigate.getDestination() == AppTypes.LoginScreen.LOGIN_TOP) {
                screenOverlay.switchToState(AppTypes.LoginScreen.LOGIN_TOP.getValue());
                showScreenOverlay();
            } else {
                screenOverlay.switchToState(destination.getValue());
            }
        } else if (event instanceof LoginEvent.ConnectSuccess) {
            // The Facebook sign-in ended without an account: the social screen makes one.
            screenOverlay.switchToState(AppTypes.LoginScreen.LOGIN_SOCIAL.getValue());
        } else if (event instanceof LoginEvent.TermsRequired) {
            // Accepting the terms tells the login view model and stores
            // "terms_for_device_use_accepted" as true in the shared preferences; the secondary
            // button does nothing.
            dialogManager.showDefaultDialogWithListener(this,
                    "terms_for_device_use",
                    new DefaultDialog.DefaultDialogListener() {
                        @Override
                        public void onPrimaryClicked() {
                            loginViewModel.acceptTerms();
                            AppUtils.getPreferencesEditor()
                                    .putBoolean("terms_for_device_use_accepted", true)
                                    .apply();
                        }

                        @Override
                        public void onSecondaryClicked() {
                        }

                        @Override
                        public void onDialogClosed() {
                            DialogListeners.addListener(this);
                        }

                        @Override
                        public void onDialogOpened() {
                            DialogListeners.removeListener(this);
                        }
                    }
            );
        } else if (event instanceof LoginEvent.Reset) {
            // Reuses the full back-press chain, so the overlay or menus may consume it, and if
            // none does the exit dialog appears.
            onBackPressed();
        } else if (event instanceof LoginEvent.Unauthorized) {
            onUnauthorized();
        } else if (event instanceof LoginEvent.Error) {
            LoginEvent.Error error = (LoginEvent.Error) event;
            showError(error.getError(), error.getParams());
        } else if (event instanceof LoginEvent.Clear) {
            // A Clear event is shown as a network timeout with an empty parameter string.
            showError(AppTypes.ErrorCode.NETWORK_TIMEOUT, "");
        } else if (event instanceof LoginEvent.OpenWebView) {
            LoginEvent.OpenWebView openWebView = (LoginEvent.OpenWebView) event;
            AppTypes.TermsUrl termsUrl = openWebView.getWebView();
            screenOverlay.openWebView(termsUrl);
        } else if (event instanceof LoginEvent.Cancel) {
            exitApp();
        } else if (event instanceof LoginEvent.Dismissed) {
            dialogManager.showEndOfSupport(this, () -> openGooglePlay());
        } else if (event instanceof LoginEvent.TokenReceived) {
            LoginEvent.TokenReceived token = (LoginEvent.TokenReceived) event;

            // The token's expiry, value and creation time are passed, together with the local
            // player, to the promo game launcher.
            PromoGameAuthLauncher.instance.launchPromoGame(
                    this,
                    token.getExpiresAt(),
                    token.getToken(),
                    token.getCreatedAt(),
                    session.getLocalPlayer()
            );
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back handling tries the overlay, the top submenu fragment, the internal web view and
        // then the side menu; the first that returns true ends it.
        if (screenOverlay.handleBack()) {
            return;
        } else if (sideMenu != null
                && sideMenu.getLastSubmenuFragment() != null
                && sideMenu.getLastSubmenuFragment().onBackPressed()) {
            return;
        } else if (webView != null && isWebViewVisible()) {
            return;
        } else if (sideMenu != null && sideMenu.handleBack()) {
            return;
        }

        confirmExit();
        // Only reached when no overlay, submenu fragment, web view or side menu consumed the back
        // press. The exit confirmation is shown first, then the game fragment, if one is still
        // attached, is notified.
        if (hasGameFragment()) {
            gameRef.get().onBackPressed();
        }
    }

    @Override
    protected void closeSideMenu() {
        sideMenu.closeMenu();
    }

    @Override
    public void onGameIconClicked(AppTypes.GameId navigateTo) {
    }

    @Override
    protected void handleDeepLink(String link) {
        // Known link names are compared without regard to case. A link that matches none of them
        // is uppercased and looked up as a Screen name, so "help" opens the screen named "HELP" if
        // one exists.
        if ("settings_tab".equalsIgnoreCase(link) || "account_tab".equalsIgnoreCase(link)) {
            openMenuItem(AppTypes.Screen.SETTINGS_ACCOUNT);
            Analytics.logAction("link_settings");
        } else if ("bank".equalsIgnoreCase(link) || "pre_purchase_tab".equalsIgnoreCase(link)) {
            openBankLink();
        } else if ("trensfers_tab".equalsIgnoreCase(link)) {
            openMenuItem(AppTypes.Screen.TRANSFER);
        } else if ("credit_tab".equalsIgnoreCase(link)) {
            openMenuItem(AppTypes.Screen.GIFT);
        } else if ("pay_in".equalsIgnoreCase(link)) {
            openMenuItem(AppTypes.Screen.PAY_IN);
            Analytics.logAction("link_payin");
        } else if ("rewards".equalsIgnoreCase(link)) {
            openMenuItem(AppTypes.Screen.REWARDS);
            Analytics.logAction("link_rewards");
        } else if ("crazy_mission".equalsIgnoreCase(link) ||
                "rewards_crazy_mission".equalsIgnoreCase(link)) {
            openMenuItem(AppTypes.Screen.REWARDS_DAILY_CRAZY);
        } else if ("supercup".equalsIgnoreCase(link)) {
            openMenuItem(AppTypes.Screen.REWARDS_SUPERCUP);
        } else if ("rank_tab".equalsIgnoreCase(link) ||
                "rewards_rank".equalsIgnoreCase(link)) {
            openMenuItem(AppTypes.Screen.REWARDS_RANKS);
        } else if ("legendary_spin".equalsIgnoreCase(link) ||
                "rewards_legendary".equalsIgnoreCase(link)) {
            openMenuItem(AppTypes.Screen.REWARDS_LEGENDARY_SPIN);
        } else if ("rankings_supercup".equalsIgnoreCase(link)) {
            openMenuItem(AppTypes.Screen.RANK_LEAGUE);
        } else if ("side_menu".equalsIgnoreCase(link)) {
            sideMenu.open();
        } else if ("dashboard".equalsIgnoreCase(link)) {
            openGame(AppTypes.GameId.NONE);
        } else if (AppTypes.getScreen(link.toUpperCase()) != null) {
            openMenuItem(AppTypes.getScreen(link.toUpperCase()));
        } else if ("tournaments".equalsIgnoreCase(link)) {
            showTournaments();
        } else if ("onboarding".equalsIgnoreCase(link)) {
            showOnboarding();
        }
    }

    @Override
    public void onSubMenuClosed(AppTypes.Screen item) {
    }

    @Override
    public void onSubMenuFragmentCreated(NavigationFragment fragment) {
        // The loading flag is true only with an attached game that is not ROULETTE, the same
        // condition under which onRefresh locks landscape.
        if (fragment instanceof AccountSettingsFragment) {
            AppTypes.GameId gameType = gamesManager.getCurrentGameType();
            ((AccountSettingsFragment) fragment).setSettingsLoading(hasGameFragment() && gameType != AppTypes.GameId.ROULETTE);
        }
    }

    @Override
    public void exitApp() {
        ChatUserState chatUserState = session.getLocalPlayer();

        // TextUtils.isEmpty covers both null and "", so settings are saved only for a player with
        // a display name.
        if (!TextUtils.isEmpty(chatUserState.getDisplayName())) {
            getSettingsDatabase().saveGameSettings(chatUserState);
        }

        // The restored game is left and all dialogs cleared before the task's activities are
        // finished. finishAfterTransition is added only on API 29 (Q), and System.exit(0) then
        // terminates the process.
        resetRestoredGame();
        finishAffinity();

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            finishAfterTransition();
        }

        System.exit(0);
    }

    /**
     * For club games, only MAHJONG opens the create-room dialog, prefilled with the options last
     * stored for it, and other club games do nothing here. Non-club games create a room once any
     * current room has been checked and left.
     */
    public void onGameSelected(AppTypes.GameId gid, AppTypes.JalsaLiaVisibility level) {
        if (gid.getCategory() == AppTypes.GameCategory.GAME_CATEGORIES_CLUB) {
            if (AppTypes.GameId.MAHJONG.equals(gid)) {
                dialogManager.showCreateMahjongRoom(
                        this,
                        level,
                        getSettingsDatabase().getCreateClubTableOptions(gid),
                        (data, options) -> createRoomWhenReady(gid, level, data, options)
                );
            }
        } else {
            runWhenRoomReady(() -> createRoomOrPrivate(gid, level));
        }
    }

    /**
     * Empty here; the "dashboard" deep link (with NONE) and openTournaments both call it, so a
     * subclass must supply the navigation.
     */
    public void openGame(AppTypes.GameId gameId) {
    }

    protected void openBankLink() {
        // The "bank" and "pre_purchase_tab" deep links both end here, opening the PURCHASE screen.
        openMenuItem(AppTypes.Screen.PURCHASE);
        Analytics.logAction("link_bank");
    }

    /**
     * Called for the "tournaments" deep link; empty here.
     */
    public void showTournaments() {
    }

    /**
     * Called from the FlagsEvent and FlagEvent account events; empty here.
     */
    public void onFlagChanged(boolean state) {
    }

    public void onSecondFlagChanged(boolean state) {
    }

    @Override
    public BaseGameActivity getBaseActivity() {
        return this;
    }

    public void showScreenOverlay() {
        screenOverlay.show();
    }

    /**
     * Called for the "onboarding" deep link; empty here.
     */
    public void showOnboarding() {
    }

    /**
     * Called when login navigation reaches UNDEFINED, right after the overlay is hidden; empty
     * here.
     */
    public void showStartScreen() {
    }

    public void hideScreenOverlay() {
        screenOverlay.hide();
    }

    public boolean isScreenOverlayVisible() {
        return screenOverlay.isVisible();
    }

    @Override
    public boolean isQuickStartEnabled() {
        return getSettingsDatabase().isQuickStartEnabled();
    }

    @Override
    public void updateOrientation() {
        // A visible overlay forces portrait. With a game attached, a WebTableFragment on top
        // unlocks rotation, MAHJONG applies the game's orientation 500 ms later, and any other
        // game applies it at once. With no game, ROULETTE gets portrait and every other id gets
        // landscape.
        AppTypes.GameId gid = gamesManager.getCurrentGameType();

        if (screenOverlay != null && screenOverlay.isVisible()) {
            lockPortrait();
        } else if (hasGameFragment()) {
            if (sideMenu != null && sideMenu.isTopOf(WebTableFragment.class)) {
                unlockOrientation();
            } else {
                if (gid == AppTypes.GameId.MAHJONG) {
                    ThreadUtils.postDelayed(
                            this::applyOrientation,
                            500L
                    );
                } else {
                    setRequestedOrientation(gameRef.get().getGameType());
                }
            }
        } else {
            if (gid == AppTypes.GameId.ROULETTE) {
                lockPortrait();
            } else {
                lockLandscape();
            }
        }
    }

    /**
     * The overlay is hidden while the blurred background is captured from the root layout and
     * shown again afterwards. Removing the global-layout listener in between keeps this from
     * running on every later layout pass.
     */
    private void onLayoutReady() {
        hideScreenOverlay();
        backgroundImage.setBlurBackground(getRootLayout());

        getRootLayout()
                .getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);

        showScreenOverlay();
    }

    /**
     * Shows the side menu content, locks portrait and makes the background image visible again
     * after onRefresh hid it. It then asks an existing room view model to show its status message.
     */
    @Override
    public void onReady() {
        sideMenu.showContent();
        getBaseActivity().lockPortrait();

        backgroundImage.setVisibility(View.VISIBLE);

        if (roomViewModel != null) {
            roomViewModel.showStatusMessage();
        }
    }

    public void rejoinGame() {
        // Rejoining is allowed when no game is attached or the attached game is not running. For
        // example, with a running game the request is refused with the premium-spin warning and
        // the menu stays open.
        if (!hasGameFragment() || !getCurrentGame().isGameRunning()) {
            gamesManager.requestRejoin();
            sideMenu.closeMenu();
        } else {
            ErrorHandlerImpl.getInstance().reportError(
                    AppTypes.ErrorCode.WARNING_USER_CANT_PLAY_PREMIUM_SPIN_DURING_GAME
            );
        }
    }

    @Override
    public void onShowScreen(AppTypes.Screen showScreen) {
        // Only LOBBY_SECTION is logged; other screens pass through without action.
        if (showScreen == AppTypes.Screen.LOBBY_SECTION) {
            Analytics.logEvent(new AnalyticsEvent("game_gobacktolobby"));
        }
    }

    @Override
    public void onError2(AppTypes.ErrorCode errorCode, String data) {
        switch (errorCode) {
            // These connect errors are shown with an empty action; the missing-tournament error
            // instead opens tournaments when its dialog action runs.
            case S_CMD_CONNECT_ERR_ADMIN_IS_NOT_FRIEND:
            case S_CMD_CONNECT_ERR_ALREADY_IN:
            case S_CMD_CONNECT_ERR_BANNED:
            case S_CMD_CONNECT_ERR_WRONG_PASSWORD:
            case S_CMD_CONNECT_ERR_GAME_UNAVAILABLE:
            case S_CMD_CONNECT_ERR_ADMIN_BREAK:
            case S_CMD_CONNECT_ERR_PLAYER_EXCEEDED_MAX_PLAYERS_LIMIT:
            case S_CMD_CONNECT_ERR_PLAYER_ONLY_HIGH_VIP_PLAYERS:
                showError(errorCode, data, () -> {
                });
                break;
            case S_CMD_CONNECT_ERR_PLAYER_TRY_CONNECT_TO_NOT_EXISTING_TOURNAMENT:
                showError(errorCode, data, () -> openTournaments());
                break;
            case NETWORK_CONNECTOR_ERROR: {

                // The dialogs are skipped once onDestroy has nulled the manager, and the
                // connection-lost dialog appears only while disconnected. The attached game's
                // showRules runs in every case.
                if (dialogManager != null) {
                    dialogManager.showLeagueGameDialog(this);
                    if (!connection.isConnected()) {
                        dialogManager.showWithListener(this, new ConnectionLostListener(this));
                    }
                }


                if (hasGameFragment()) {
                    gameRef.get().showRules();
                }

                break;
            }

            case NETWORK_TIMEOUT:
                loginViewModel.navigate(AppTypes.LoginScreen.UNDEFINED);
                break;

            case WARNING_N_CMD_LOBBY_NEW_VERSION_NEW_APP_UPDATE_RELEASED:
            case WARNING_N_CMD_LOBBY_NEW_VERSION_NEW_MODULE_UPDATE_RELEASED:
                // The restored game is left before the base class handles the update notice.
                gamesManager.leaveRestoredGame();
                super.onError2(errorCode, data);
                break;
            case NETWORK_CANT_CONNECT_TO_SERVER:
                // Shows the no-connection tippet and an error dialog for this code with an empty
                // message, handled by ConnectFailedListener.
                dialogManager.showNoConnectionTippet(this);
                dialogManager.showErrorDialogWithListener(this, errorCode.getCode(), "", new ConnectFailedListener(this));
                break;
            default:
                super.onError2(errorCode, data);
                break;
        }
    }

    @Override
    public void onResume() {
        // After the base resume, the pending league game is checked, the menu entries are rebuilt
        // and the screen helper resumes. The login view model is started last.
        super.onResume();
        checkLeagueGame();
        sideMenu.rebuildEntries(true);
        screenHelper.resume(this);
        // Login events that came while this screen was not started (the server's welcome asking for
        // the login screen) are handed over now.
        loginViewModel.start();
    }

    @Override
    public void onPause() {
        // The screen helper pauses before the base onPause. Settings are saved only for a
        // non-null, non-empty display name, the same rule exitApp applies through
        // TextUtils.isEmpty.
        screenHelper.pause(this);
        super.onPause();
        ChatUserState chatUserState = session.getLocalPlayer();
        if (chatUserState.getDisplayName() != null) {
            if (!chatUserState.getDisplayName().isEmpty()) {
                getSettingsDatabase().saveGameSettings(chatUserState);
            }
        }
    }

    @Override
    public void onDestroy() {
        // The callback is cleared first so the shared games manager stops calling into this
        // activity. The connection is then dropped and the views are released.
        gamesManager.setCallback(null);
        connection.disconnect();
        // sideMenu and screenOverlay are assigned only in initViews, hence the null checks.
        if (sideMenu != null) {
            sideMenu.release();
        }

        if (screenOverlay != null) {
            screenOverlay.detach();
        }

        // Nulling the manager marks the activity as destroyed. The delayed account-event dialogs
        // and the connection-error path check for null, but most other dialog calls do not.
        dialogManager = null;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent does not call setIntent, so getIntent() still returns the original launch
        // intent. Only the new intent's extras are handled here, straight away.
        handleIntentExtras(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The global sound registry is muted or unmuted from the local player's sound setting
        // before anything else starts.
        SoundSetRegistry.getInstance().setAllMuted(!session.getLocalPlayer().isSoundsOn());

        // Any existing connection is dropped so that the reconnect below uses the configuration
        // set next.
        if (connection.isConnected()) {
            connection.disconnect();
        }


        GameApplication application = ((GameApplication) getApplicationContext());

        connection.setConfig(application.getConfigObject());

        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        // Both observers are bound to this activity's lifecycle, so events are delivered only
        // while it is at least started.
        loginViewModel.getState().observe(this, this::handleLoginEvent);

        accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        accountViewModel.clearEvents();
        accountViewModel.getEvents().observe(this, this::handleAccountEvent);
        // Connects once the login view model has registered for the server's welcome, which a near
        // server sends at once.
        connection.reconnect();

        // The shared billing manager observes this activity's lifecycle from here on.
        this.getLifecycle().addObserver(GameController.getInstance().getBillingManager());

        // screenHelper is attached only on API 26 and above, while onResume, onPause and onDestroy
        // call it on every version.
        if (Build.VERSION.SDK_INT >= 26) {
            screenHelper.attach(this);
        }
    }

    @Override
    protected void setSideMenuLocked(boolean open) {
        // A true argument locks the drawer and false unlocks it.
        if (open) sideMenu.lockDrawer(); else sideMenu.unlockDrawer();
    }

    /**
     * The handler gets the connection and the dialog manager as they are at creation time. Its
     * listener reports no tab open, turns submenu requests into SHOW_SUB_MENU notifications, runs
     * actions through the given scheduler and uses this activity as context.
     */
    private PlayerTableOptionsHandler createPlayerOptionsHandler(TaskScheduler runner) {
        return new PlayerTableOptionsHandler(
                connection,
                dialogManager,
                new PlayerOptionsListener() {
                    @Override
                    public boolean isTabOpen() {
                        return false;
                    }

                    @Override
                    public void showSubMenu(AppTypes.Screen item, Bundle additionalArgs) {
                        NotificationCenter.postNotification(
                                NotificationCenter.NotificationType.SHOW_SUB_MENU,
                                item,
                                additionalArgs
                        );
                    }

                    @Override
                    public void postAction(Function0<Unit> action) {
                        runner.post(action);
                    }

                    @Override
                    public FragmentActivity getContext() {
                        return getBaseActivity();
                    }
                }
        );
    }
}
