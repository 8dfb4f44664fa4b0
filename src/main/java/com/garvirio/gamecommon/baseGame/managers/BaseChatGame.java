/*
 * Abstract base for a game manager with a table chat. It subscribes to server events in init, and
 * its handlers mostly drop any event whose table id differs from getGameModelWid, merge incoming
 * players into the shared records held by accountsManager, add chat messages to the
 * DelegatingGameModel, and notify ChatGameObserver instances through callObservers. The game model
 * is built by initGameModel only when a create-room, connect or club-table confirmation arrives,
 * so model-dependent handlers rely on one of those running first. Player and system chat can first
 * pass through translateChatMessage, which stores a translated subtitle before the message is
 * added. Subclasses supply the game state, the game id enum and the fragments.
 */
package com.garvirio.gamecommon.baseGame.managers;

import android.util.Pair;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;
import app.chatlist.GameHistoryFragment;
import app.errors.ErrorHandlerImpl;
import app.game.BaseTableState;
import app.game.DelegatingGameModel;
import app.game.GameInfo;
import app.game.GameModel;
import app.game.GameSession;
import app.game.GameViewFactory;
import app.game.TournamentGameModel;
import app.game2.UserProperties;
import app.lobby.AppTypes;
import app.main.GameController;
import app.net.msg.LoginPacket;
import app.net.msg.ActivateFreeSpinsRequest;
import app.net.msg.PacketRequestList;
import app.net.msg.TimedShortRequest;
import app.network.CallbackDispatcher;
import app.network.Request;
import app.settings.SettingsDatabase;
import app.sound.SoundSet;
import app.stats.GameFragment;
import com.google.android.gms.tasks.Task;
import app.text.AppUtils;
import app.text.BaseGameModelRules;
import app.text.EmoteMatch;
import app.text.EmojiUtils;
import app.text.Log2;
import app.text.PackedTime;
import app.text.TimeValidator;
import app.text.LocaleCountry;
import app.ui.ChatUserState;
import app.ui.GamesManager;
import app.ui.Player2;
import app.ui.ItemInfo;
import app.ui.MessageFactory;
import tournament2.TournamentPlayer;
import tournament2.TournamentSummary;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChatGame<T extends BaseTableState> extends BaseGameManager implements MessageGameManager {

    /**
     * Set by onFreeSpins from the pack count and cleared when the server confirms activation; it
     * starts false until checkForFreeSpins finds a pack.
     */
    public boolean freeSpinsAvailable = false;

    /**
     * Each callback is fired by a helper in this class that casts every registered observer to
     * this interface, so an observer of any other GameObserver type would make that cast throw
     * ClassCastException.
     */
    public interface ChatGameObserver extends GameObserver {
        void onServerTimeRetrieved2(TimeValidator timeValidator);

        void onConnected2(long wid);

        void onFreeSpinPack2(boolean enabled);

        void onPlayerConnected2();

        void onDisconnected2(long wid, AppTypes.TableCloseReason reason, String text);

        void onSetAvatarResult2();

        void onGameInfoUpdated2();

        void onPlayerDisconnected2();

        void onActivateFreeSpinsResult2(int freeSpins, int freeSpinsStake);

        void onGameStatus2();

        void onCallAdmin2();

        void onExitCurrentGame2();

        void onUserProperties2();

        void onTableAdminChanged2();

        void onAddChatMessage2();

        void onPlayerVipChanged2(long playerId);

        void onTournamentPlayerList2();

        void onChatPrivate2(boolean privateChat);

        void onTournamentSummary2();
    }

    /**
     * Null until initStartGameValidator runs after a create-room or connect confirmation; the
     * club-table path does not build it.
     */
    protected BaseGameModelRules startGameValidator;
    /**
     * Replaced by initGameModel on every create-room, connect or club-table confirmation, and null
     * before the first of them, which is why many helpers test getGameModel for null.
     */
    protected DelegatingGameModel<T> gameModel;

    /**
     * Assigned in init; almost every handler dereferences it without a null check, so init has to
     * run before any registered event is delivered.
     */
    protected PlayerDataManager accountsManager;

    private CallbackDispatcher msgLibProcessor;
    protected SoundSet soundPlayer;

    /**
     * The country is read once at construction, so a later change of device country does not reach
     * this translator.
     */
    private final TranslateManager translateManager = new TranslateManager(LocaleCountry.INSTANCE.getCountry());

    @Override
    public void resetData() {

    }

    @Override
    public void init() {
        // 884 and 711 appear in both registration calls, once with this game's id and once without
        // it.
        accountsManager = GameController.getInstance().getClock();
        // events bound to this game id
        registerEvents(this, this.getGid(), 4, 13, 5, 3, 884, 711, 175);
        // events without a game id
        registerEvents(this, new int[]{600, 652, 164, 884, 711, 664});
    }

    @Override
    public void onCMD_CHAT(long wid, long uid, String msg) {

        // With no model getGameModelWid yields -1, so chat for real tables is dropped until a
        // model exists.
        if (getGameModelWid() != wid) return;

        // Senders on the ignore list are silenced unless they carry the admin flag.
        if (accountsManager.getIgnoredIds().contains(uid)) {
            if (!accountsManager.hasAdminFlag(uid)) {
                return;
            }
        }

        Player2 player = accountsManager.getPlayer(uid);
        Boolean isFriend = accountsManager.isFriend(uid);

        if (player != null) {
            // Two separate Message objects are built from the same arguments: message is used for
            // the local player's own lines or when chat translation is off, and translateMessage
            // for other players' lines when it is on.
            final MessageFactory.Message message = MessageFactory.playerMessage(accountsManager.getLocalPlayer(), isFriend, player.getLabel(), msg, player.getVipLevel().getValue(), player.getDisplayOrdinal());
            final MessageFactory.Message translateMessage = MessageFactory.playerMessage(accountsManager.getLocalPlayer(), isFriend, player.getLabel(), msg, player.getVipLevel().getValue(), player.getDisplayOrdinal());

            // A line from another player while isChatOn is true is added only after its
            // translation task completes; addOnCompleteListener fires on failure too, so it is
            // still added without a subtitle. Example: local uid 5, sender uid 7 with chat on
            // takes the translated path, and sender uid 5 is added at once.
            if (accountsManager.getLocalPlayer().getUid() != uid && accountsManager.getLocalPlayer().isChatOn()) {
                translateMessage.setUseSubtitle(true);
                addChatTranslatedMessage(translateMessage, () -> {
                    addChatMessage(translateMessage);
                    onAddChatMessage();
                });
            } else {
                addChatMessage(message);
                onAddChatMessage();
            }
        }
    }

    @Override
    public void onCMD_CHAT_PRIVATE(long toId, long wid, long fromId, String msg) {
        // The table filter compares toId, not the wid argument, with the current table id.
        if (getGameModelWid() != toId) return;

        Player2 player = accountsManager.getPlayer(fromId);

        boolean isFriend = accountsManager.isFriend(fromId);

        if (player != null) {
            final MessageFactory.Message message = MessageFactory.playerMessage(accountsManager.getLocalPlayer(), isFriend, player.getLabel(), msg, player.getVipLevel().getValue(), player.getDisplayOrdinal());

            // Private lines are always sent through translation and are stored on the sender's
            // Player2 rather than in the table chat, and only once the task completes.
            addChatTranslatedMessage(message, () -> {
                player.addMessage(message);
                onChatPrivateMessageAdded(player, fromId);
                onAddChatMessage();

                // The subtitle flag is set after the observers have already been notified inside
                // this callback.
                message.setUseSubtitle(accountsManager.getLocalPlayer().isChatOn());
            });
        }
    }

    protected void onServerTimeRetrieved(TimeValidator timeValidator) {
        callObservers(observer -> ((ChatGameObserver) observer).onServerTimeRetrieved2(timeValidator));
    }

    public void tryRequestTableSettingsChange(GameInfo gameInfo) {
        // A LoginPacket carrying the game id, lock value, visibility value and display name is
        // sent only when the GameInfo reports pending changes; otherwise nothing is sent.
        if (gameInfo.hasPendingChanges()) {
            communicationManager.onCallback(new LoginPacket(gameInfo.getGameId(), gameInfo.getLock().getValue(), gameInfo.getVisibility().getValue(), gameInfo.getDisplayName()));
        }
    }

    @Override
    public void onS_CMD_CALL_ADMIN() {
        onCallAdmin();
    }

    /**
     * Send request to server for activate Free Spins
     *
     * @param wid game instance id
     */
    public void requestActivateFreeSpins(long wid) {
        // The server's answer arrives in onS_CMD_ACTIVATE_FREE_SPINS.
        communicationManager.onCallback(new ActivateFreeSpinsRequest(wid));
    }

    @Override
    public void onS_CMD_ACTIVATE_FREE_SPINS(Request req, int freeSpins, int freeSpinsStake) {
        // Cleared before the observers are notified, so any observer reading the field sees the
        // pack as used.
        freeSpinsAvailable = false;
        onActivateFreeSpinsResult(freeSpins, freeSpinsStake);
    }

    public void requestSpinRoulette() {
        // override in classes
    }

    /**
     * Checks whether the player holds free spins for this game and notifies observers
     */
    public void checkForFreeSpins() {
        // getDetails is read only when canAfford approves this game id; when it does not,
        // freeSpinsAvailable keeps its previous value and no observer is told.
        if (GameController.getInstance().getGameEngine().canAfford(this.getGid())) {
            GamesManager.FreeSpinsInfo freeSpins = GameController.getInstance().getGameEngine().getDetails(this.getGid());
            onFreeSpins(freeSpins);
        }
    }

    public void onFreeSpins(GamesManager.FreeSpinsInfo freeSpins) {
        // Example: a count of 3 sets the flag and fires onFreeSpinPack(true); a count of 0 clears
        // the flag and fires nothing.
        freeSpinsAvailable = freeSpins.count > 0;
        if (freeSpinsAvailable) {
            onFreeSpinPack(true);
        }
    }

    private void onExitCurrentGame() {
        callObservers(observer -> ((ChatGameObserver) observer).onExitCurrentGame2());
    }

    private void onActivateFreeSpinsResult(int freeSpins, int freeSpinsStake) {
        callObservers(observer -> ((ChatGameObserver) observer).onActivateFreeSpinsResult2(freeSpins, freeSpinsStake));
    }

    private void onFreeSpinPack(boolean openShop) {
        callObservers(observer -> ((ChatGameObserver) observer).onFreeSpinPack2(openShop));
    }

    private void onPlayerConnected() {
        callObservers(observer -> ((ChatGameObserver) observer).onPlayerConnected2());
    }

    private void onPlayerDisconnected() {
        callObservers(observer -> ((ChatGameObserver) observer).onPlayerDisconnected2());
    }

    private void onConnected(long wid) {
        callObservers(observer -> ((ChatGameObserver) observer).onConnected2(wid));
    }

    /**
     * Public so it can be fired from outside as well as from onN_CMD_DISCONNECTED.
     */
    public void onDisconnected(long wid, AppTypes.TableCloseReason reason, String text) {
        callObservers(observer -> ((ChatGameObserver) observer).onDisconnected2(wid, reason, text));
    }

    @Override
    public void onN_CMD_DISCONNECTED(long wid, char reason, String text) {
        // The raw reason character is mapped through TableCloseReason.fromChar before observers
        // see it.
        onDisconnected(wid, AppTypes.TableCloseReason.fromChar(reason), text);
    }

    private void onSetAvatarResult() {
        callObservers(observer -> ((ChatGameObserver) observer).onSetAvatarResult2());
    }

    protected void onGameInfoUpdated() {
        callObservers(observer -> ((ChatGameObserver) observer).onGameInfoUpdated2());
    }

    protected void onGameStatus() {
        callObservers(observer -> ((ChatGameObserver) observer).onGameStatus2());
    }

    public void onTournamentSummary() {
        callObservers(observer -> ((ChatGameObserver) observer).onTournamentSummary2());
    }

    private void onAddChatMessage() {
        callObservers(observer -> ((ChatGameObserver) observer).onAddChatMessage2());
    }

    private void onChatPrivateMessageAdded(Player2 player, long fromId) {
        // Compared by reference: the local player's own Player2 object produces neither a counter
        // update nor a notification.
        if (accountsManager.getLocalPlayer() != player) {
            // getOwnerId returns -1 when there is no room, so no sender counts as the owner then.
            boolean ownerMessage = fromId == getOwnerId();
            if (!ownerMessage) {
                // Only non-owner senders get their counter stamped, in whole seconds; for example
                // 12,345,678 ms becomes 12,345.
                player.setCounter(System.currentTimeMillis() / 1000);
            }

            onChatPrivate(ownerMessage);
        }
    }

    private void onChatPrivate(boolean ownerMessage) {
        callObservers(observer -> ((ChatGameObserver) observer).onChatPrivate2(ownerMessage));
    }

    public void onTableAdminChanged() {
        callObservers(observer -> ((ChatGameObserver) observer).onTableAdminChanged2());
    }

    public void onTableSettingsChange(short oldRoomGroup, short newRoomGroup) {
        prepareChatMessageAboutSettingChange(oldRoomGroup, newRoomGroup);
    }

    public void onTournamentPlayerList() {
        callObservers(observer -> ((ChatGameObserver) observer).onTournamentPlayerList2());
    }

    private void onUserProperties() {
        callObservers(observer -> ((ChatGameObserver) observer).onUserProperties2());
    }

    private void onPlayerVipChanged(long uid) {
        callObservers(observer -> ((ChatGameObserver) observer).onPlayerVipChanged2(uid));
    }

    /**
     * Override it in game, if game has custom rules to check before launching
     */
    protected void initStartGameValidator() {
        // Default validator built from the current room; getGameRoom needs the model, so this is
        // called only after initGameModel.
        startGameValidator = GameViewFactory.Factory.createGameContent(getGameRoom());
    }

    /**
     * Supplies the game-specific state used when the game model is created
     */
    protected abstract T getGameModelForInit();

    private void initGameModel(AppTypes.RoomType roomType) {
        // getGameModelForInit is called on every rebuild, so the subclass decides whether each new
        // model starts from fresh state.
        gameModel = GameViewFactory.Factory.createModelHolder(getGameModelForInit(), roomType);
    }

    @Override
    public void onS_CMD_CREATE_ROOM_OK(long wid, Request req) {
        Log2.verbose("%s.onS_CMD_CREATE_ROOM_OK", this.getClass().getName());
        // Create-room always uses the NORMAL room type; the model is keyed to the new table and
        // reset before the validator reads the room through it.
        this.initGameModel(AppTypes.RoomType.NORMAL);
        GameModel gm = getGameModel();
        gm.setRound(wid);
        gm.clearState();
        gm.closeRound();

        initStartGameValidator();
    }

    @Override
    public void onS_CMD_MONEY_MOVE_OK(long wid, long roundStart) {
        if (getGameModelWid() != wid) return;

        // Each money move for this table records the round start and zeroes the win value.
        getGameModel().setRoundStart(roundStart);
        getGameModel().setWinValue(0);
    }

    @Override
    public void onS_CMD_CONNECT_OK(long wid, AppTypes.RoomType roomType, Request req) {
        Log2.verbose("%s.onS_CMD_CONNECT_OK", this.getClass().getName());
        // The room type comes from the server, unlike the create-room path, and the same round,
        // clearState and closeRound steps follow.
        this.initGameModel(roomType);
        GameModel gm = getGameModel();
        gm.setRound(wid);
        gm.clearState();
        gm.closeRound();

        // When the session is known, the language notice is added to the fresh model's chat before
        // the session state is updated.
        GameSession gameSession = GameController.getInstance().getGameEngine().getGameById(wid);
        if (gameSession != null) {
            prepareChatMessageAboutRoomLanguage(gameSession);
            gameSession.setState(roomType);
        }

        this.initStartGameValidator();
        // Observers are told last, once the model, session state and validator are all in place.
        this.onConnected(wid);
    }

    @Override
    public void onS_CMD_CREATE_CLUB_TABLE(long wid, AppTypes.RoomType roomType, Request req) {
        Log2.verbose("%s.onS_CMD_CREATE_CLUB_TABLE", this.getClass().getName());
        // The club-table path builds and resets the model but creates no validator and notifies no
        // observer.
        this.initGameModel(roomType);
        GameModel gm = getGameModel();
        gm.setRound(wid);
        gm.clearState();
        gm.closeRound();
    }

    public void requestSetAvatar() {
        communicationManager.onCallback(new PacketRequestList());
    }

    /**
     * Override in game
     */
    public void requestVP2Draw(long cellIndex) {

    }

    @Override
    public void onS_CMD_SET_AVATAR_RESULT(long nRet) {
        onSetAvatarResult();
    }

    @Override
    public void onN_CMD_PLAYERS_LIST(long wid, ArrayList<Player2> players) {
        if (getGameModelWid() != wid) return;

        // Known players are updated in place (VIP level, status, service type, amount) so every
        // holder of the shared record sees the change; unknown players are added, and the model
        // then receives the shared record, not the incoming object.
        for (Player2 player : players) {
            if (accountsManager.hasPlayer(player.getUid())) {
                Player2 knownPlayer = accountsManager.getPlayer(player.getUid());
                knownPlayer.setVipLevel(player.getVipLevel());
                knownPlayer.setStatus(player.getStatus());
                knownPlayer.setServiceType(player.getServiceType());
                knownPlayer.setAmount(player.getAmount());
            } else {
                accountsManager.addPlayer(player);
            }

            getGameModel().addPlayer(accountsManager.getPlayer(player.getUid()));
        }
    }

    @Override
    public void onN_CMD_PLAYER_CONNECTED(long wid, Player2 player) {
        if (getGameModelWid() != wid) return;

        if (accountsManager.hasPlayer(player.getUid())) {
            Player2 knownPlayer = accountsManager.getPlayer(player.getUid());
            knownPlayer.setVipLevel(player.getVipLevel());
            knownPlayer.setStatus(player.getStatus());
            knownPlayer.setServiceType(player.getServiceType());
            knownPlayer.setAmount(player.getAmount());
        } else {
            accountsManager.addPlayer(player);
        }

        getGameModel().addPlayer(accountsManager.getPlayer(player.getUid()));

        // The owner's join line goes into the owner's private thread, not the table chat.
        if (player.getUid() == getOwnerId()) {
            Player2 owner = accountsManager.getPlayer(getOwnerId());
            String messageLabel = AppUtils.localizeFormat("player_joined_game", owner.getDisplayName());

            owner.addMessage(MessageFactory.typedTitleMessage(AppTypes.UserStatus.NO_EMOTICONS, "", messageLabel));
        }

        onPlayerConnected();
    }

    @Override
    public void onN_CMD_PLAYER_STATUS_CHANGED(long wid, long uid, short roomStatus, long minPlayerBalance) {
        if (getGameModelWid() != wid) return;

        Player2 player = accountsManager.getPlayer(uid);

        if (player != null) {
            // Status and amount are overwritten together; unknown uids are ignored.
            player.setStatus(roomStatus);
            player.setAmount(minPlayerBalance);
        }
    }

    @Override
    public void onN_CMD_PLAYER_DISCONNECTED(long wid, long uid) {
        if (getGameModelWid() != wid) return;

        // hasPlayer is checked first because the owner's Player2 is needed for the display name.
        if (uid == getOwnerId() && accountsManager.hasPlayer(uid)) {
            Player2 player = accountsManager.getPlayer(uid);
            String messageLabel = AppUtils.localizeFormat("player_left_game", player.getDisplayName());

            player.addMessage(MessageFactory.typedTitleMessage(AppTypes.UserStatus.NO_EMOTICONS, "", messageLabel));
        }

        getGameModel().removePlayer(accountsManager.getPlayer(uid));

        onPlayerDisconnected();
    }

    @Override
    public void onN_CMD_GAME_PLAY_STOPED(long gid, short stopped) {
        if (getGid() == gid) {
            // Filtered by game id rather than table id. Example: stopped 1 marks the model busy,
            // stopped 0 clears it; the notice is dropped by addChatMessage if there is no model.
            boolean endgames = stopped != 0;

            if (getGameModel() != null)
                getGameModel().setBusy(endgames);
            addChatMessage(MessageFactory.endgamesMessage(endgames));
        }
    }

    @Override
    public void onN_CMD_CHAT_NOT_VERIFIED(long wid, long uid) {
        if (this.getGameModelWid() != wid) return;

        // The warning is reported through the error handler with this game's id and adds nothing
        // to chat.
        ErrorHandlerImpl.getInstance().reportForGame(AppTypes.ErrorCode.WARNING_ACCOUNT_NOT_VERIFIED, getGidEnum());
    }

    @Override
    public void onN_CMD_USER_PROPERTIES(UserProperties userProperties) {
        onUserProperties();
    }

    @Override
    public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification msg) {
        // Added for any table, since no id is checked.
        addChatMessage(MessageFactory.belriTecMessage(msg));
    }

    @Override
    public void onN_CMD_SYSTEM_CHAT(long wid, char status, String title, String message) {
        if (getGameModelWid() != wid) return;

        // The status character selects the UserStatus used to style the line.
        final MessageFactory.Message tMsg = MessageFactory.typedMessage(AppTypes.UserStatus.fromChar(status), title, message);

        // System chat follows the same translation path as player chat and is added only when the
        // task completes.
        addChatTranslatedMessage(tMsg, () -> {
            addChatMessage(tMsg);
            onAddChatMessage();
            tMsg.setUseSubtitle(accountsManager.getLocalPlayer().isChatOn());
        });
    }

    @Override
    public void onN_CMD_SYSTEM_MSG(long wid, char status, String title, String message) {
        // Not filtered by table and not translated, so it is added at once.
        addChatMessage(MessageFactory.typedTitleMessage(AppTypes.UserStatus.fromChar(status), title, message));
    }

    @Override
    public void onN_CMD_TABLE_ADMIN_CHANGED(long wid, long uid) {
        if (getGameModelWid() != wid) return;

        onTableAdminChanged();
    }

    @Override
    public void onN_CMD_CHAT_LOCKED(long wid, long uid, char lockedReason) {
        if (getGameModelWid() != wid) return;

        Player2 player = accountsManager.getPlayer(uid);

        if (player != null) {
            String lockedLabelId;
            // Codes 1 to 6 each select a localized reason; any other code yields empty text, yet a
            // message is still added. Example: 0x03 selects the privacy-for-friends text.
            switch (lockedReason) {
                case 0x01:
                    lockedLabelId = AppUtils.localize("chat_locked_reason_asking_player_ignores");
                    break;

                case 0x02:
                    lockedLabelId = AppUtils.localize("chat_locked_reason_asking_player_ignoring_you");
                    break;

                case 0x03:
                    lockedLabelId = AppUtils.localize("chat_locked_reason_privacy_for_friends");
                    break;

                case 0x04:
                    lockedLabelId = AppUtils.localize("chat_locked_reason_all_locked");
                    break;

                case 0x05:
                    lockedLabelId = AppUtils.localize("chat_locked_reason_admin_ignored");
                    break;

                case 0x06:
                    lockedLabelId = AppUtils.localize("chat_locked_reason_mobile_receiver");
                    break;

                default:
                    lockedLabelId = "";
                    break;
            }

            // The reason goes into that player's private thread with CLUB status.
            player.addMessage(MessageFactory.typedTitleMessage(AppTypes.UserStatus.CLUB, "", lockedLabelId));
        }
    }

    @Override
    public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long wid, ArrayList<Pair<Long, Short>> players) {
        if (getGameModelWid() != wid) return;

        for (Pair<Long, Short> item : players) {
            Player2 player = accountsManager.getPlayer(item.first);

            // Unknown ids in the list are skipped.
            if (player != null) player.setStatus(item.second);
        }
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_ACTIVE(short code, long wid, long seconds, long uid) {
        Player2 currentPlayer = accountsManager.getLocalPlayer();

        // Shown when wid is 0; otherwise, if the local amount is non-zero the table id must match
        // exactly, and if it is zero the model's gid must equal PackedTime.getHigh(wid).
        if (wid == 0 ||
                (currentPlayer.getAmount() != 0 && getGameModelWid() == wid) ||
                (currentPlayer.getAmount() == 0 && getGameModelGid() == PackedTime.getHigh(wid))) {
            addChatMessage(MessageFactory.ignoreMessage(code, seconds));
        }
    }

    @Override
    public void onN_CMD_CHAT_IGNOR_EXPIRED(short code, long wid) {
        // Expiry for the GID target is shown only when the model's gid equals wid; every other
        // code is shown regardless.
        if (code == MessageFactory.IgnoreTarget.GID.getCode()) {
            if (getGameModelGid() == wid) {
                addChatMessage(MessageFactory.ignoreElapsedMessage(code));
            }
        } else {
            addChatMessage(MessageFactory.ignoreElapsedMessage(code));
        }
    }

    protected long getGameModelWid() {
        // The -1 fallback means that with no model, the table filters drop events for real ids.
        return getGameModel() != null ? getGameModel().getBonus() : -1;
    }

    private long getGameModelGid() {
        return getGameModel() != null ? getGameModel().getGid() : -1;
    }

    @Override
    public void onN_CMD_PLAYER_VIP_CHANGED(long uid, short vip) {
        Player2 player = accountsManager.getPlayer(uid);

        if (player != null) {
            // The VIP value is mapped through VipLevel.fromValue; observers are notified even when
            // the uid is unknown.
            player.setVipLevel(AppTypes.VipLevel.fromValue(vip));
        }

        onPlayerVipChanged(uid);
    }

    @Override
    public void onN_CMD_REMOVE_CHAT_MESSAGES(long wid, short messagesCount) {
        // Like the other handlers, events for other tables or without a model are dropped.
        if (getGameModelWid() != wid) return;
        getGameModel().trimMessages(messagesCount);
    }

    @Override
    public void onN_CMD_JACKPOT_VALUE(long gid, long value) {
        // The value is stored only for this game id and only when a model exists; otherwise it is
        // discarded.
        if (gid == getGid()) {
            if (getGameModel() != null)
                getGameModel().setGidValue(value);
        }
    }

    private void prepareChatMessageAboutRoomLanguage(GameSession gameSession) {
        AppTypes.Country currentCountry = LocaleCountry.INSTANCE.getCountry();
        AppTypes.Country roomCountry = gameSession.getLevelType();
        // NONE is passed as the fallback when the room country cannot be resolved.
        AppTypes.Country supportedCountry = LocaleCountry.INSTANCE.resolveCountryOrDefault(roomCountry, AppTypes.Country.NONE);

        boolean isRoomLanguageAvailable = !roomCountry.equals(AppTypes.Country.NONE);
        boolean needShowMessage = !currentCountry.equals(supportedCountry);
        boolean roomAvailableLanguage = LocaleCountry.INSTANCE.isSupportedCountry(roomCountry);

        // No notice for rooms without a country. Otherwise it is shown when the resolved country
        // differs from the device country or the room country is unsupported. Example: a room
        // country equal to the supported device country shows nothing.
        if (isRoomLanguageAvailable && (needShowMessage || !roomAvailableLanguage)) {
            String languageLabelId = AppUtils.localizeVariant("chat_lang_" + supportedCountry.getId());

            // Falls back to a fixed language label when no variant exists for the resolved country
            // id.
            if (languageLabelId == null) {
                languageLabelId = AppUtils.localize("chat_lang_826");
            }
            String message = AppUtils.localizeFormat("chat_message_language_info", languageLabelId);

            // Unsupported room countries get the v2 wording instead of the default one.
            if (!roomAvailableLanguage) {
                message = AppUtils.localizeFormat("chat_message_language_info_v2", languageLabelId);
            }

            addChatMessage(MessageFactory.typedTitleMessage(AppTypes.UserStatus.CLUB, "", message));
        }
    }


    private void prepareChatMessageAboutSettingChange(short oldRoomGroup, short newRoomGroup) {
        boolean roomStatusChanged = false;
        boolean roomLockStateChanged = false;

        // Without a room both flags stay false and no message is added.
        if (getGameRoom() != null) {
            roomStatusChanged = newRoomGroup != getGameRoom().getVisibilityCode();
            roomLockStateChanged = oldRoomGroup != getGameRoom().getLockState().getValue();
        }

        String message = null;

        // A status change takes precedence over a lock change, so at most one notice is added per
        // settings change.
        if (roomStatusChanged) {
            message = AppUtils.localizeFormat("chat_room_status", AppTypes.JalsaLiaVisibility.fromValue(newRoomGroup));
        } else if (roomLockStateChanged) {
            // The lock wording follows the old group's observer mode: LOCKED_FOR_OBSERVERS selects
            // the cannot-send text, any other mode the can-send text.
            if (AppTypes.ObserverMode.fromValue(oldRoomGroup) == AppTypes.ObserverMode.LOCKED_FOR_OBSERVERS) {
                message = AppUtils.localize("game_settings_chat_cant_sent_notification");
            } else {
                message = AppUtils.localize("game_settings_chat_can_sent_notification");
            }
        }

        if (message != null) addChatMessage(MessageFactory.clubMessage(message));
    }

    public void addChatTranslatedMessage(MessageFactory.Message message, OptionsChangeListener listener) {
        // The listener runs on completion whether the task succeeded or failed; on failure the
        // subtitle is left as it was.
        translateChatMessage(message).addOnCompleteListener(v -> listener.onChanged());
    }

    private Task<String> translateChatMessage(MessageFactory.Message message) {
        EmojiUtils emoji = EmojiUtils.INSTANCE;
        // Emote matches are found first and replaced by placeholders, then the emoji are pulled
        // into emojiList, so the text sent to the translator carries neither.
        final ArrayList<EmoteMatch> emojis = emoji.findEmots(message.getText());
        final String text = emoji.insertEmotPlaceholders(message.getText(), emojis);
        final List<String> emojiList = emoji.extractEmojis(text);
        final String clearText = emoji.replaceEmojis(text);
        // Aliases are applied to the matches so restoreEmojis can put the emotes back into the
        // returned text.
        final ArrayList<EmoteMatch> replacements = emoji.applyAliases(emojis);

        // The string from identifyLanguage, with emoji restored, becomes the subtitle only on
        // success.
        return translateManager.identifyLanguage(clearText).addOnSuccessListener(translatedText -> {
            message.setSubtitle(emoji.restoreEmojis(translatedText, replacements, emojiList));
        });
    }

    public void translateMessages(boolean downloadTranslate) {
        // The size is read once. Messages added during the loop are not visited.
        int itemsCount = gameModel.getMessages().size();
        for (int i = 0; i < itemsCount; i++) {
            final MessageFactory.Message message = this.gameModel.getMessages().get(i);
            if (downloadTranslate) {
                // Enabling translation shows subtitles on every message in the snapshot.
                message.setUseSubtitle(true);

                // Only messages without a subtitle are translated. For pending translations,
                // observers are notified as each one resolves. Already translated items notify
                // at once.
                if (message.getSubtitle().isEmpty()) {
                    translateChatMessage(message).addOnCompleteListener(v -> {
                        onAddChatMessage();
                    });
                } else {
                    onAddChatMessage();
                }
            } else {
                // Disabling hides subtitles and notifies observers once per message, so N messages
                // give N notifications.
                message.setUseSubtitle(false);
                onAddChatMessage();
            }
        }
        // The per-player flag is set for all players after the loop, even though some translations
        // may still be pending.
        accountsManager.setAllPlayerFlags(downloadTranslate);
    }

    @Override
    public SoundSet getSoundPlayer() {
        return soundPlayer;
    }

    @Override
    public void setSoundPlayer(SoundSet soundSet) {
        this.soundPlayer = soundSet;
    }

    @Override
    public CallbackDispatcher getMsgLibProcessor() {
        return msgLibProcessor;
    }

    @Override
    public void setMsgLibProcessor(CallbackDispatcher msgLibProcessor) {
        this.msgLibProcessor = msgLibProcessor;
    }

    public void clearChatMessages() {
        if (getGameModel() != null)
            getGameModel().clearMessages();
    }

    public void loadBitmaps() {
        // override in classes
    }

    public void clearPrivateChatMessages() {
        // The model's timeout is set to 0 here, and then the player selections are cleared even
        // when no model exists.
        if (getGameModel() != null)
            getGameModel().setTimeout(0);

        accountsManager.clearPlayerSelections();
    }

    public void clearGameHistory() {
        if (getGameModel() != null)
            getGameModel().clearTickets();
    }

    public void clearGameModel() {
        if (getGameModel() != null)
            getGameModel().clearState();
    }

    public void exitGame() {
        onExitCurrentGame();
    }

    public BaseGameModelRules getStartGameValidator() {
        return startGameValidator;
    }

    @Override
    public long getGid() {
        // Derived from getGidEnum, so the subclass's enum must be available before init registers
        // events with this id.
        return getGidEnum().getId();
    }

    public DelegatingGameModel<T> getGameModel() {
        return gameModel;
    }

    private long getOwnerId() {
        GameSession room = getGameRoom();
        return room != null ? room.getOwnerId() : -1;
    }

    public GameSession getGameRoom() {
        // The room is looked up by the current table id; with no model the lookup uses -1.
        return GameController.getInstance().getGameEngine().getGameById(getGameModelWid());
    }

    public void addChatMessage(MessageFactory.Message msg) {
        // Messages are silently dropped while no model exists.
        if (gameModel != null)
            gameModel.addMessage(msg);
    }

    public void requestVPDraw(long selectedTable) {

    }

    public void requestSetStatus(long paramType, short requestedStatus) {
        // The parameter type and the requested status are sent together in one TimedShortRequest.
        communicationManager.onCallback(new TimedShortRequest(paramType, requestedStatus));
    }

    public void onWARNING_N_CMD_SERVER_GAME_UNAVAILABLE() {
        ErrorHandlerImpl.getInstance().reportError(AppTypes.ErrorCode.WARNING_N_CMD_SERVER_GAME_UNAVAILABLE);
    }

    private boolean isTournamentNotificationsEnabled() {
        // With no local player notifications are off. Otherwise settings are found by display
        // name, and both the club-tournament setting and the per-game setting must be on.
        Player2 player = accountsManager.getLocalPlayer();

        if (player != null) {
            SettingsDatabase settings = GameController.getInstance().find(player.getDisplayName());
            return settings.shouldShowNewClubTournament() && settings.isNewTournamentNotificationsOn(getGidEnum());
        }

        return false;
    }

    @Override
    public void onN_CMD_TOURNAMENT_START_SOON(String text) {
        if (isTournamentNotificationsEnabled()) {
            // Tournament notices use an uppercase localized title and are not filtered by table.
            addChatMessage(MessageFactory.typedMessage(AppTypes.UserStatus.TOURNAMENT_START_SOON,
                    AppUtils.localizeUpperCase("tournament"), text));
        }
    }

    @Override
    public void onN_CMD_TOURNAMENT_WINNER(String text) {
        if (isTournamentNotificationsEnabled()) {
            addChatMessage(MessageFactory.typedMessage(AppTypes.UserStatus.TOURNAMENT_WINNER,
                    AppUtils.localizeUpperCase("tournament"), text));
        }
    }

    @Override
    public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long toId, long unused, GiftChatMessage message) {
        // A gift is skipped only when toId is 0 and this room is running.
        boolean skipMessage = toId == 0 && (getGameRoom() != null && getGameRoom().isRunning());

        if (!skipMessage) {
            Player2 player = accountsManager.getPlayer(message.getSenderUid());
            // A sender known locally uses the stored label, otherwise the nick carried in the
            // gift.
            String label = player != null ? player.getLabel() : message.getSenderNick();
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.itemId = message.getSenderUid();
            itemInfo.label = label;
            itemInfo.status = message.getSenderVipNickColor();
            // An ItemInfo with the sender's id, label and VIP colour is handed to
            // getTournamentFor; the receiver gets the same when present.
            accountsManager.getTournamentFor(itemInfo);
            if (message.hasReceiver()) {
                Player2 receiver = accountsManager.getPlayer(message.getReceiverUid());
                String readLabel = receiver != null ? receiver.getLabel() : message.getReceiverName();
                ItemInfo readInfo = new ItemInfo();
                readInfo.itemId = message.getReceiverUid();
                readInfo.label = readLabel;
                readInfo.status = message.getReceiverStatus();
                accountsManager.getTournamentFor(readInfo);
            }
            addChatMessage(MessageFactory.giftMessage(message));
        }
    }

    @Override
    public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long wid, AppTypes.ChatBonusType type, AppTypes.UserStatus playerStatus, String message, int sum) {
        // Only the two tournament chat types add messages, and the big-win risk type also requires
        // a pinned local player; all other types are ignored.
        switch (type) {
            case TOURNAMENT_CHAT_JACKPOT:
                addChatMessage(MessageFactory.jackpotTournamentMessage(message));
                break;
            case TOURNAMENT_CHAT_BIGWIN_DRAW_RISK:
                ChatUserState player = accountsManager.getLocalPlayer();
                if (player != null && player.isPinned()) {
                    addChatMessage(MessageFactory.bigWinDrawRiskMessage(playerStatus, message, sum));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onN_CMD_TOURNAMENT_PLAYER_LIST(long wid, ArrayList<TournamentPlayer> players) {
        // Tournament players are accepted only when the current model is a TournamentGameModel,
        // with the local uid passed along.
        if (gameModel instanceof TournamentGameModel) {
            final long uid = accountsManager.getLocalPlayer().getUid();
            ((TournamentGameModel) gameModel).addPlayers(uid, players);

            onTournamentPlayerList();
        }
    }

    @Override
    public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary tournamentSummary) {
        // The table filter runs before the type check, so summaries for other tables never reach
        // the model.
        if (getGameModelWid() != tournamentSummary.getWid()) return;
        if (gameModel instanceof TournamentGameModel) {
            ((TournamentGameModel) gameModel).setPrizeInfo(tournamentSummary);
            onTournamentSummary();
        }
    }

    @Override
    public void onN_CMD_CHAT_JACKPOT(long wid, String message, long prize, int sum) {
        // Jackpot notices are suppressed while the room is running; spin games get the shorter
        // message without the prize.
        if (getGameRoom() != null && getGameRoom().isRunning()) return;
        addChatMessage(AppTypes.GameId.fromId(wid).isSpin()
                ? MessageFactory.psJackpotMessage(message) : MessageFactory.jackpotMessage(message, prize));
    }

    @Override
    public void onN_CMD_CHAT_BIGWIN(long wid, short bwc, String msg, long gidValue, int msgCount, int messageSum) {
        ChatUserState player = accountsManager.getLocalPlayer();
        // Big-win notices need a pinned local player.
        if (player != null && player.isPinned()) {
            MessageFactory.Message message;
            // Spin games are recognized from the high part of wid and shown for any table; other
            // games must match the current table exactly.
            if (AppTypes.GameId.fromId(PackedTime.getHigh(wid)).isSpin()) {
                message = MessageFactory.psBigWinMessage(msg);
            } else {
                if (getGameModelWid() != wid) {
                    return;
                }
                // The range check on wid is passed as the last argument to bigWinMessage.
                message = MessageFactory.bigWinMessage(AppTypes.BigWinId.fromId(bwc), msg, gidValue, msgCount, messageSum, PackedTime.isHighRange(wid));
            }
            addChatMessage(message);
        }
    }

    @Override
    public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage message) {
        addChatMessage(MessageFactory.bonusGameMessage(message));
    }

    @Override
    public void onN_CMD_CHAT_FLOOD_LIMIT(long wid, long timeout) {
        if (getGameModelWid() != wid) return;

        // The flood-limit notice carries the timeout and is added only for the current table.
        addChatMessage(MessageFactory.floodLimitMessage(timeout));
    }

    public void onCallAdmin() {
        callObservers(observer -> ((ChatGameObserver) observer).onCallAdmin2());
    }

    /**
     * Drives getGid and so the ids used in init, and the error and tournament checks.
     */
    public abstract AppTypes.GameId getGidEnum();

    public abstract GameFragment getFragmentInstance();

    public abstract GameHistoryFragment getGameHistoryFragmentInstance();
}
