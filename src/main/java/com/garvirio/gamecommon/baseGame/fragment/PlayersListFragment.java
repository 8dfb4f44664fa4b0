/*
 * Base fragment for a chat players list: subclasses supply refreshPlayers, and this class wires up
 * the filter field, row highlighting, the players-count label and the per-player popup.
 * onCreateView inflates the list and filter and registers a weakly held layout listener that hides
 * the search row on short views. Tapping a row opens PlayerTablePopup through
 * PlayerActionCallback. Chat requests go through startPrivateChat, which opens chat at once for
 * admins or else asks the server for the target's privacy level and applies
 * checkPrivacyAndOpenChat to the reply. onDestroyView and onDestroy unhook listeners and drop the
 * popup.
 */
package com.garvirio.gamecommon.baseGame.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ListView;

import com.garvirio.gamecommon.baseGame.activity.BaseGameActivity;
import com.garvirio.gamecommon.baseGame.controls.PlayerTablePopup;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.FilterEditControl;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.baseGame.managers.NotificationOptionsData;

import playeroptions.PlayerTableOptionsHandler;

import app.analytics.Analytics;

import app.settings.BellaLix;

import app.main.GameApplication;
import app.main.R;

import app.text.AppUtils;

import app.ui.ItemInfo;
import app.ui.OtherPlayerSession;
import app.ui.PrivacySettings;
import app.ui.UserRecord;
import app.ui.Jackpot;
import app.ui.ChatMessage;
import app.ui.Player2;
import app.ui.Formatter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.dialog.DialogManager;

import app.errors.ErrorData;
import app.errors.ErrorHandlerImpl;

import app.game.GameModel;

import app.legendary.BelriTecInfo;

import app.chat.BonusGameChatMessage;
import app.chat.GiftChatMessage;
import app.chat.SenderType;
import app.chat.GameNotification;

import app.profile.ProfileInfo;

import app.network.AuthRequestBuilder;
import app.network.MessageDispatcher;
import app.network.ServerCommandListener;
import app.network.Request;
import app.network.RequestException;

import app.stats.TableActions;
import app.stats.ViewEventListener;

import app.net.msg.RoomModePacket;

import tournament2.PurchasePacket;
import tournament2.TournamentInfo;
import tournament2.TournamentDetails;
import tournament2.TournamentSummary;

import app.lobby.AppTypes;

import app.game2.GameBonusConfig;
import app.game2.FirstStatisticsResponse;
import app.game2.UserProperties;
import app.game2.UserSocialStats;

import app.text2.ViewUtilsKt;

import app.evrino.GiftInfo;

/**
 * Subclasses must implement refreshPlayers. This class passes true after opening a chat, on resume
 * and on a filter search, and false for the listed int events.
 */
public abstract class PlayersListFragment extends AnimatedFragment implements ViewEventListener {

    /**
     * Looked up in the activity by bindViews, not in this fragment's own layout; onDestroy clears
     * its click listener.
     */
    protected Button statusButton;
    /**
     * Also found in the activity by bindViews; updatePlayersCount writes the localized count into
     * it.
     */
    protected TextControl playersCount;
    /**
     * Set in onCreateView from the inflated layout, so it is null before the view exists.
     */
    protected ListView playersList;
    /**
     * Set in onCreateView, where its touch, search and clear-button hooks are attached; onDestroy
     * removes the search listener again.
     */
    protected FilterEditControl filter;

    /**
     * Milliseconds as from System.currentTimeMillis. This class only reads it in isClickAllowed;
     * it starts at 0, so the first check passes.
     */
    protected long lastClickTime;

    /**
     * Set through setChatTabsListener and cleared in onDestroy; it may be null, so every use
     * checks for null first.
     */
    private TableActions chatTabsListener;

    /**
     * Set through setGameModel; getGameModel reports an error every time it is read while still
     * null.
     */
    private GameModel gameModel;

    /**
     * Holds the popup returned by showPlayerTable and hands it back on the next row tap;
     * PlayerActionCallback reads it through getPlayerPopup and skips its actions when it is null.
     */
    private PlayerTablePopup playerActionsPopup;

    /**
     * Keyed by Integer, kept in insertion order, and emptied by clearViewCache at the end of
     * onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Holds the fragment through a WeakReference, so the view tree observer's hold on this
     * listener does not keep the fragment reachable.
     */
    private static final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private WeakReference<PlayersListFragment> fragment;

        public LayoutListener(PlayersListFragment pPlayersListFragment) {
            this.fragment = new WeakReference<>(pPlayersListFragment);
        }

        @Override
        public void onGlobalLayout() {
            // Once the fragment has been collected, the layout callback does nothing.
            PlayersListFragment playersListFragment = this.fragment.get();
            if (playersListFragment != null) {
                playersListFragment.updateSearchVisibility();
            }
        }
    }

    /**
     * The same instance must be passed to removeOnGlobalLayoutListener, which is why it is kept;
     * onDestroy sets it to null.
     */
    private LayoutListener layoutListener;

    /**
     * Called with true for a full refresh and false for the lighter refresh after a listed int
     * event.
     */
    public abstract void refreshPlayers(boolean fullRefresh);

    // Highlights the touched row while the pointer stays inside its bounds.
    private void highlightRow(View view, MotionEvent motionEvent) {
        // Inside means strictly between 0 and the view's width and height; with a width of 100, x
        // = 50 is inside while x = 0 or x = 100 counts as outside.
        boolean inside = true;
        if (((0.0f >= motionEvent.getX() || motionEvent.getX() >= view.getWidth()) || 0.0f >= motionEvent.getY()) || motionEvent.getY() >= view.getHeight()) {
            inside = false;
        }
        if (inside) {
            // ACTION_DOWN inside the row paints it dark gray; a move that stays inside leaves the
            // color as it is.
            if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                view.setBackgroundColor(Color.rgb(60, 60, 60));
                view.invalidate();
            } else if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP || motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                view.setBackgroundColor(Color.TRANSPARENT);
                view.invalidate();
            }
        } else {
            // Sliding out of the row clears the highlight even while the pointer is still down.
            view.setBackgroundColor(Color.TRANSPARENT);
            view.invalidate();
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View root = layoutInflater.inflate(R.layout.fragmentPlayersList, viewGroup, false);
        View findViewById = root.findViewById(R.id.playersList);
        setPlayersList((ListView) findViewById);
        View findViewById2 = root.findViewById(R.id.filter);
        setFilter((FilterEditControl) findViewById2);
        // The touch handler always returns false, so the filter still receives the touch and
        // handles focus and typing as usual.
        getFilter().setOnTouchListener((v, event) -> onFilterTouch(PlayersListFragment.this, v, event));
        // A search from the filter triggers a full refresh of the list.
        getFilter().setOnSearchListener(() -> onFilterSearch(PlayersListFragment.this));
        // The clear button lives in the same layout, and its visibility is later driven by
        // updateSearchVisibility.
        getFilter().setClearButton(root.findViewById(R.id.clear));
        getFilter().setHint(AppUtils.localize("chat_filter_placeholder"));
        // The listener fires after every layout pass, when measured heights are known, and calls
        // updateSearchVisibility.
        this.layoutListener = new LayoutListener(this);
        root.getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        // The root goes to onViewInflated after the filter is wired, so that hook sees a ready
        // filter.
        onViewInflated(root);
        return root;
    }

    protected boolean isClickAllowed() {
        // True only when more than 2000 ms have passed; with lastClickTime at 10000, a call at
        // 12000 gives false and one at 12001 gives true.
        return System.currentTimeMillis() - this.lastClickTime > 2000;
    }

    // Shows the filter and search row only when the view is tall enough for them.
    public final void updateSearchVisibility() {
        // getView may return null when there is no root view, in which case nothing changes.
        View rootView = getView();
        if (rootView != null) {
            // Before the first measure the height is 0, and the current visibility is left
            // untouched.
            int measuredHeight = rootView.getMeasuredHeight();
            if (measuredHeight > 0) {
                // The 200 dp threshold is turned into pixels first; where 200 dp is 400 px, a root
                // 401 px tall shows the row and one of exactly 400 px hides it.
                if (AppUtils.dpToPx(200) < measuredHeight) {
                    // The filter and the search view are shown together.
                    ViewUtilsKt.setVisible(getFilter());
                    View findViewById = rootView.findViewById(R.id.search);
                    ViewUtilsKt.setVisible(findViewById);
                    // The clear button shows only while the filter holds text, and a null text
                    // counts as empty.
                    rootView.findViewById(R.id.clear).setVisibility((getFilter().getText() != null ? getFilter().getText().length() : 0) > 0 ? View.VISIBLE : View.GONE);
                    // Returning here keeps the hide branch below from undoing what was just shown.
                    return;
                }
                // GONE rather than INVISIBLE, so the filter, search and clear views stop taking up
                // space on short layouts.
                ViewUtilsKt.setGone(getFilter());
                View findViewById2 = rootView.findViewById(R.id.search);
                ViewUtilsKt.setGone(findViewById2);
                View findViewById3 = rootView.findViewById(R.id.clear);
                ViewUtilsKt.setGone(findViewById3);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the tab listener first keeps later tab callbacks such as onBackgroundTapped and
        // openChat from reaching it.
        this.chatTabsListener = null;
        // The search listener and the status button's click listener are removed so they no longer
        // call into this fragment.
        getFilter().setOnSearchListener(null);
        getStatusButton().setOnClickListener(null);
        PlayerTablePopup popup = this.playerActionsPopup;
        // The popup is dismissed only while it is showing; the reference is cleared in either
        // case.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        this.playerActionsPopup = null;
        View rootView = getView();
        // After onDestroyView the fragment's view is normally null, so this removal runs only when
        // a view is still attached; otherwise onDestroyView has already done it.
        if (!(rootView == null)) {
            ViewTreeObserver viewTreeObserver = rootView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(this.layoutListener);
            }
        }
        // With the field cleared, a later removeOnGlobalLayoutListener call from this fragment
        // passes null.
        this.layoutListener = null;
        super.onDestroy();
    }

    public final void updatePlayersCount() {
        // The count comes from the game model's getTurn value, formatted and placed into the
        // players_chat text; with no model the label keeps its previous text.
        GameModel gameModel2 = getGameModel();
        if (gameModel2 != null) {
            getPlayersCount().setText(AppUtils.localizeFormat("players_chat", Formatter.formatInt(gameModel2.getTurn())));
        }
    }

    @Override
    public void onTouch(View view, MotionEvent motionEvent) {
        // Each row touch goes straight to highlightRow.
        highlightRow(view, motionEvent);
    }

    @Override
    protected View createBackgroundView(Context context) {
        // Binding happens as a side effect whenever the background view is created, so the count
        // label and status button are looked up before the background is shown.
        bindViews();
        // The background view is the activity's existing playersListTabButton, not a new view
        // built from the context.
        return requireActivity().findViewById(R.id.playersListTabButton);
    }

    @Override
    public void onItemClick(long id, View view) {
        // A tap on a row opens the player popup for that row's id.
        showPlayerPopup(id, view);
    }

    @Override
    protected void onBackgroundTapped() {
        // With no tab listener set, a background tap does nothing.
        TableActions tableActions = this.chatTabsListener;
        if (tableActions != null) {
            // cancel runs before begin on the same listener.
            tableActions.cancel();
            tableActions.begin();
        }
    }

    @Override
    public void onItemSelected(long id, boolean allowUnverified) {
        // Selecting one's own row does nothing.
        if (gameManager.getLocalPlayer().getUid() != id) {
            // Chat starts when the local player's state holds BRONZE or the caller passes
            // allowUnverified; otherwise a not-verified warning is reported and no request is
            // sent.
            if (gameManager.getLocalPlayer().stateContains(AppTypes.VipLevel.BRONZE) || allowUnverified) {
                startPrivateChat(id);
            } else {
                ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_ACCOUNT_NOT_VERIFIED);
            }
        }
    }

    /**
     * Passes the current popup to PlayerTablePopup.show, which decides what to do with it, and stores
     * the popup that comes back. The flag tells the popup whether the row is the current player.
     */
    private final void showPlayerPopup(long id, View pRow) {
        // The player is looked up by id, and its uid, not the row id, decides whether this is the
        // local player.
        Player2 player = gameManager.getPlayer(id);
        PlayerTablePopup popup = this.playerActionsPopup;
        Boolean bool = gameManager.getLocalPlayer().getUid() == player.getUid();
        // The popup shows an ItemInfo built from the player record, not the player object itself.
        ItemInfo item = ItemInfo.fromRecord(player);
        BaseGameActivity activity = getGameActivity();
        AvatarManager avatarManager = getUiManager();
        MessageDispatcher communicationManager = this.soundManager;
        DialogManager dialogManager = this.dialogManager2;
        // Each tap builds a new PlayerActionCallback and handler, so the popup's actions always
        // act on this fragment and on the player picked last.
        this.playerActionsPopup = PlayerTablePopup.showPlayerTable(popup, bool, item, activity, avatarManager, new PlayerActionCallback(this).createHandler(communicationManager, dialogManager));
    }

    @Override
    public void onIntEvent(int event) {
        // Each listed event id leads to refreshPlayers(false); any other id is ignored.
        switch (event) {
            case 12:
            case 14:
            case 58:
            case 604:
            case 631:
            case 645:
            case 825:
            case 827:
                refreshPlayers(false);
                return;
            default:
                return;
        }
    }

    private final void checkPrivacyAndOpenChat(Player2 player, short s) {
        // A nonzero counter on the player opens the chat at once, before any privacy or ignore
        // rule is checked.
        if (player.getCounter() != 0) {
            openChat(player);
        } else if (s == 2) {
            if (this.dialogManager2 != null) {
                this.dialogManager2.showDefaultDialogWithOption(getActivity(), "privacy_access_denied", 1);
                return;
            }
        } else if (gameManager.getIgnoredIds().contains(player.getUid())) {
            ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_PRIVATE_CHAT_YOU_IGNORE);
        } else if (gameManager.getIgnoreMeIds().contains(player.getUid())) {
            ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_PRIVATE_CHAT_IGNORING_YOU);
        } else if (player.isStatusRestricted()) {
            ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_PRIVATE_CHAT_RECEIVER_ADMIN_IGNORED);
        } else if (gameManager.getLocalPlayer().isStatusRestricted()) {
            ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_PRIVATE_CHAT_YOU_ADMIN_IGNORED);
        } else if (s != 1) {
            openChat(player);
        } else if (gameManager.isFriend(player.getUid())) {
            openChat(player);
        } else if (this.dialogManager2 != null) {
            this.dialogManager2.showDefaultDialogWithOption(getActivity(), "privacy_access_denied", 0);
        }
    }

    private final void openChat(Player2 player) {
        // The counter is reset before the refresh, so the redrawn list already shows it cleared.
        player.setCounter(0L);
        boolean privateTabEnabled = true;
        refreshPlayers(true);
        GameModel gameModel2 = getGameModel();
        if (gameModel2 != null) {
            // The game model gets the player's uid through setTimeout; with no model this step is
            // skipped and getGameModel reports the error.
            gameModel2.setTimeout(player.getUid());
        }
        TableActions tableActions = this.chatTabsListener;
        if (tableActions != null) {
            // The tab listener is started, then enabled only for a uid above 0; uid 0 or below
            // gives setEnabled(false).
            tableActions.begin();
            if (player.getUid() <= 0) {
                privateTabEnabled = false;
            }
            tableActions.setEnabled(privateTabEnabled);
        }
    }

    private final void startPrivateChat(long id) {
        final Player2 player = gameManager.getPlayer(id);
        // Starting a chat with oneself does nothing.
        if (gameManager.getLocalPlayer().getUid() != player.getUid()) {
            // Admins skip the server privacy check; the chat opens at once and the opening is
            // logged to analytics.
            if (gameManager.isAdmin(gameManager.getLocalPlayer().getUid())) {
                openChat(player);
                Analytics.logEvent("chat_open_private");
                return;
            }
            // For others a RoomModePacket with the target uid and mode 8 is sent, and the decision
            // waits for the server's reply in the listener below.
            this.soundManager.sendCommand(new RoomModePacket(player.getUid(), (short) 8), new ServerCommandListener() {

                @Override
                public void onS_CMD_CHECK_PRIVACY(short privacyLevel) {
                    // The reply's privacy level is handed, with the player captured from this
                    // call, to checkPrivacyAndOpenChat through applyPrivacyCheck.
                    PlayersListFragment.applyPrivacyCheck(PlayersListFragment.this, player, privacyLevel);
                }

                // Every override from here down hands its arguments unchanged to the
                // ServerCommandListener default, so onS_CMD_CHECK_PRIVACY is the only callback in
                // this listener with its own behavior.
                @Override
                public void onCMD_CHAT(long roomId, long playerId, String message) {
                    ServerCommandListener.super.onCMD_CHAT(roomId, playerId, message);
                }

                @Override
                public void onCMD_CHAT_PRIVATE(long roomId, long senderId, long receiverId, String message) {
                    ServerCommandListener.super.onCMD_CHAT_PRIVATE(roomId, senderId, receiverId, message);
                }

                // Within this listener only onS_CMD_CHECK_PRIVACY reaches checkPrivacyAndOpenChat,
                // so an error reply opens no chat here.
                @Override
                public void onErrorResponse(ErrorData errorData) {
                    ServerCommandListener.super.onErrorResponse(errorData);
                }

                // A packet that fails to send never gets a privacy reply, so the chat stays closed
                // as far as this listener goes.
                @Override
                public void onFailedRequestSend(Request request) {
                    ServerCommandListener.super.onFailedRequestSend(request);
                }

                @Override
                public void onN_CMD_ADMINS_LIST_CHANGED(HashMap admins) {
                    ServerCommandListener.super.onN_CMD_ADMINS_LIST_CHANGED(admins);
                }

                @Override
                public void onN_CMD_AFTER_USER_PAYMENT() {
                    ServerCommandListener.super.onN_CMD_AFTER_USER_PAYMENT();
                }

                @Override
                public void onN_CMD_ANNIVERSARY_REWARD(short years, long reward) {
                    ServerCommandListener.super.onN_CMD_ANNIVERSARY_REWARD(years, reward);
                }

                @Override
                public void onN_CMD_AUTO_PAYOUT(long amount) {
                    ServerCommandListener.super.onN_CMD_AUTO_PAYOUT(amount);
                }

                @Override
                public void onN_CMD_AVAILABLE_FREE_TEL_CHANGES(short count) {
                    ServerCommandListener.super.onN_CMD_AVAILABLE_FREE_TEL_CHANGES(count);
                }

                @Override
                public void onN_CMD_AVATAR_CHANGED(long playerId, long version, String avatar, short type) {
                    ServerCommandListener.super.onN_CMD_AVATAR_CHANGED(playerId, version, avatar, type);
                }

                @Override
                public void onN_CMD_BANK_PROMO_INFO(boolean active) {
                    ServerCommandListener.super.onN_CMD_BANK_PROMO_INFO(active);
                }

                @Override
                public void onN_CMD_BONUS_GAME_ACTIVE(long gameId) {
                    ServerCommandListener.super.onN_CMD_BONUS_GAME_ACTIVE(gameId);
                }

                @Override
                public void onN_CMD_CHAT_BIGWIN(long roomId, short game, String nick, long amount, int multiplier, int bet) {
                    ServerCommandListener.super.onN_CMD_CHAT_BIGWIN(roomId, game, nick, amount, multiplier, bet);
                }

                @Override
                public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage chatBonusMessage) {
                    ServerCommandListener.super.onN_CMD_CHAT_BONUS_GAME_V2(chatBonusMessage);
                }

                @Override
                public void onN_CMD_CHAT_FLOOD_LIMIT(long roomId, long time) {
                    ServerCommandListener.super.onN_CMD_CHAT_FLOOD_LIMIT(roomId, time);
                }

                @Override
                public void onN_CMD_CHAT_IGNOR_ACTIVE(short type, long playerId, long adminId, long expires) {
                    ServerCommandListener.super.onN_CMD_CHAT_IGNOR_ACTIVE(type, playerId, adminId, expires);
                }

                @Override
                public void onN_CMD_CHAT_IGNOR_EXPIRED(short type, long playerId) {
                    ServerCommandListener.super.onN_CMD_CHAT_IGNOR_EXPIRED(type, playerId);
                }

                @Override
                public void onN_CMD_CHAT_JACKPOT(long roomId, String nick, long amount, int game) {
                    ServerCommandListener.super.onN_CMD_CHAT_JACKPOT(roomId, nick, amount, game);
                }

                @Override
                public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification belriTecMessage) {
                    ServerCommandListener.super.onN_CMD_CHAT_LEGENDARY_SPIN(belriTecMessage);
                }

                @Override
                public void onN_CMD_CHAT_LOCKED(long roomId, long time, char reason) {
                    ServerCommandListener.super.onN_CMD_CHAT_LOCKED(roomId, time, reason);
                }

                @Override
                public void onN_CMD_CHAT_NOT_VERIFIED(long roomId, long playerId) {
                    ServerCommandListener.super.onN_CMD_CHAT_NOT_VERIFIED(roomId, playerId);
                }

                @Override
                public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long roomId, ArrayList players) {
                    ServerCommandListener.super.onN_CMD_CHAT_STATUS_PLAYERS_LIST(roomId, players);
                }

                @Override
                public void onN_CMD_CLUB_GAME_FINISHED(long roomId, long tableId, long gameId, ArrayList results) {
                    ServerCommandListener.super.onN_CMD_CLUB_GAME_FINISHED(roomId, tableId, gameId, results);
                }

                @Override
                public void onN_CMD_CONNECT_TO_TOURNAMENTS(ArrayList tournaments) {
                    ServerCommandListener.super.onN_CMD_CONNECT_TO_TOURNAMENTS(tournaments);
                }

                @Override
                public void onN_CMD_CREDIT_CHANGED(long credit, long limit, long time) {
                    ServerCommandListener.super.onN_CMD_CREDIT_CHANGED(credit, limit, time);
                }

                @Override
                public void onN_CMD_DISCONNECTED(long roomId, char reason, String message) {
                    ServerCommandListener.super.onN_CMD_DISCONNECTED(roomId, reason, message);
                }

                @Override
                public void onN_CMD_FREE_SPINS_LIST(HashMap freeSpins) {
                    ServerCommandListener.super.onN_CMD_FREE_SPINS_LIST(freeSpins);
                }

                @Override
                public void onN_CMD_FRIENDS_BOX_INFO(AppTypes.OnlineMode onlineMode, long online, long total) {
                    ServerCommandListener.super.onN_CMD_FRIENDS_BOX_INFO(onlineMode, online, total);
                }

                // A friends-list change arriving here does not re-run the check; isFriend is read
                // only when the privacy reply arrives.
                @Override
                public void onN_CMD_FRIENDS_LIST_CHANGED(long playerId, short action, short status, String nick) {
                    ServerCommandListener.super.onN_CMD_FRIENDS_LIST_CHANGED(playerId, action, status, nick);
                }

                @Override
                public void onN_CMD_FRIENDS_LIST_MOBILE(Map friends) {
                    ServerCommandListener.super.onN_CMD_FRIENDS_LIST_MOBILE(friends);
                }

                @Override
                public void onN_CMD_GAMES_TO_RESTORE(ArrayList games) {
                    ServerCommandListener.super.onN_CMD_GAMES_TO_RESTORE(games);
                }

                @Override
                public void onN_CMD_GAME_PLAY_STOPED(long roomId, short reason) {
                    ServerCommandListener.super.onN_CMD_GAME_PLAY_STOPED(roomId, reason);
                }

                // Ignore-list updates are not acted on here either; checkPrivacyAndOpenChat reads
                // the ignore lists from gameManager at the time of the reply.
                @Override
                public void onN_CMD_IGNORED_LIST(ArrayList ignored) {
                    ServerCommandListener.super.onN_CMD_IGNORED_LIST(ignored);
                }

                @Override
                public void onN_CMD_IGNORED_LIST_CHANGED(long playerId, short action, short status) {
                    ServerCommandListener.super.onN_CMD_IGNORED_LIST_CHANGED(playerId, action, status);
                }

                @Override
                public void onN_CMD_IGNORE_ME_LIST(ArrayList players) {
                    ServerCommandListener.super.onN_CMD_IGNORE_ME_LIST(players);
                }

                @Override
                public void onN_CMD_INVITATION(UserRecord userRecord) {
                    ServerCommandListener.super.onN_CMD_INVITATION(userRecord);
                }

                @Override
                public void onN_CMD_JACKPOT_VALUE(long jackpotId, long value) {
                    ServerCommandListener.super.onN_CMD_JACKPOT_VALUE(jackpotId, value);
                }

                @Override
                public void onN_CMD_LAST_TRANSACTION(long transactionId, long amount, long time, short type, String title, String description) {
                    ServerCommandListener.super.onN_CMD_LAST_TRANSACTION(transactionId, amount, time, type, title, description);
                }

                @Override
                public void onN_CMD_LEAGUE_GAME_ACTIVE(byte[] data, short game, short level, AppTypes.GameType leagueType) {
                    ServerCommandListener.super.onN_CMD_LEAGUE_GAME_ACTIVE(data, game, level, leagueType);
                }

                @Override
                public void onN_CMD_LOBBY_NEW_VERSION(char version) {
                    ServerCommandListener.super.onN_CMD_LOBBY_NEW_VERSION(version);
                }

                @Override
                public void onN_CMD_LOBBY_STATS(int players, HashMap stats) {
                    ServerCommandListener.super.onN_CMD_LOBBY_STATS(players, stats);
                }

                @Override
                public void onN_CMD_LOYALITY_STATS(short lockDays, long usedVipPoints, short conditionReasons, long conditionMaxReward, short freeBonusSpins, short freeBonusCoins, short shufflesCount, AppTypes.GemType passBrilliants) {
                    ServerCommandListener.super.onN_CMD_LOYALITY_STATS(lockDays, usedVipPoints, conditionReasons, conditionMaxReward, freeBonusSpins, freeBonusCoins, shufflesCount, passBrilliants);
                }

                @Override
                public void onN_CMD_NEW_MAIL(ChatMessage chatMessage, long unread, long total) {
                    ServerCommandListener.super.onN_CMD_NEW_MAIL(chatMessage, unread, total);
                }

                @Override
                public void onN_CMD_PLAYERS_LIST(long roomId, ArrayList players) {
                    ServerCommandListener.super.onN_CMD_PLAYERS_LIST(roomId, players);
                }

                @Override
                public void onN_CMD_PLAYER_CONNECTED(long roomId, Player2 player) {
                    ServerCommandListener.super.onN_CMD_PLAYER_CONNECTED(roomId, player);
                }

                @Override
                public void onN_CMD_PLAYER_DISCONNECTED(long roomId, long playerId) {
                    ServerCommandListener.super.onN_CMD_PLAYER_DISCONNECTED(roomId, playerId);
                }

                @Override
                public void onN_CMD_PLAYER_RELATION_CHANGED(long playerId, OtherPlayerSession.RelationType relationType, short status) {
                    ServerCommandListener.super.onN_CMD_PLAYER_RELATION_CHANGED(playerId, relationType, status);
                }

                @Override
                public void onN_CMD_PLAYER_STATUS_CHANGED(long roomId, long playerId, short status, long time) {
                    ServerCommandListener.super.onN_CMD_PLAYER_STATUS_CHANGED(roomId, playerId, status, time);
                }

                @Override
                public void onN_CMD_PLAYER_VIP_CHANGED(long playerId, short vipLevel) {
                    ServerCommandListener.super.onN_CMD_PLAYER_VIP_CHANGED(playerId, vipLevel);
                }

                @Override
                public void onN_CMD_RANK_LEVEL_CHANGED(short rank, long points, short level, short previousLevel) {
                    ServerCommandListener.super.onN_CMD_RANK_LEVEL_CHANGED(rank, points, level, previousLevel);
                }

                @Override
                public void onN_CMD_READ_MAIL(ArrayList mails) {
                    ServerCommandListener.super.onN_CMD_READ_MAIL(mails);
                }

                @Override
                public void onN_CMD_REMOVE_CHAT_MESSAGES(long playerId, short type) {
                    ServerCommandListener.super.onN_CMD_REMOVE_CHAT_MESSAGES(playerId, type);
                }

                @Override
                public void onN_CMD_SERVER_AVAILABLE(long serverId) {
                    ServerCommandListener.super.onN_CMD_SERVER_AVAILABLE(serverId);
                }

                @Override
                public void onN_CMD_SERVER_TIME(Long serverTime, Long localTime) {
                    ServerCommandListener.super.onN_CMD_SERVER_TIME(serverTime, localTime);
                }

                @Override
                public void onN_CMD_SERVER_UNAVAILABLE(long serverId) {
                    ServerCommandListener.super.onN_CMD_SERVER_UNAVAILABLE(serverId);
                }

                @Override
                public void onN_CMD_SPADES_CHANGED(int spades) {
                    ServerCommandListener.super.onN_CMD_SPADES_CHANGED(spades);
                }

                @Override
                public void onN_CMD_SYSTEM_CHAT(long roomId, char type, String title, String message) {
                    ServerCommandListener.super.onN_CMD_SYSTEM_CHAT(roomId, type, title, message);
                }

                @Override
                public void onN_CMD_SYSTEM_MSG(long roomId, char type, String title, String message) {
                    ServerCommandListener.super.onN_CMD_SYSTEM_MSG(roomId, type, title, message);
                }

                @Override
                public void onN_CMD_TABLE_ADMIN_CHANGED(long tableId, long adminId) {
                    ServerCommandListener.super.onN_CMD_TABLE_ADMIN_CHANGED(tableId, adminId);
                }

                @Override
                public void onN_CMD_TABLE_SETTINGS_CHANGE(long tableId, short setting, short value) {
                    ServerCommandListener.super.onN_CMD_TABLE_SETTINGS_CHANGE(tableId, setting, value);
                }

                @Override
                public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long tournamentId, AppTypes.ChatBonusType roomType, AppTypes.UserStatus userStatus, String message, int place) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_CHAT_MESSAGE(tournamentId, roomType, userStatus, message, place);
                }

                @Override
                public void onN_CMD_TOURNAMENT_INFO(TournamentInfo pTournamentInfo) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_INFO(pTournamentInfo);
                }

                @Override
                public void onN_CMD_TOURNAMENT_PLAYER_LIST(long tournamentId, ArrayList players) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_PLAYER_LIST(tournamentId, players);
                }

                @Override
                public void onN_CMD_TOURNAMENT_START_SOON(String name) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_START_SOON(name);
                }

                @Override
                public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary tournamentSummary) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_SUMMARY(tournamentSummary);
                }

                @Override
                public void onN_CMD_TOURNAMENT_WINNER(String winner) {
                    ServerCommandListener.super.onN_CMD_TOURNAMENT_WINNER(winner);
                }

                @Override
                public void onN_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
                    ServerCommandListener.super.onN_CMD_TRANSFERS_INFO(transfersInfo);
                }

                @Override
                public void onN_CMD_USER_ACCOUNT(long balance, long safe) {
                    ServerCommandListener.super.onN_CMD_USER_ACCOUNT(balance, safe);
                }

                @Override
                public void onN_CMD_USER_PROPERTIES(UserProperties userProperties) {
                    ServerCommandListener.super.onN_CMD_USER_PROPERTIES(userProperties);
                }

                @Override
                public void onN_CMD_USER_SOCIAL_STATS(UserSocialStats userSocialStats) {
                    ServerCommandListener.super.onN_CMD_USER_SOCIAL_STATS(userSocialStats);
                }

                @Override
                public void onN_CMD_VIPPOINTS_CHANGED(long points, long total) {
                    ServerCommandListener.super.onN_CMD_VIPPOINTS_CHANGED(points, total);
                }

                @Override
                public void onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(long timestamp) {
                    ServerCommandListener.super.onN_CMD_VIP_POINTS_MULTIPIER_TIMESTAMP_CHANGED(timestamp);
                }

                @Override
                public void onN_CMD_VIP_REWARD(long reward, short type, short level, short count) {
                    ServerCommandListener.super.onN_CMD_VIP_REWARD(reward, type, level, count);
                }

                @Override
                public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long roomId, long playerId, GiftChatMessage giftChatMessage) {
                    ServerCommandListener.super.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(roomId, playerId, giftChatMessage);
                }

                @Override
                public void onN_CMD_WELCOME(int flags) {
                    ServerCommandListener.super.onN_CMD_WELCOME(flags);
                }

                // A failed request ends like an error reply: this listener opens no chat.
                @Override
                public void onRequestFailed(RequestException requestException) {
                    ServerCommandListener.super.onRequestFailed(requestException);
                }

                // A timed-out privacy request likewise leaves the chat unopened as far as this
                // listener goes.
                @Override
                public void onRequestTimeout(Request request) {
                    ServerCommandListener.super.onRequestTimeout(request);
                }

                @Override
                public void onS_CMD_ACCOUNT_HISTORY(long total, ArrayList entries) {
                    ServerCommandListener.super.onS_CMD_ACCOUNT_HISTORY(total, entries);
                }

                @Override
                public void onS_CMD_ACCOUNT_INFO(String name, String surname, String email, String phone, short day, short month,
                        short year, short sex, long created) {
                    ServerCommandListener.super.onS_CMD_ACCOUNT_INFO(name, surname, email, phone, day, month, year, sex, created);
                }

                @Override
                public void onS_CMD_ACTIVATE_FREE_SPINS(Request request, int gameId, int count) {
                    ServerCommandListener.super.onS_CMD_ACTIVATE_FREE_SPINS(request, gameId, count);
                }

                @Override
                public void onS_CMD_ADMINS_LIST(HashMap admins) {
                    ServerCommandListener.super.onS_CMD_ADMINS_LIST(admins);
                }

                @Override
                public void onS_CMD_AUTH_CONNECT_OK(AuthRequestBuilder authenticationData, long playerId, String nick, long sessionId, long time) {
                    ServerCommandListener.super.onS_CMD_AUTH_CONNECT_OK(authenticationData, playerId, nick, sessionId, time);
                }

                @Override
                public void onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT() {
                    ServerCommandListener.super.onS_CMD_AUTH_TMP_SET_NEW_PASSWORD_RESULT();
                }

                @Override
                public void onS_CMD_AVATAR_VER(Request request, long playerId, short version) {
                    ServerCommandListener.super.onS_CMD_AVATAR_VER(request, playerId, version);
                }

                @Override
                public void onS_CMD_BANK_INFO(BankManager.BankInfo bankInfo) {
                    ServerCommandListener.super.onS_CMD_BANK_INFO(bankInfo);
                }

                @Override
                public void onS_CMD_CALL_ADMIN() {
                    ServerCommandListener.super.onS_CMD_CALL_ADMIN();
                }

                @Override
                public void onS_CMD_CANCEL_SIT_RESERVATION() {
                    ServerCommandListener.super.onS_CMD_CANCEL_SIT_RESERVATION();
                }

                @Override
                public void onS_CMD_CANCEL_TOURNAMENT() {
                    ServerCommandListener.super.onS_CMD_CANCEL_TOURNAMENT();
                }

                @Override
                public void onS_CMD_CASH(long amount, Request request) {
                    ServerCommandListener.super.onS_CMD_CASH(amount, request);
                }

                @Override
                public void onS_CMD_CHANGE_EMAIL_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_CHANGE_EMAIL_RESULT(request);
                }

                @Override
                public void onS_CMD_CHANGE_PASSWORD_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_CHANGE_PASSWORD_RESULT(request);
                }

                @Override
                public void onS_CMD_CHANGE_PROFILE_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_CHANGE_PROFILE_RESULT(request);
                }

                @Override
                public void onS_CMD_CHANGE_VIP_OPTIONS_RESULT() {
                    ServerCommandListener.super.onS_CMD_CHANGE_VIP_OPTIONS_RESULT();
                }

                @Override
                public void onS_CMD_CHECK_CHANGE_EMAIL_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_CHECK_CHANGE_EMAIL_RESULT(request);
                }

                @Override
                public void onS_CMD_CLUB_KICK_FROM_SIT() {
                    ServerCommandListener.super.onS_CMD_CLUB_KICK_FROM_SIT();
                }

                @Override
                public void onS_CMD_CONFIRM_EMAIL_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_CONFIRM_EMAIL_RESULT(request);
                }

                @Override
                public void onS_CMD_CONFIRM_TEL_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_CONFIRM_TEL_RESULT(request);
                }

                @Override
                public void onS_CMD_CONNECT_BOX_GAME(BellaLix boxGameInfo) {
                    ServerCommandListener.super.onS_CMD_CONNECT_BOX_GAME(boxGameInfo);
                }

                @Override
                public void onS_CMD_CONNECT_OK(long roomId, AppTypes.RoomType gameType, Request pResponse) {
                    ServerCommandListener.super.onS_CMD_CONNECT_OK(roomId, gameType, pResponse);
                }

                @Override
                public void onS_CMD_CRAZY_MISSIONS(GameBonusConfig gameBonusConfig) {
                    ServerCommandListener.super.onS_CMD_CRAZY_MISSIONS(gameBonusConfig);
                }

                @Override
                public void onS_CMD_CREATE_CLUB_TABLE(long tableId, AppTypes.RoomType gameType, Request pResponse) {
                    ServerCommandListener.super.onS_CMD_CREATE_CLUB_TABLE(tableId, gameType, pResponse);
                }

                @Override
                public void onS_CMD_CREATE_ROOM_OK(long roomId, Request request) {
                    ServerCommandListener.super.onS_CMD_CREATE_ROOM_OK(roomId, request);
                }

                @Override
                public void onS_CMD_CREATE_TOURNAMENT() {
                    ServerCommandListener.super.onS_CMD_CREATE_TOURNAMENT();
                }

                @Override
                public void onS_CMD_CREDIT_INFO(long credit, long limit, long time) {
                    ServerCommandListener.super.onS_CMD_CREDIT_INFO(credit, limit, time);
                }

                @Override
                public void onS_CMD_DAILY_LEAGUE_RANKING(long leagueId, List ranking) {
                    ServerCommandListener.super.onS_CMD_DAILY_LEAGUE_RANKING(leagueId, ranking);
                }

                @Override
                public void onS_CMD_DELETE_MAIL(Request request) {
                    ServerCommandListener.super.onS_CMD_DELETE_MAIL(request);
                }

                @Override
                public void onS_CMD_DELETE_MESSAGE_THREAD(Request request) {
                    ServerCommandListener.super.onS_CMD_DELETE_MESSAGE_THREAD(request);
                }

                @Override
                public void onS_CMD_DISCONNECT_BOX_GAME() {
                    ServerCommandListener.super.onS_CMD_DISCONNECT_BOX_GAME();
                }

                @Override
                public void onS_CMD_FIRST_MASTER_DATA(long playerId, short level, String nick, long credit, AppTypes.Gender gender) {
                    ServerCommandListener.super.onS_CMD_FIRST_MASTER_DATA(playerId, level, nick, credit, gender);
                }

                @Override
                public void onS_CMD_FIRST_STATISTICS_DATA(FirstStatisticsResponse statisticsData) {
                    ServerCommandListener.super.onS_CMD_FIRST_STATISTICS_DATA(statisticsData);
                }

                @Override
                public void onS_CMD_FREE_REMIND_PASSWORD_RESULT() {
                    ServerCommandListener.super.onS_CMD_FREE_REMIND_PASSWORD_RESULT();
                }

                @Override
                public void onS_CMD_FRIENDS_IGNORE_INFO(long playerId, ArrayList players) {
                    ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_INFO(playerId, players);
                }

                @Override
                public void onS_CMD_FRIENDS_IGNORE_LIST(long playerId, ArrayList players) {
                    ServerCommandListener.super.onS_CMD_FRIENDS_IGNORE_LIST(playerId, players);
                }

                @Override
                public void onS_CMD_FRIENDS_INFO(int incomingCount, short outgoingCount, ArrayList friendsList, Request pResponse) {
                    ServerCommandListener.super.onS_CMD_FRIENDS_INFO(incomingCount, outgoingCount, friendsList, pResponse);
                }

                @Override
                public void onS_CMD_FRIEND_ACCEPT_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_FRIEND_ACCEPT_RESULT(request);
                }

                @Override
                public void onS_CMD_FRIEND_ADD_RESULT(Request request, AppTypes.InvitationResult friendAddResult) {
                    ServerCommandListener.super.onS_CMD_FRIEND_ADD_RESULT(request, friendAddResult);
                }

                @Override
                public void onS_CMD_FRIEND_IGNORE_ADD_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_ADD_RESULT(request);
                }

                @Override
                public void onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_FRIEND_IGNORE_REMOVE_RESULT(request);
                }

                @Override
                public void onS_CMD_FRIEND_REMOVE_OK(Request request) {
                    ServerCommandListener.super.onS_CMD_FRIEND_REMOVE_OK(request);
                }

                @Override
                public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList history) {
                    ServerCommandListener.super.onS_CMD_GAME_BONUS_HISTORY(request, history);
                }

                @Override
                public void onS_CMD_GAME_ROOM(Request request, long roomId, String name, short type, long minBet, long maxBet) {
                    ServerCommandListener.super.onS_CMD_GAME_ROOM(request, roomId, name, type, minBet, maxBet);
                }

                @Override
                public void onS_CMD_GAME_ROOMS(Request request, ArrayList rooms) {
                    ServerCommandListener.super.onS_CMD_GAME_ROOMS(request, rooms);
                }

                @Override
                public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long roomId) {
                    ServerCommandListener.super.onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(roomId);
                }

                @Override
                public void onS_CMD_INVITATIONS(long total, ArrayList invitations) {
                    ServerCommandListener.super.onS_CMD_INVITATIONS(total, invitations);
                }

                @Override
                public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
                    ServerCommandListener.super.onS_CMD_JACKPOTS(request, jackpot);
                }

                @Override
                public void onS_CMD_LEGENDARY_SPIN_INFO(BelriTecInfo belriTecInfo) {
                    ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_INFO(belriTecInfo);
                }

                @Override
                public void onS_CMD_LEGENDARY_SPIN_RANKING(long time, List ranking) {
                    ServerCommandListener.super.onS_CMD_LEGENDARY_SPIN_RANKING(time, ranking);
                }

                @Override
                public void onS_CMD_LOYALITY_STATS(short lockDays, long usedVipPoints, short conditionReasons, long conditionMaxReward, short freeBonusSpins, short freeBonusCoins, short shufflesCount, AppTypes.GemType passBrilliants) {
                    ServerCommandListener.super.onS_CMD_LOYALITY_STATS(lockDays, usedVipPoints, conditionReasons, conditionMaxReward, freeBonusSpins, freeBonusCoins, shufflesCount, passBrilliants);
                }

                @Override
                public void onS_CMD_MAILS(Request request, long total, long unread, long received, long sent, long offset, long limit, long time,
                        ArrayList mails) {
                    ServerCommandListener.super.onS_CMD_MAILS(request, total, unread, received, sent, offset, limit, time, mails);
                }

                @Override
                public void onS_CMD_MASTERS_CUP_INFO(BankManager.MastersCup mastersCup) {
                    ServerCommandListener.super.onS_CMD_MASTERS_CUP_INFO(mastersCup);
                }

                @Override
                public void onS_CMD_MASTERS_CUP_RANKING(long time, List ranking) {
                    ServerCommandListener.super.onS_CMD_MASTERS_CUP_RANKING(time, ranking);
                }

                @Override
                public void onS_CMD_MONEY_MOVE_OK(long balance, long safe) {
                    ServerCommandListener.super.onS_CMD_MONEY_MOVE_OK(balance, safe);
                }

                @Override
                public void onS_CMD_NOTIFICATIONS_OPTIONS(NotificationOptionsData notificationOptionsData) {
                    ServerCommandListener.super.onS_CMD_NOTIFICATIONS_OPTIONS(notificationOptionsData);
                }

                @Override
                public void onS_CMD_OPEN_SAFE_RESULT(long balance) {
                    ServerCommandListener.super.onS_CMD_OPEN_SAFE_RESULT(balance);
                }

                @Override
                public void onS_CMD_PLAYERS_GALLERY(long total, long offset, long limit, ArrayList players, boolean more) {
                    ServerCommandListener.super.onS_CMD_PLAYERS_GALLERY(total, offset, limit, players, more);
                }

                @Override
                public void onS_CMD_PLAYER_NICK(Request request, String nick) {
                    ServerCommandListener.super.onS_CMD_PLAYER_NICK(request, nick);
                }

                @Override
                public void onS_CMD_PLAYER_PROFILE_INFO(ProfileInfo profileInfo) {
                    ServerCommandListener.super.onS_CMD_PLAYER_PROFILE_INFO(profileInfo);
                }

                // A relation reply here is forwarded only; friendship for the level 1 rule comes
                // from gameManager.isFriend instead.
                @Override
                public void onS_CMD_PLAYER_RELATION(OtherPlayerSession.RelationType relationType, short status) {
                    ServerCommandListener.super.onS_CMD_PLAYER_RELATION(relationType, status);
                }

                @Override
                public void onS_CMD_PLAYER_STATS_INFO(long games, long wins, long losses, long points, long time) {
                    ServerCommandListener.super.onS_CMD_PLAYER_STATS_INFO(games, wins, losses, points, time);
                }

                @Override
                public void onS_CMD_PROFILE_ACCESS_DENIED(short section, short level, Request request) {
                    ServerCommandListener.super.onS_CMD_PROFILE_ACCESS_DENIED(section, level, request);
                }

                @Override
                public void onS_CMD_PROMO_GAMES_AUTH_TOKEN(String token, long expires) {
                    ServerCommandListener.super.onS_CMD_PROMO_GAMES_AUTH_TOKEN(token, expires);
                }

                @Override
                public void onS_CMD_RANK_INFO(PurchasePacket rankInfo) {
                    ServerCommandListener.super.onS_CMD_RANK_INFO(rankInfo);
                }

                @Override
                public void onS_CMD_READ_MAIL(Request request) {
                    ServerCommandListener.super.onS_CMD_READ_MAIL(request);
                }

                @Override
                public void onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_REG_ACCOUNT_CHECK_NICK_RESULT(request);
                }

                @Override
                public void onS_CMD_REG_ACCOUNT_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_REG_ACCOUNT_RESULT(request);
                }

                @Override
                public void onS_CMD_REG_CONNECT_OK(Request request) {
                    ServerCommandListener.super.onS_CMD_REG_CONNECT_OK(request);
                }

                @Override
                public void onS_CMD_REG_DEVICE_FCM() {
                    ServerCommandListener.super.onS_CMD_REG_DEVICE_FCM();
                }

                @Override
                public void onS_CMD_REG_DEVICE_OK() {
                    ServerCommandListener.super.onS_CMD_REG_DEVICE_OK();
                }

                @Override
                public void onS_CMD_REMIND_SAFE_PIN_RESULT() {
                    ServerCommandListener.super.onS_CMD_REMIND_SAFE_PIN_RESULT();
                }

                @Override
                public void onS_CMD_RESERVE_SIT() {
                    ServerCommandListener.super.onS_CMD_RESERVE_SIT();
                }

                @Override
                public void onS_CMD_SAFE_MONEY_MOVE_RESULT(long balance) {
                    ServerCommandListener.super.onS_CMD_SAFE_MONEY_MOVE_RESULT(balance);
                }

                @Override
                public void onS_CMD_SEND_MAIL_RESULT(Request request, long mailId) {
                    ServerCommandListener.super.onS_CMD_SEND_MAIL_RESULT(request, mailId);
                }

                @Override
                public void onS_CMD_SET_AVATAR_RESULT(long version) {
                    ServerCommandListener.super.onS_CMD_SET_AVATAR_RESULT(version);
                }

                @Override
                public void onS_CMD_SET_NICK_OK(Request request) {
                    ServerCommandListener.super.onS_CMD_SET_NICK_OK(request);
                }

                @Override
                public void onS_CMD_SET_SAFE_MSG_RESULT(Request request) {
                    ServerCommandListener.super.onS_CMD_SET_SAFE_MSG_RESULT(request);
                }

                @Override
                public void onS_CMD_SET_SAFE_PIN_RESULT(Request request, long time) {
                    ServerCommandListener.super.onS_CMD_SET_SAFE_PIN_RESULT(request, time);
                }

                @Override
                public void onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE() {
                    ServerCommandListener.super.onS_CMD_SET_TOURNAMENT_REGISTRATION_STATE();
                }

                @Override
                public void onS_CMD_SUPER_CUP_RANKING(long time, List ranking) {
                    ServerCommandListener.super.onS_CMD_SUPER_CUP_RANKING(time, ranking);
                }

                @Override
                public void onS_CMD_TABLE_SETTINGS_CHANGE(Request request) {
                    ServerCommandListener.super.onS_CMD_TABLE_SETTINGS_CHANGE(request);
                }

                @Override
                public void onS_CMD_TAKE_CREDIT_RESULT() {
                    ServerCommandListener.super.onS_CMD_TAKE_CREDIT_RESULT();
                }

                @Override
                public void onS_CMD_TOURNAMENTS_HISTORY_LIST(ArrayList tournaments) {
                    ServerCommandListener.super.onS_CMD_TOURNAMENTS_HISTORY_LIST(tournaments);
                }

                @Override
                public void onS_CMD_TOURNAMENTS_MOBILE(ArrayList tournaments) {
                    ServerCommandListener.super.onS_CMD_TOURNAMENTS_MOBILE(tournaments);
                }

                @Override
                public void onS_CMD_TOURNAMENT_DETAILS_MOBILE(long tournamentId, TournamentDetails tournamentDetails) {
                    ServerCommandListener.super.onS_CMD_TOURNAMENT_DETAILS_MOBILE(tournamentId, tournamentDetails);
                }

                @Override
                public void onS_CMD_TOURNAMENT_SUMMARY_DETAILS(int tournamentId, ArrayList results) {
                    ServerCommandListener.super.onS_CMD_TOURNAMENT_SUMMARY_DETAILS(tournamentId, results);
                }

                @Override
                public void onS_CMD_TRANSFERS_INFO(BankManager.TransfersInfo transfersInfo) {
                    ServerCommandListener.super.onS_CMD_TRANSFERS_INFO(transfersInfo);
                }

                @Override
                public void onS_CMD_TRANSFER_CHECK_NICK_RESULT(Request request, long playerId, long limit, String nick, short status) {
                    ServerCommandListener.super.onS_CMD_TRANSFER_CHECK_NICK_RESULT(request, playerId, limit, nick, status);
                }

                @Override
                public void onS_CMD_TRANSFER_RESULT() {
                    ServerCommandListener.super.onS_CMD_TRANSFER_RESULT();
                }

                @Override
                public void onS_CMD_UNREG_DEVICE_FCM() {
                    ServerCommandListener.super.onS_CMD_UNREG_DEVICE_FCM();
                }

                @Override
                public void onS_CMD_USER_PRIVACY_SETTINGS(Request request, PrivacySettings privacySettings) {
                    ServerCommandListener.super.onS_CMD_USER_PRIVACY_SETTINGS(request, privacySettings);
                }

                @Override
                public void onS_CMD_VERIFY_TEL_RESULT(Request request, short status) {
                    ServerCommandListener.super.onS_CMD_VERIFY_TEL_RESULT(request, status);
                }

                @Override
                public void onS_CMD_VIP_INFO(long points, short level, boolean active, long expires) {
                    ServerCommandListener.super.onS_CMD_VIP_INFO(points, level, active, expires);
                }

                @Override
                public void onS_CMD_VIP_LEGEND_PROGRESS(Request request, PlayerDataManager.VipLegendProgress vipLegendProgress) {
                    ServerCommandListener.super.onS_CMD_VIP_LEGEND_PROGRESS(request, vipLegendProgress);
                }

                @Override
                public void onS_CMD_VIP_POINTS_HISTORY(ArrayList history) {
                    ServerCommandListener.super.onS_CMD_VIP_POINTS_HISTORY(history);
                }

                @Override
                public void onS_CMD_VIP_SHOP_CHAT_GIFTS(long roomId, ArrayList gifts) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_CHAT_GIFTS(roomId, gifts);
                }

                @Override
                public void onS_CMD_VIP_SHOP_DATA(GiftInfo giftInfo) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_DATA(giftInfo);
                }

                @Override
                public void onS_CMD_VIP_SHOP_FRIENDS_LIST(long total, ArrayList friends) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIENDS_LIST(total, friends);
                }

                @Override
                public void onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(long lockTime) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_FRIEND_GIFT_LOCK_TIME(lockTime);
                }

                @Override
                public void onS_CMD_VIP_SHOP_HISTORY(ArrayList history) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_HISTORY(history);
                }

                @Override
                public void onS_CMD_VIP_SHOP_LAST_GIFTS(long roomId, long time, int offset, int count, ArrayList gifts) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_LAST_GIFTS(roomId, time, offset, count, gifts);
                }

                @Override
                public void onS_CMD_VIP_SHOP_PURCHASE() {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_PURCHASE();
                }

                @Override
                public void onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(Request request, SenderType giftChatType) {
                    ServerCommandListener.super.onS_CMD_VIP_SHOP_TAKE_PLAYERS_GIFT(request, giftChatType);
                }

                @Override
                public void onS_CMD_VIP_STATUS(short level, short status, Request request) {
                    ServerCommandListener.super.onS_CMD_VIP_STATUS(level, status, request);
                }

                // A successful send is only the first step; the chat decision waits for
                // onS_CMD_CHECK_PRIVACY.
                @Override
                public void onSucceedRequestSend(Request request) {
                    ServerCommandListener.super.onSucceedRequestSend(request);
                }
            });
        }
    }

    protected final FilterEditControl getFilter() {
        // Null until onCreateView has run.
        return this.filter;
    }

    public GameModel getGameModel() {
        // An error is reported on every read while the model is null, and null is still returned,
        // so each caller must check the result.
        if (this.gameModel == null) {
            ErrorHandlerImpl errorHandler = ErrorHandlerImpl.getInstance();
            AppTypes.ErrorCode errorCode = AppTypes.ErrorCode.ANDROID_GAME_MODEL_INACCESSIBLE;
            // The single-element array stands for one %s argument; for an anonymous subclass
            // getCanonicalName returns null and the message ends in the text null.
            String format = String.format("gamemodel is null, fragment id:%s",
                    Arrays.copyOf(new Object[]{getClass().getCanonicalName()}, 1));
            errorHandler.reportWithParams(errorCode, format);
        }
        return this.gameModel;
    }

    protected final TextControl getPlayersCount() {
        return this.playersCount;
    }

    protected final ListView getPlayersList() {
        return this.playersList;
    }

    protected final Button getStatusButton() {
        // Null until bindViews has run, since the button comes from the activity.
        return this.statusButton;
    }

    public void bindViews() {
        // Both views are looked up in the activity, so their ids must be in the activity's layout
        // rather than the fragment's.
        View findViewById = requireActivity().findViewById(R.id.chatPlayersCount);
        setPlayersCount((TextControl) findViewById);
        View findViewById2 = requireActivity().findViewById(R.id.statusButton);
        setStatusButton((Button) findViewById2);
        // The count is filled in right after binding, so the label does not wait for the next
        // resume.
        updatePlayersCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume does a full refresh and then updates the count.
        refreshPlayers(true);
        updatePlayersCount();
    }

    protected final void setFilter(FilterEditControl filterEditControl) {
        this.filter = filterEditControl;
    }

    protected final void setPlayersCount(TextControl textControl) {
        this.playersCount = textControl;
    }

    protected final void setPlayersList(ListView listView) {
        this.playersList = listView;
    }

    protected final void setStatusButton(Button button) {
        this.statusButton = button;
    }

    public final void setChatTabsListener(TableActions tableActions) {
        // Passing null is allowed; every use of the listener checks for null.
        this.chatTabsListener = tableActions;
    }

    protected final TableActions getChatTabsListener() {
        return this.chatTabsListener;
    }

    public final void setGameModel(GameModel gameModel2) {
        // No checks happen here; leaving the model null makes later reads through getGameModel
        // report errors.
        this.gameModel = gameModel2;
    }

    @Override
    public void onDestroyView() {
        // The view is still available here, unlike in onDestroy, so the layout listener that
        // onCreateView added is removed from its observer now.
        View rootView = getView();
        // The observer is checked with isAlive first, because ViewTreeObserver throws
        // IllegalStateException when used after it has died.
        if (rootView != null && rootView.getViewTreeObserver().isAlive()) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this.layoutListener);
        }
        super.onDestroyView();
        // The cache is emptied after the superclass has torn down the view.
        clearViewCache();
    }

    public void clearViewCache() {
        // Drops every cached view at once.
        this.viewCache.clear();
    }

    public static final void applyPrivacyCheck(PlayersListFragment fragment, Player2 player, short s) {
        // Public static route into the private checkPrivacyAndOpenChat, used by the listener in
        // startPrivateChat.
        fragment.checkPrivacyAndOpenChat(player, s);
    }

    public static final void openChatById(PlayersListFragment fragment, long id) {
        // Used by PlayerActionCallback's open-chat path once the popup has finished hiding.
        fragment.startPrivateChat(id);
    }

    private static final boolean onFilterTouch(PlayersListFragment fragment, View v, MotionEvent event) {
        // Acts only on ACTION_DOWN, which is 0, and only on a long screen. It hides the system
        // bars again, which the keyboard may bring back.
        if (event.getAction() != 0 || !GameApplication.getInstance().isLongScreen()) {
            return false;
        }
        AppUtils.hideSystemBars(fragment.requireActivity());
        // Returns false in every case, so the filter still handles the touch after the bars are
        // hidden.
        return false;
    }

    private static final void onFilterSearch(PlayersListFragment fragment) {
        // A search always triggers a full refresh, whatever the filter text is.
        fragment.refreshPlayers(true);
    }

    public static final PlayerTablePopup getPlayerPopup(PlayersListFragment fragment) {
        // Null before the first row tap and after onDestroy; PlayerActionCallback then skips its
        // action.
        return fragment.playerActionsPopup;
    }

}
