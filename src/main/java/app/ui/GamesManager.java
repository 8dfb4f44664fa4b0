/*
 * Routes game-server notifications to per-game managers and drives the player's entry into,
 * creation of and exit from game rooms. An entry or creation request sets the busy flag and stores
 * a pending action, then asks the ApplicationUpdater to update the game's module. onTaskFinished
 * runs that action, which loads the module when no manager is registered and then sends the
 * packet. Server replies such as S_CMD_CONNECT_OK clear busy, record the current room and update
 * the room sessions cached per game type. Room ids carry the game type in their high part
 * (PackedTime.getHigh), and server commands are subscribed in setEnabledGameTypes.
 */
package app.ui;

import android.util.Pair;

import app.sound.SoundSet;
import app.sound.SoundSetRegistry;

import app.text.AppUtils;
import app.text.BooleanConverter;
import app.text.FeatureFlags;
import app.text.Log2;
import app.text.LocaleCountry;
import app.text.PackedTime;

import app.lobby.AppTypes.ChatBonusType;
import app.lobby.AppTypes.ErrorCode;
import app.lobby.AppTypes.GameId;
import app.lobby.AppTypes.ObserverMode;
import app.lobby.AppTypes.RoomType;
import app.lobby.AppTypes.Screen;
import app.lobby.AppTypes.TableCloseReason;
import app.lobby.AppTypes.UserStatus;
import app.lobby.AppTypes.JalsaLiaVisibility;

import app.main.GameApplication;

import app.chat.BonusGameChatMessage;
import app.chat.GameNotification;
import app.chat.GiftChatMessage;

import app.errors.ErrorHandler;
import app.errors.ErrorListener;

import app.game.GameBonus;
import app.game.GameSession;
import app.game.TournamentGameModel;

import app.game2.RestoreGameData;

import app.network.MessageDispatcher;
import app.network.MsgCommands;
import app.network.Request;
import app.network.ServerCommandListener;

import app.net.msg.CharRequest;
import app.net.msg.BonusHistoryRequest;
import app.net.msg.PacketSendTwoLongs;
import app.net.msg.IdPairSendPacket;
import app.net.msg.GameRoomRequest;
import app.net.msg.GameRoomListRequest;
import app.net.msg.LoginPacket;
import app.net.msg.PacketSendLongStringPair;
import app.net.msg.PairRequest;
import app.net.msg.RangeRequest;
import app.net.msg.SessionRequest;

import app.analytics.Analytics;

import tournament2.ClubRoomData;
import tournament2.TournamentInfo;
import tournament2.TournamentPlayer;
import tournament2.TournamentPrize;
import tournament2.TournamentSummary;
import tournament2.MenuNotifier;

import com.garvirio.gamecommon.baseGame.managers.BaseChatGame;
import com.garvirio.gamecommon.baseGame.managers.BitmapGameManager;
import com.garvirio.gamecommon.baseGame.managers.GameManager2;
import com.garvirio.gamecommon.baseGame.managers.MessageGameManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import com.garvirio.gamecommon.util.ApplicationUpdater;
import com.garvirio.gamecommon.util.ApplicationUpdater.UpdateListener;
import com.garvirio.gamecommon.util.ApplicationUpdater.UpdateTask;
import com.garvirio.gamecommon.util.NotificationCenter;
import com.garvirio.gamecommon.util.NotificationCenter.NotificationType;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GamesManager implements ServerCommandListener, UpdateListener, ErrorListener,
		MenuNotifier {

	/**
	 * Callback applied by the forEach helpers to each manager they select; the helpers differ only
	 * in which managers they select.
	 */
	interface ManagerVisitor {
		void visit(BaseChatGame manager);
	}

	/**
	 * Id of the room the player sits at, or -1 when none. setCurrentGid never stores a spin-type
	 * room. Its high part is the game-type id that keys managers and cached sessions.
	 */
	private long currentGid = -1;
	/** The room of the last entry request until the server connects the player; -1 for none. */
	private long pendingRoomId = -1;

	/**
	 * Client and server clocks from the last N_CMD_SERVER_TIME, stored together exactly as
	 * received.
	 */
	public Long localTimestampForSync = 0L;
	public Long serverTimestamp = 0L;

	/**
	 * One TournamentPrize per enabled game type, built by rebuildSeats and updated by updateSeats;
	 * its claimed flag is what isGameEnabled reports.
	 */
	private ArrayList<TournamentPrize> seats = new ArrayList<TournamentPrize>();
	private GameId[] enabledGames = new GameId[0];

	/**
	 * Registered managers keyed by game-type id (the high part of a room id), plus the lobby under
	 * its own id.
	 */
	private HashMap<Long, MessageGameManager> managers = new HashMap<Long, MessageGameManager>();

	private BitmapGameManager cachedManager = null;

	/**
	 * Cached room sessions: the outer key is the game-type id, the inner key the full room id.
	 * setGameList marks absent rooms inactive rather than removing them.
	 */
	private HashMap<Long, HashMap<Long, GameSession>> gameLists = new HashMap<Long, HashMap<Long, GameSession>>();
	/**
	 * Latest jackpot per game-type id, replaced by each S_CMD_JACKPOTS reply.
	 */
	private HashMap<Long, Jackpot> jackpots = new HashMap<Long, Jackpot>();

	/**
	 * Rooms offered for restore after a reconnect, filtered to enabled types by setRestoredGames.
	 */
	private ArrayList<RestoreGameData> restoredGames = new ArrayList<RestoreGameData>();
	private ArrayList<GameBonus> gameHistory = new ArrayList<GameBonus>();

	/**
	 * Set by the entry and creation requests; cleared by their server replies, by the errors
	 * listed in onError2 and by a failed module update. While it is set, most new requests return
	 * at once.
	 */
	private boolean busy = false;
	/**
	 * Replaced as a whole by N_CMD_FREE_SPINS_LIST; read by canAfford and getDetails.
	 */
	private HashMap<Long, FreeSpinsInfo> freeSpins = new HashMap<Long, FreeSpinsInfo>();

	/**
	 * Game type announced by N_CMD_BONUS_GAME_ACTIVE; only spin types count as active in the
	 * checks that read it.
	 */
	private GameId currentGameType = GameId.NONE;
	/**
	 * Priority per game type. rebuildSeats copies it into each seat's position, and
	 * getHighestPriorityGameType picks the largest.
	 */
	private HashMap<GameId, Integer> gameTypePriorities = new HashMap<GameId, Integer>();

	private Callback listener;
	private final MessageDispatcher connection;
	private final PlayerDataManager userSession;
	private ApplicationUpdater packageUpdater;
	private final ErrorHandler messageRouter;
	private final LocaleCountry timeProvider;
	/**
	 * One queued step, run by onTaskFinished after the module update. A later request overwrites a
	 * step that is still waiting.
	 */
	private Runnable pendingAction;

	/**
	 * Outcome of checkGameAvailable. When busy is set and the game is enabled, neither method is
	 * called.
	 */
	public interface ResultHandler {
		void onAvailable();

		void onBusy();
	}

	/**
	 * Called by switchToGame when the new room's type differs from the current session's state.
	 */
	public interface Callback {
		void onGameFinished();
	}

	/**
	 * Per-id free-spin entry as delivered in N_CMD_FREE_SPINS_LIST and handed to managers through
	 * onFreeSpins.
	 */
	public static class FreeSpinsInfo {
		public long value = 0L;
		public int count = 0;
		public int used = 0;
	}

	/**
	 * Stores the collaborators only. No server listeners are registered until setEnabledGameTypes
	 * is called.
	 */
	public GamesManager(final MessageDispatcher connection, final PlayerDataManager userSession,
			final ApplicationUpdater packageUpdater, ErrorHandler messageRouter,
			LocaleCountry timeProvider) {
		this.connection = connection;
		this.userSession = userSession;
		this.packageUpdater = packageUpdater;
		this.messageRouter = messageRouter;
		this.timeProvider = timeProvider;
	}

	private static void notifyJalsaLiaChatGift(long gid, long accountId, GiftChatMessage message,
			BaseChatGame<?> manager) {
		manager.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(gid, accountId, message);
	}

	/**
	 * Appends one unclaimed seat per enabled type, with value 0 and quantity 0, taking its
	 * position from gameTypePriorities when the type has an entry. Nothing here clears seats, so
	 * each call adds a further set.
	 */
	private void rebuildSeats() {
		for (GameId gameType : enabledGames) {
			TournamentPrize ts = new TournamentPrize(gameType, 0L, 0);
			if (!gameTypePriorities.isEmpty() && gameTypePriorities.containsKey(gameType)) {
				ts.position = gameTypePriorities.get(gameType);
			}
			seats.add(ts);
		}
	}

	private static void notifyJalsaLiaChatGiftRoom(long gid, long accountId, GiftChatMessage message,
			BaseChatGame<?> manager) {
		manager.onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(gid, accountId, message);
	}

	/**
	 * True while the announced bonus game type is a spin type; isMenuNotification reads it.
	 */
	private boolean isCurrentGameTypeActive() {
		return currentGameType.isSpin();
	}

	private static void notifyConnectOk(long gid, RoomType type, Request req,
			BaseChatGame<?> manager) {
		manager.onS_CMD_CONNECT_OK(gid, type, req);
	}

	private static void notifyCreateClubTable(long gid, RoomType type, Request req,
			BaseChatGame<?> manager) {
		manager.onS_CMD_CREATE_CLUB_TABLE(gid, type, req);
	}

	private static void notifyCreateRoomOk(long gid, Request req, BaseChatGame<?> manager) {
		manager.onS_CMD_CREATE_ROOM_OK(gid, req);
	}

	private static void notifyGameRoom(Request req, long maxPlayers, String name, short visibility,
			long level, long timeLimit, BaseChatGame<?> manager) {
		manager.onS_CMD_GAME_ROOM(req, maxPlayers, name, visibility, level, timeLimit);
	}

	/**
	 * True when there is no current session or its state differs from roomType. switchToGame uses
	 * it to decide whether to show the splash screen.
	 */
	private boolean isDifferentGameType(RoomType roomType) {
		GameSession session = getCurrentGame();
		return session == null || !session.getState().equals(roomType);
	}

	private static void notifyMoneyMoveOk(long gid, long amount, BaseChatGame<?> manager) {
		manager.onS_CMD_MONEY_MOVE_OK(gid, amount);
	}

	/**
	 * Sends the connect packet with room, account and password. It then asks for room details only
	 * when the room is not yet cached under its type, so a known room is not fetched again.
	 */
	private void notifyGameRoomRoster(long gid, long accountId, String password, long levelType) {
		connection.onCallback(new PacketSendLongStringPair(gid, accountId, password));
		if (!gameLists.containsKey(levelType) || !gameLists.get(levelType).containsKey(gid)) {
			connection.onCallback(new GameRoomRequest(gid));
		}
	}

	private static void notifyTableSettingsChange(short lock, short visibility, BaseChatGame<?> manager) {
		manager.onTableSettingsChange(lock, visibility);
	}

	/**
	 * Adds a session for a room just joined or created, in the map of the type taken from the id's
	 * high part. An existing session is left unchanged, including its state and name.
	 */
	private void ensureGameEntry(long gid, RoomType gameType, String password) {
		GameId type = GameId.fromId(PackedTime.getHigh(gid));
		HashMap<Long, GameSession> games = getGameMap(type);
		if (!games.containsKey(gid)) {
			GameSession game = new GameSession();
			game.setGameId(gid);
			game.setState(gameType);
			game.setInitialName(password);
			games.put(gid, game);
		}
	}

	/**
	 * The room request carries the player's country code along with the room id.
	 */
	private void sendGameRoomRequest(final long gid) {
		connection.onCallback(new PacketSendTwoLongs(gid, timeProvider.getCountryCode()));
	}

	/**
	 * Deferred through runWhenManagerReady so the connect packet is sent only after the game's
	 * manager can receive the reply.
	 */
	private void sendJoinRequest(final long levelType, final long gid, final long accountId,
			final String code) {
		runWhenManagerReady(levelType, () -> notifyGameRoomRoster(gid, accountId, code, levelType));
	}

	private void sendJoinRoomRequest(GameId type, long gid) {
		runWhenManagerReady(type.getId(), () -> sendGameRoomRequest(gid));
	}

	/**
	 * Builds the room-creation packet. The local player's uid is sent as creator together with the
	 * club settings, and player count and system index are narrowed to short.
	 */
	private void sendCreateRoomRequest(final long gid, final ClubRoomData roomInfo,
			final JalsaLiaVisibility visibility) {
		long myId = userSession.getLocalPlayer().getUid();
		connection.onCallback(new SessionRequest(gid, myId, (short) roomInfo.getMaxPlayingPlayers(),
				roomInfo.getTimeInSeconds(), roomInfo.getEntryFee(), visibility.getValue(),
				roomInfo.getPassword(), (short) roomInfo.getSystemTypeIndex()));
	}

	/**
	 * Runs on the background task started by prepareSoundAndLogic. It registers the sound set
	 * under gid, then posts the runnable through ThreadUtils.post.
	 */
	private static void prepareGameLogic(long gid, SoundSet soundPlayer, Runnable runnable) {
		SoundSetRegistry.getInstance().register(gid, soundPlayer);
		ThreadUtils.post(runnable);
	}

	/**
	 * Tells the manager to exit and, when it has a model, wipes its chat, history and model. It
	 * then drops its registration through closeManager. Nothing is sent to the server here;
	 * leaveGame adds the leave packet.
	 */
	private void leaveManager(BaseChatGame lobbyManager) {
		if (lobbyManager != null) {
			lobbyManager.exitGame();
			if (lobbyManager.getGameModel() != null) {
				lobbyManager.clearChatMessages();
				lobbyManager.clearPrivateChatMessages();
				lobbyManager.clearGameHistory();
				lobbyManager.clearGameModel();
				lobbyManager.getGameModel().setRound(GameId.NONE.id);
			}
			closeManager(lobbyManager.getGid());
		}
	}

	/**
	 * The second argument reaches sendCreateRoomRequest as its gid; requestGameEntryWithScreen
	 * passes PackedTime.fromHigh of the type id there.
	 */
	private void createRoomWhenReady(long levelType, final long accountId, final ClubRoomData data,
			final JalsaLiaVisibility visibility) {
		runWhenManagerReady(levelType, () -> sendCreateRoomRequest(accountId, data, visibility));
	}

	/**
	 * Hands sound registration and the runnable to a background task, then resets the sound set on
	 * the calling thread. A null sound set is still registered; only the reset is skipped.
	 */
	private static void prepareSoundAndLogic(long gid, Runnable onReady, BaseChatGame<?> manager) {
		SoundSet sound = manager.getSoundPlayer();
		ThreadUtils.executeAsync("prepareGameLogicIfNeeded",
				() -> prepareGameLogic(gid, sound, onReady));
		if (sound != null) {
			sound.onReset();
		}
	}

	/**
	 * Unregisters the message processor, removes the manager and drops the sound set registered
	 * under the same id.
	 */
	private void removeManagerFor(long levelType, BaseChatGame scene) {
		removeManager(levelType);
		SoundSetRegistry.getInstance().unregister(levelType);
	}

	/**
	 * Sends the creation packet with the visibility as a char and the password, then logs one
	 * analytics event. PUBLIC and FRIENDS each have their own event, and any other visibility logs
	 * the private one.
	 */
	private void sendCreateRoomTracked(final long levelType, final JalsaLiaVisibility visibility,
			final String password) {
		long accountId = userSession.getLocalPlayer().getUid();
		connection.onCallback(new CharRequest(levelType, accountId, (char) visibility.getValue(), password));
		if (visibility == JalsaLiaVisibility.PUBLIC) {
			Analytics.logEvent("menu_rooms_create_public");
		} else if (visibility == JalsaLiaVisibility.FRIENDS) {
			Analytics.logEvent("menu_rooms_create_for_firends");
		} else {
			Analytics.logEvent("menu_rooms_create_private");
		}
	}

	private void createRoomWhenReadyTracked(long levelType, final long accountId,
			final JalsaLiaVisibility visibility, final String password) {
		runWhenManagerReady(levelType, () -> sendCreateRoomTracked(accountId, visibility, password));
	}

	/**
	 * Requests a private room without a password, using PackedTime.fromHigh of the type id as the
	 * room id.
	 */
	private void sendPrivateRoomRequest(final long gid) {
		long baseId = PackedTime.fromHigh(gid);
		long accountId = userSession.getLocalPlayer().getUid();
		connection.onCallback(new CharRequest(baseId, accountId, (char) JalsaLiaVisibility.PRIVATE.getValue(),
				""));
	}

	/**
	 * The two long balances are compared directly, so balances of any size keep the right sign.
	 */
	private static int compareByRank(GameSession a, GameSession b) {
		// Ascending order: balances 50 and 200 give -1, so the 50 session sorts first.
		return Long.compare(a.getBalance(), b.getBalance());
	}

	// Loads the game module first when no manager is registered for the gid yet.
	private void runWhenManagerReady(final long gid, Runnable runnable) {
		// No manager yet, so the game module is initialised first. If init fails, the request is
		// dropped and busy is cleared so later requests are accepted again.
		if (getManager(gid) == null) {
			if (AppUtils.initializeGameModule(GameId.fromId(gid))) {
				// The manager is looked up again after init. The runnable reaches it only if init
				// leaves a non-lobby manager registered under gid.
				forEachLobbyManager(gid, m -> prepareSoundAndLogic(gid, runnable, m));
			} else {
				setBusy(false);
			}
		} else {
			// The manager already exists, so the step is only posted and no module init happens.
			ThreadUtils.post(runnable);
		}
	}

	private static void notifyChat(long gid, long userId, String message,
			BaseChatGame<?> manager) {
		manager.onCMD_CHAT(gid, userId, message);
	}

	/**
	 * A known room is updated in place, so references held elsewhere see the new values, and the
	 * incoming object is discarded. A new room is stored as given. Either way the stored session
	 * ends up active.
	 */
	private void mergeGame(GameSession session, HashMap<Long, GameSession> games) {
		if (games.containsKey(session.getGameId())) {
			GameSession existing = games.get(session.getGameId());
			existing.clearPending();
			existing.setLevel(session.getLevel());
			existing.setName(session.getName());
			existing.setVisibilityCode(session.getVisibilityCode());
			existing.setCapacity(session.getCapacity());
			existing.setLimit(session.getLimit());
			existing.setMinStake(session.getMinStake());
			existing.setMaxStake(session.getMaxStake());
			existing.setBonusCode(session.getBonusCode());
			existing.setSpins(session.getSpins());
			existing.setLineCount(session.getLineCount());
			existing.setJackpot(session.getJackpot());
			session = existing;
		} else {
			games.put(session.getGameId(), session);
		}
		session.setActive(true);
	}

	private static void notifyPrivateChat(long accountId, long gid, long senderId, String message,
			BaseChatGame<?> manager) {
		manager.onCMD_CHAT_PRIVATE(accountId, gid, senderId, message);
	}

	private static void notifyBigWinMessage(long id, short bonusType, String szBettingString,
			long amount, int skinIndex, int chatIndex, BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_BIGWIN(id, bonusType, szBettingString, amount, skinIndex, chatIndex);
	}

	/**
	 * The manager whose id equals the current scene's id is kept. Any other non-lobby manager is
	 * unregistered together with its sound set.
	 */
	private void closeManager(long gid) {
		if (gid != GameApplication.getCurrentScene().getId()) {
			forEachLobbyManager(gid, (m) -> removeManagerFor(gid, m));
		}
	}

	/**
	 * Must run before setCurrentGid, because it compares against the old room. Moving to another
	 * game type leaves the old room fully through leaveGame. Moving to another room of the same
	 * type sends a leave packet for the old room and clears chat and history on the shared
	 * manager, which stays registered. Re-entering the same room does nothing here.
	 */
	private void switchToGame(long gid, RoomType gameType) {
		long accountId = userSession.getLocalPlayer().getUid();
		if (isInGame()) {
			if (PackedTime.getHigh(gid) != PackedTime.getHigh(currentGid)) {
				leaveGame(currentGid);
			} else if (gid != currentGid) {
				connection.onCallback(new PairRequest(currentGid, accountId));

				BaseChatGame<?> m = getManagerOrNull(currentGid);
				if (m != null) {
					m.clearChatMessages();
					m.clearPrivateChatMessages();
					m.clearGameHistory();
				}
				// The splash screen and onGameFinished happen only when the room type changes and
				// a callback has been set.
				if (isDifferentGameType(gameType) && listener != null) {
					NotificationCenter.postNotification(NotificationType.GAME_SPLASH_SCREEN_SHOW,
							gid, GameId.fromId(PackedTime.getHigh(gid)));
					listener.onGameFinished();
				}
			}
		}
	}

	private static void notifyBigWinAlt(long winAmount, short bonusType, String szBettingString,
			long amount, int skinIndex, int chatIndex, BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_BIGWIN(winAmount, bonusType, szBettingString, amount, skinIndex,
				chatIndex);
	}

	private static void notifyBonusGameChat(BonusGameChatMessage message, BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_BONUS_GAME_V2(message);
	}

	private static void notifyFloodLimit(long winAmount, long amount, BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_FLOOD_LIMIT(winAmount, amount);
	}

	private static void notifyIgnoreActive(short botStatus, long ignoredId, long ignorerId,
			long interval, BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_IGNOR_ACTIVE(botStatus, ignoredId, ignorerId, interval);
	}

	private static void notifyIgnoreExpired(short federationId, long ignoredId,
			BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_IGNOR_EXPIRED(federationId, ignoredId);
	}

	private static void notifyJackpotChat(long winAmount, String winners, long sum, int game,
			BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_JACKPOT(winAmount, winners, sum, game);
	}

	/**
	 * Only game managers (not the lobby) receive the message; null entries are skipped.
	 */
	private void forEachLobbyAll(ManagerVisitor visitor) {
		for (GameManager2 m : this.managers.values()) {
			if (m == null)
				continue;
			if (GameId.LOBBY.isNotId(m.getGid())) {
				visitor.visit((BaseChatGame<?>) m);
			}
		}
	}

	private static void notifyJackpotChatTo(long winAmount, String winners, long sum, int game,
			BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_JACKPOT(winAmount, winners, sum, game);
	}

	/**
	 * Visits the given manager unless it is null or the lobby.
	 */
	private void forEachLobbyOf(BaseChatGame<?> manager, ManagerVisitor visitor) {
		if (manager != null && GameId.LOBBY.isNotId(manager.getGid())) {
			visitor.visit(manager);
		}
	}

	private static void notifyBelriTecChat(GameNotification message, BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_LEGENDARY_SPIN(message);
	}

	/**
	 * Uses the id directly as the managers key, unlike forEachManagerOfGame, so callers pass a
	 * game-type id here.
	 */
	private void forEachLobbyManager(long targetSceneId, ManagerVisitor visitor) {
		BaseChatGame<?> manager = getManager(targetSceneId);
		if (manager != null && GameId.LOBBY.isNotId(manager.getGid())) {
			visitor.visit(manager);
		}
	}

	private static void notifyLockedChat(final long winAmount, long amount, char code,
			BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_LOCKED(winAmount, amount, code);
	}

	/**
	 * Takes the game type from the room id's high part before the lookup. A missing manager is
	 * logged by getManagerOrNull and skipped.
	 */
	private void forEachManagerOfGame(long targetSceneId, ManagerVisitor visitor) {
		BaseChatGame<?> manager = getManagerOrNull(targetSceneId);
		if (manager != null && GameId.LOBBY.isNotId(manager.getGid())) {
			visitor.visit(manager);
		}
	}

	private static void notifyNotVerifiedChat(long disabledUserAlias, long enabledAccount,
			BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_NOT_VERIFIED(disabledUserAlias, enabledAccount);
	}

	/**
	 * Visits the lobby too; only null is skipped.
	 */
	private void forEachManager(BaseChatGame<?> manager, ManagerVisitor visitor) {
		if (manager != null) {
			visitor.visit(manager);
		}
	}

	private static void notifyPlayersListChat(long accountId,
			ArrayList<Pair<Long, Short>> playersList, BaseChatGame<?> manager) {
		manager.onN_CMD_CHAT_STATUS_PLAYERS_LIST(accountId, playersList);
	}

	private void setGameType(GameId gameType) {
		currentGameType = gameType;
	}

	private static void notifyDisconnected(long reason, char levelType, String message,
			BaseChatGame<?> manager) {
		manager.onN_CMD_DISCONNECTED(reason, levelType, message);
	}

	private static void notifyFreeSpins(Map.Entry<Long, FreeSpinsInfo> info, BaseChatGame<?> manager) {
		manager.onFreeSpins(info.getValue());
	}

	private void setBusy(boolean busy) {
		this.busy = busy;
	}

	private static void notifyPlayStopped(long gid, short reason, BaseChatGame<?> manager) {
		manager.onN_CMD_GAME_PLAY_STOPED(gid, reason);
	}

	/**
	 * Spin-type rooms never become the current room, so joining one leaves isInGame and currentGid
	 * as they were.
	 */
	private void setCurrentGid(long currentGid) {
		if (!GameId.fromId(PackedTime.getHigh(currentGid)).isSpin()) {
			this.currentGid = currentGid;
		}
	}

	private static void notifyJackpotValue(long winAmount, long minBet, BaseChatGame<?> manager) {
		manager.onN_CMD_JACKPOT_VALUE(winAmount, minBet);
	}

	private static void notifyPlayersList(long reason, ArrayList<Player2> stateList,
			BaseChatGame<?> manager) {
		manager.onN_CMD_PLAYERS_LIST(reason, stateList);
	}

	private static void notifyPlayerConnected(long winAmount, Player2 newState,
			BaseChatGame<?> manager) {
		manager.onN_CMD_PLAYER_CONNECTED(winAmount, newState);
	}

	/**
	 * Returns the manager registered under the current scene's id, or null.
	 */
	private BaseChatGame<?> getLobbyManager() {
		return getManager(GameApplication.getCurrentScene().getId());
	}

	private static void notifyPlayerDisconnected(long responseCode, long accountId,
			BaseChatGame<?> manager) {
		manager.onN_CMD_PLAYER_DISCONNECTED(responseCode, accountId);
	}

	private static void notifyPlayerStatusChanged(long winAmount, long enabledAlias,
			short leagueIndex, long currency, BaseChatGame<?> manager) {
		manager.onN_CMD_PLAYER_STATUS_CHANGED(winAmount, enabledAlias, leagueIndex, currency);
	}

	private static void notifyPlayerVipChanged(long winAmount, short newVip, BaseChatGame<?> manager) {
		manager.onN_CMD_PLAYER_VIP_CHANGED(winAmount, newVip);
	}

	private static void notifyRemoveChatMessages(long reason, short code, BaseChatGame<?> manager) {
		manager.onN_CMD_REMOVE_CHAT_MESSAGES(reason, code);
	}

	/**
	 * Replaces any jackpot stored for the type id.
	 */
	private void setJackpots(final GameId type, Jackpot jackpot) {
		jackpots.remove(type.id);
		jackpots.put(type.id, jackpot);
	}

	private static void notifySystemChat(long gid, char systemMsgType, String systemMsg,
			String code, BaseChatGame<?> manager) {
		manager.onN_CMD_SYSTEM_CHAT(gid, systemMsgType, systemMsg, code);
	}

	/**
	 * Copies name, room status and chat restrictions into the cached session of the tournament's
	 * room when one exists. The type map is chosen by the room id's high part.
	 */
	private void updateTournamentInfo(TournamentInfo info) {
		long levelType = PackedTime.getHigh(info.getWid());
		if (gameLists.containsKey(levelType) && gameLists.get(levelType).containsKey(info.getWid())) {
			gameLists.get(levelType).get(info.getWid()).setName(info.getName());
			gameLists.get(levelType).get(info.getWid())
					.setVisibilityCode(info.getRoomStatus().getValue());
			gameLists.get(levelType).get(info.getWid()).setLock(info.getChatRestrictions());
		}
	}

	private static void notifySystemMsgLobby(long gid, char messageType, String messageText,
			String password, BaseChatGame<?> manager) {
		manager.onN_CMD_SYSTEM_MSG(gid, messageType, messageText, password);
	}

	private static void notifySystemMsg(long accountId, char messageType, String messageText,
			String password, BaseChatGame<?> manager) {
		manager.onN_CMD_SYSTEM_MSG(accountId, messageType, messageText, password);
	}

	/**
	 * Raw key lookup with no high-part extraction; null when nothing is registered.
	 */
	private BaseChatGame<?> getManager(long gid) {
		return (BaseChatGame<?>) managers.get(gid);
	}

	private static void notifyTableAdminChanged(long gid, long accountId, BaseChatGame<?> manager) {
		manager.onN_CMD_TABLE_ADMIN_CHANGED(gid, accountId);
	}

	/**
	 * Maps a room id to the manager of its game type. When none is registered it logs the type id
	 * and returns null.
	 */
	private BaseChatGame<?> getManagerOrNull(final long gid) {
		long levelType = PackedTime.getHigh(gid);
		BaseChatGame<?> manager = (BaseChatGame<?>) managers.get(levelType);
		if (manager == null) {
			Log2.error("No manager found for gid:" + levelType);
			return null;
		}
		return manager;
	}

	private static void notifyTableSettingsChangeAlt(short bonusType, short shardId,
			BaseChatGame<?> manager) {
		manager.onTableSettingsChange(bonusType, shardId);
	}

	/**
	 * Creates and stores an empty map for a type on first use, so callers never get null. A lookup
	 * of an unknown type leaves an empty entry behind.
	 */
	private HashMap<Long, GameSession> getGameMap(GameId type) {
		HashMap<Long, GameSession> games = gameLists.get(type.getId());
		if (games == null) {
			games = new HashMap<Long, GameSession>();
			gameLists.put(type.getId(), games);
		}
		return games;
	}

	private static void notifyTournamentChat(long gid, ChatBonusType bonusType,
			UserStatus previousState, String message, int botStatus, BaseChatGame<?> manager) {
		manager.onN_CMD_TOURNAMENT_CHAT_MESSAGE(gid, bonusType, previousState, message, botStatus);
	}

	/**
	 * Only a tournament model takes the info, and only then is the cached session updated.
	 */
	private void applyTournamentInfo(TournamentInfo tInfo, BaseChatGame<?> manager) {
		if (manager.getGameModel() instanceof TournamentGameModel) {
			((TournamentGameModel) manager.getGameModel()).setTournamentInfo(tInfo);
			updateTournamentInfo(tInfo);
		}
	}

	private static void notifyTournamentPlayers(long gid, ArrayList<TournamentPlayer> players,
			BaseChatGame<?> manager) {
		manager.onN_CMD_TOURNAMENT_PLAYER_LIST(gid, players);
	}

	private static void notifyTournamentStartSoon(String remainingTime, BaseChatGame<?> manager) {
		manager.onN_CMD_TOURNAMENT_START_SOON(remainingTime);
	}

	private static void notifyTournamentSummary(TournamentSummary summary, BaseChatGame<?> manager) {
		manager.onN_CMD_TOURNAMENT_SUMMARY(summary);
	}

	private static void notifyTournamentWinner(String winnerName, BaseChatGame<?> manager) {
		manager.onN_CMD_TOURNAMENT_WINNER(winnerName);
	}

	/**
	 * A failed module update clears busy so the player can start another request.
	 */
	@Override
	public void onTaskError(UpdateTask task) {
		setBusy(false);
	}

	/**
	 * Replaces the enabled types and resets priorities to a single MAGIC_ENERGY entry, then
	 * rebuilds the seats. It registers this object for every server command it handles and for the
	 * error router. Each call registers these listeners again.
	 */
	public void setEnabledGameTypes(GameId[] gameTypes) {
		enabledGames = gameTypes;
		gameTypePriorities.clear();
		gameTypePriorities.put(GameId.MAGIC_ENERGY, FeatureFlags.FlagSet.dateToSeconds(2023, 10, 8));
		rebuildSeats();
		connection.addListener(MsgCommands.N_CMD_JACKPOT_VALUE, this);
		connection.addListener(MsgCommands.S_CMD_MONEY_MOVE_OK, this);
		connection.addListener(MsgCommands.N_CMD_DISCONNECTED, this);
		connection.addListener(164, this);
		connection.addListener(MsgCommands.N_CMD_GAME_PLAY_STOPED, this);
		connection.addListener(MsgCommands.N_CMD_BONUS_GAME_ACTIVE, this);
		connection.addListener(MsgCommands.N_CMD_PLAYER_VIP_CHANGED, this);
		connection.addListener(MsgCommands.N_CMD_PLAYERS_LIST, this);
		connection.addListener(MsgCommands.N_CMD_PLAYER_CONNECTED, this);
		connection.addListener(MsgCommands.N_CMD_PLAYER_DISCONNECTED, this);
		connection.addListener(MsgCommands.N_CMD_PLAYER_STATUS_CHANGED, this);
		connection.addListener(MsgCommands.N_CMD_SYSTEM_CHAT, this);
		connection.addListener(MsgCommands.N_CMD_TOURNAMENT_CHAT_MESSAGE, this);
		connection.addListener(MsgCommands.N_CMD_SYSTEM_MSG, this);
		connection.addListener(MsgCommands.N_CMD_CHAT_BONUS_GAME_V2, this);
		connection.addListener(MsgCommands.N_CMD_TOURNAMENT_START_SOON, this);
		connection.addListener(MsgCommands.N_CMD_TOURNAMENT_WINNER, this);
		connection.addListener(MsgCommands.N_CMD_CHAT_LEGENDARY_SPIN, this);
		connection.addListener(MsgCommands.N_CMD_CHAT_JACKPOT, this);
		connection.addListener(MsgCommands.N_CMD_CHAT_IGNOR_ACTIVE, this);
		connection.addListener(MsgCommands.N_CMD_CHAT_IGNOR_EXPIRED, this);
		connection.addListener(MsgCommands.CMD_CHAT, this);
		connection.addListener(MsgCommands.CMD_CHAT_PRIVATE, this);
		connection.addListener(MsgCommands.N_CMD_CHAT_LOCKED, this);
		connection.addListener(MsgCommands.N_CMD_CHAT_BIGWIN, this);
		connection.addListener(MsgCommands.N_CMD_CHAT_FLOOD_LIMIT, this);
		connection.addListener(MsgCommands.N_CMD_CHAT_NOT_VERIFIED, this);
		connection.addListener(MsgCommands.N_CMD_CHAT_STATUS_PLAYERS_LIST, this);
		connection.addListener(MsgCommands.N_CMD_REMOVE_CHAT_MESSAGES, this);
		connection.addListener(MsgCommands.S_CMD_CREATE_ROOM_OK, this);
		connection.addListener(MsgCommands.S_CMD_CREATE_CLUB_TABLE, this);
		connection.addListener(MsgCommands.S_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY, this);
		connection.addListener(MsgCommands.S_CMD_CONNECT_OK, this);
		connection.addListener(MsgCommands.S_CMD_GAME_ROOMS, this);
		connection.addListener(MsgCommands.S_CMD_GAME_ROOM, this);
		connection.addListener(MsgCommands.S_CMD_JACKPOTS, this);
		connection.addListener(MsgCommands.S_CMD_GAME_BONUS_HISTORY, this);
		connection.addListener(MsgCommands.N_CMD_FREE_SPINS_LIST, this);
		connection.addListener(MsgCommands.S_CMD_TABLE_SETTINGS_CHANGE, this);
		connection.addListener(MsgCommands.N_CMD_TABLE_SETTINGS_CHANGE, this);
		connection.addListener(MsgCommands.N_CMD_TABLE_ADMIN_CHANGED, this);
		connection.addListener(MsgCommands.N_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT, this);
		connection.addListener(MsgCommands.N_CMD_TOURNAMENT_INFO, this);
		connection.addListener(MsgCommands.N_CMD_TOURNAMENT_PLAYER_LIST, this);
		connection.addListener(MsgCommands.N_CMD_TOURNAMENT_SUMMARY, this);
		messageRouter.addListener(this);
	}

	/**
	 * Needs the announced type to be a spin type, so NONE or a non-spin type always gives false.
	 */
	public boolean isCurrentGameType(GameId type) {
		return this.currentGameType.isSpin() && this.currentGameType == type;
	}

	/**
	 * Compares the current room's session with equals; false when there is no current session.
	 */
	public boolean isCurrentGame(GameSession game) {
		return getCurrentGame() != null && getCurrentGame().equals(game);
	}

	/**
	 * A game is enabled only when the first seat for that type id has been claimed by updateSeats;
	 * a type without a seat is never enabled.
	 */
	public boolean isGameEnabled(long gameId) {
		for (TournamentPrize ts : seats) {
			if (ts.prizeType.getId() == gameId) {
				return ts.claimed;
			}
		}
		return false;
	}

	/**
	 * Ignored while busy. Records the room for isAwaitingServer, queues the join for when the
	 * module update of the room's type finishes, then starts that update. The join goes through
	 * runWhenManagerReady and notifyGameRoomRoster, and S_CMD_CONNECT_OK ends the sequence.
	 */
	public void requestGameEntry(final long gid, final long accountId, final String code) {
		if (busy) {
			return;
		}
		setBusy(true);
		NotificationCenter.postNotification(NotificationType.STOP_CELEBRATION);
		final long levelType = PackedTime.getHigh(gid);
		pendingRoomId = gid;
		pendingAction = () -> sendJoinRequest(levelType, gid, accountId, code);
		packageUpdater.startModuleUpdate(gid, GameId.fromId(levelType),
				timeProvider.getCountryCode(), this);
	}

	/**
	 * Sends IdPairSendPacket with the current room id first and gid second; this object receives
	 * the result.
	 */
	public void sendLeaveRequest(long gid) {
		connection.sendCommand(new IdPairSendPacket(currentGid, gid), this);
	}

	/**
	 * Sends the same packet as sendLeaveRequest, but the only reaction on success is running
	 * onSucceed.
	 */
	public void sendRequestWithListener(long gid, Runnable onSucceed) {
		connection.sendCommand(new IdPairSendPacket(currentGid, gid), new ServerCommandListener() {
			@Override
			public void onSucceedRequestSend(Request request) {
				onSucceed.run();
			}
		});
	}

	/**
	 * Unlike createRoomWithName, it posts no STOP_CELEBRATION. The queued step creates a club room
	 * from data with the given visibility.
	 */
	public void requestGameEntryWithScreen(final GameId type, final JalsaLiaVisibility visibility,
			final ClubRoomData data) {
		if (busy) {
			return;
		}
		setBusy(true);
		final long gid = type.getId();
		final long baseId = PackedTime.fromHigh(gid);
		pendingAction = () -> createRoomWhenReady(gid, baseId, data, visibility);
		packageUpdater.updateModule(type, timeProvider.getCountryCode(), this);
	}

	/**
	 * Does not check busy, so it can replace a pendingAction queued by another request. The room
	 * id packs the type id with 0 as the low part.
	 */
	public void sendJoinRoom(final GameId gameType) {
		setBusy(true);
		final long roomId = PackedTime.pack(gameType.getId(), 0L);
		pendingAction = () -> sendJoinRoomRequest(gameType, roomId);
		packageUpdater.updateModule(gameType, timeProvider.getCountryCode(), this);
	}

	@Override
	public void onProgress(UpdateTask task, int progress) {
		NotificationCenter.postNotification(NotificationType.GAME_UPDATE_PACKAGE_PROGRESS, progress);
	}

	/**
	 * Creates a room with an empty password.
	 */
	public void createRoomWithDefaults(final GameId gameType, final JalsaLiaVisibility visibility) {
		createRoomWithName(gameType, visibility, "");
	}

	/**
	 * Ignored while busy. The queued step sends the tracked creation packet once the module update
	 * for gameType finishes.
	 */
	public void createRoomWithName(final GameId gameType, final JalsaLiaVisibility visibility,
			final String password) {
		if (busy) {
			return;
		}
		setBusy(true);
		NotificationCenter.postNotification(NotificationType.STOP_CELEBRATION);

		final long gid = gameType.getId();
		final long baseId = PackedTime.fromHigh(gid);
		pendingAction = () -> createRoomWhenReadyTracked(gid, baseId, visibility, password);
		packageUpdater.updateModule(gameType, timeProvider.getCountryCode(), this);
	}

	/**
	 * Passes -1, so every non-tournament restored room gets a leave packet unless one has that id.
	 */
	public void leaveAllGames() {
		leaveAllGamesExcept(-1L);
	}

	/**
	 * The first registration for a gid wins, and later managers for it are ignored. A non-lobby
	 * manager gets its message processor registered and init called before it is stored; the lobby
	 * is only stored.
	 */
	public void addManager(final MessageGameManager manager) {
		final long gid = manager.getGid();
		if (managers.get(gid) == null) {
			if (GameId.LOBBY.isNotId(manager.getGid())) {
				connection.registerProcessor(gid, manager.getMsgLibProcessor());
				manager.init();
			}
			managers.put(gid, manager);
		}
	}

	/**
	 * Sends a leave packet for each restored room except gid and tournament rooms, then forgets
	 * all restored rooms, including the excluded one.
	 */
	public void leaveAllGamesExcept(final Long gid) {
		final Player2 player = userSession.getLocalPlayer();
		for (RestoreGameData gameData : restoredGames) {
			if (gameData.getWid() != gid && !gameData.isTournament()) {
				connection.onCallback(new PairRequest(gameData.getWid(), player.getUid()));
			}
		}
		restoredGames.clear();
	}

	/**
	 * Refreshes the room list for the current room's type; does nothing outside a room.
	 */
	public void resendGameRoomRequest() {
		if (isInGame()) {
			sendGameRoomsRequest(GameId.fromId(PackedTime.getHigh(currentGid)));
		}
	}

	/**
	 * Sends a BonusHistoryRequest; its reply replaces gameHistory in onS_CMD_GAME_BONUS_HISTORY.
	 */
	public void sendHeartbeat() {
		connection.onCallback(new BonusHistoryRequest());
	}

	/**
	 * Busy is set before the active-type check and cleared again when the type is not active, as
	 * no request is then in flight.
	 */
	public void requestRejoin() {
		if (busy) {
			return;
		}
		setBusy(true);
		final long levelType = currentGameType.getId();
		if (!currentGameType.isSpin()) {
			setBusy(false);
			return;
		}
		// The type id serves as both the manager key and the base of the private-room id.
		runWhenManagerReady(levelType, () -> sendPrivateRoomRequest(levelType));
	}

	public void sendGameRoomsRequest(GameId type) {
		connection.onCallback(new GameRoomListRequest(type.getId()));
	}

	/**
	 * Sends the leave packet and resets the current room, unlike leaveCurrentGame, which leaves
	 * only locally.
	 */
	public void leaveRestoredGame() {
		if (isInGame()) {
			leaveGame(currentGid);
			currentGid = -1;
		}
	}

	/**
	 * The RangeRequest's first value is read back as the game type in onS_CMD_JACKPOTS.
	 */
	public void sendGameRequest(GameId type, long gid) {
		connection.onCallback(new RangeRequest(type.getId(), gid));
	}

	/**
	 * Posts completion with the task's gid and runs the queued step, then clears it so it runs
	 * once.
	 */
	@Override
	public void onTaskFinished(UpdateTask task) {
		NotificationCenter.postNotification(NotificationType.GAME_UPDATE_PACKAGE_COMPLETE, task.gid);
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction = null;
		}
	}

	/**
	 * Re-enters the current room with an empty code when not busy; busy stays false, so
	 * requestGameEntry's guard passes. Restored rooms are forgotten in either case.
	 */
	public void restoreGamesAfterReconnect() {
		final Player2 player = userSession.getLocalPlayer();
		if (isInGame() && !busy) {
			setBusy(false);
			requestGameEntry(currentGid, player.getUid(), "");
		}
		restoredGames.clear();
	}

	/**
	 * Clears the current room's manager locally and resets currentGid; no leave packet is sent,
	 * unlike leaveGame.
	 */
	public void leaveCurrentGame() {
		if (isInGame()) {
			BaseChatGame<?> m = getManager(PackedTime.getHigh(currentGid));
			if (m != null) {
				leaveManager(m);
			}
			currentGid = -1;
		}
	}

	/**
	 * Only when a manager exists for the room's type is it cleared and the leave packet sent;
	 * without a manager nothing happens.
	 */
	public void leaveGame(final long gid) {
		final long accountId = userSession.getLocalPlayer().getUid();
		BaseChatGame<?> m = getManager(PackedTime.getHigh(gid));
		if (m != null) {
			leaveManager(m);
			connection.onCallback(new PairRequest(gid, accountId));
		}
	}

	/**
	 * Adds MAIL when any social contact is online, plus the entry screen for a premium or
	 * legendary spin. Other types add nothing.
	 */
	@Override
	public ArrayList<Screen> getEntries() {
		ArrayList<Screen> bets = new ArrayList<Screen>();
		if (userSession.getSocialOnlineCount() > 0) {
			bets.add(Screen.MAIL);
		}
		switch (currentGameType) {
		case PREMIUM_SPIN:
			bets.add(Screen.ENTER_PREMIUM_SPIN);
			break;

		case LEGENDARY_SPIN:
			bets.add(Screen.ENTER_LEGENDARY_SPIN);
			break;

		}
		return bets;
	}

	/**
	 * Keeps only active sessions whose level equals the type id, so rooms dropped from the last
	 * list are hidden. The result is sorted by ascending balance through compareByRank.
	 */
	public ArrayList<GameSession> getGamesOfType(final GameId gameType) {
		ArrayList<GameSession> sessions = new ArrayList<GameSession>();
		for (GameSession session : getGameMap(gameType).values()) {
			if (session.isActive() && session.getLevel() == gameType.id) {
				sessions.add(session);
			}
		}
		Collections.sort(sessions, (a, b) -> compareByRank(a, b));
		return sessions;
	}

	/**
	 * Keyed directly by the announced type id, not by currentGid.
	 */
	public BaseChatGame getCurrentManager() {
		return getManager(currentGameType.getId());
	}

	public GameSession getCurrentGame() {
		return getGameById(getCurrentGid());
	}

	public void resetGameType() {
		currentGameType = GameId.NONE;
	}

	/**
	 * True whenever the free-spin map has an entry for the id, whatever its count.
	 */
	@Override
	public boolean canAfford(long currency) {
		return freeSpins.containsKey(currency);
	}

	/**
	 * The current session's type when in a room whose session is cached; otherwise the current
	 * scene.
	 */
	public GameId getCurrentGameType() {
		if (isInGame() && null != getCurrentGame()) {
			return GameId.fromId(getCurrentGame().getGameType().id);
		}
		return GameApplication.getCurrentScene();
	}

	/**
	 * Same fallback as getCurrentGameType, but it reads the session's level instead of its game
	 * type.
	 */
	public GameId getCurrentGameParentType() {
		if (isInGame() && null != getCurrentGame()) {
			return GameId.fromId(getCurrentGame().getLevel());
		}
		return GameApplication.getCurrentScene();
	}

	/**
	 * Badge text: 0 online gives "", 5 gives "5" and 12 gives "9+".
	 */
	@Override
	public String getMessage() {
		return userSession.getSocialOnlineCount() > 9 ? "9+"
				: userSession.getSocialOnlineCount() > 0
						? String.format("%s", userSession.getSocialOnlineCount())
						: "";
	}

	/**
	 * A type part of -1 or below selects the manager of the current scene instead of a game
	 * manager.
	 */
	public BaseChatGame<?> getActiveManager() {
		long levelType = PackedTime.getHigh(currentGid);
		return levelType > -1 ? getManager(levelType) : getLobbyManager();
	}

	public void setCallback(Callback handler) {
		this.listener = handler;
	}

	@Override
	public FreeSpinsInfo getDetails(long currency) {
		return freeSpins.get(currency);
	}

	public long getCurrentGid() {
		return currentGid;
	}

	/**
	 * Keeps only rooms whose game is among the enabled types; the others are logged and dropped.
	 */
	public void setRestoredGames(ArrayList<RestoreGameData> games) {
		restoredGames.clear();
		for (RestoreGameData game : games) {
			if (Arrays.asList(enabledGames).contains(game.getGame())) {
				restoredGames.add(game);
			} else {
				Log2.verbose(
						"GamesManager - setRestoredWids not supported gid:" + game.getGame());
			}
		}
	}

	/**
	 * True while a spin bonus is announced, or when the caller reports enabled games and a social
	 * contact is online.
	 */
	@Override
	public boolean isMenuNotification(boolean hasEnabledGames) {
		return isCurrentGameTypeActive()
				|| (hasEnabledGames && userSession.getSocialOnlineCount() > 0);
	}

	/**
	 * Also unregisters the message processor that addManager registered.
	 */
	public void removeManager(final long gid) {
		connection.unregisterProcessor(gid);
		managers.remove(gid);
	}

	/**
	 * Each seat is claimed exactly when the map holds a prize for its type id, and value and
	 * quantity are copied only then. A seat without a prize becomes unclaimed but keeps its old
	 * values.
	 */
	public void updateSeats(HashMap<Long, TournamentPrize> prizes) {
		for (TournamentPrize ts : seats) {
			TournamentPrize prize = prizes.get(ts.prizeType.getId());
			ts.claimed = prize != null;
			if (ts.claimed) {
				ts.value = prize.value;
				ts.quantity = prize.quantity;
			}
		}
	}

	/**
	 * Returns the list itself, so a caller's changes show in isGameEnabled.
	 */
	public ArrayList<TournamentPrize> getSeats() {
		return seats;
	}

	/**
	 * Marks every cached session of the type inactive, then merges the new list. Only listed rooms
	 * end up active, and unlisted ones stay cached.
	 */
	public void setGameList(GameId type, ArrayList<GameSession> games) {
		HashMap<Long, GameSession> hashSessions = getGameMap(type);
		for (GameSession game : hashSessions.values()) {
			game.setActive(false);
		}
		for (GameSession game : games) {
			mergeGame(game, hashSessions);
		}
	}

	/**
	 * The id's high part selects the type map, which this lookup may create empty.
	 */
	public GameSession getGameById(final long accountId) {
		GameId type = GameId.fromId(PackedTime.getHigh(accountId));
		return getGameMap(type).get(accountId);
	}

	public void updateGame(GameId type, GameSession game) {
		mergeGame(game, getGameMap(type));
	}

	public ArrayList<GameBonus> getGameHistory() {
		return gameHistory;
	}

	@Override
	public void onCMD_CHAT(final long gid, long userId, final String code) {
		// Room chat goes to the manager of the room's type, never to the lobby.
		forEachManagerOfGame(gid, (m) -> notifyChat(gid, userId, code, m));
	}

	@Override
	public void onCMD_CHAT_PRIVATE(long gid, long messageId, long userId, String message) {
		forEachManagerOfGame(gid, (m) -> notifyPrivateChat(gid, messageId, userId, message, m));
	}

	@Override
	public void onN_CMD_BONUS_GAME_ACTIVE(long gid) {
		// Only records the type; no manager is told.
		setGameType(GameId.fromId(gid));
	}

	@Override
	public void onN_CMD_CHAT_BIGWIN(long gid, short bonusType, String szBettingString, long amount,
			int skinIndex, int chatIndex) {
		// Spin-type big wins go to the active manager unless it is the lobby; other types go to
		// the manager of the room's type.
		if (GameId.fromId(PackedTime.getHigh(gid)).isSpin()) {
			BaseChatGame<?> manager = getActiveManager();
			if (manager != null) {
				forEachLobbyOf(manager, (m) -> notifyBigWinMessage(gid, bonusType, szBettingString,
						amount, skinIndex, chatIndex, m));
			}
		} else {
			forEachManagerOfGame(gid, (m) -> notifyBigWinAlt(gid, bonusType, szBettingString, amount,
					skinIndex, chatIndex, m));
		}
	}

	@Override
	public void onN_CMD_CHAT_BONUS_GAME_V2(BonusGameChatMessage message) {
		// Broadcast to every non-lobby manager.
		forEachLobbyAll((m) -> notifyBonusGameChat(message, m));
	}

	@Override
	public void onN_CMD_CHAT_FLOOD_LIMIT(final long gid, long floodLimit) {
		forEachManagerOfGame(gid, (m) -> notifyFloodLimit(gid, floodLimit, m));
	}

	@Override
	public void onN_CMD_CHAT_IGNOR_ACTIVE(short botStatus, long ignoredId, long ignorerId,
			long interval) {
		// Ignore notices go to the active manager unless it is the lobby.
		BaseChatGame<?> manager = getActiveManager();
		if (manager != null) {
			forEachLobbyOf(manager,
					(m) -> notifyIgnoreActive(botStatus, ignoredId, ignorerId, interval, m));
		}
	}

	@Override
	public void onN_CMD_CHAT_IGNOR_EXPIRED(short status, long userId) {
		BaseChatGame<?> manager = getActiveManager();
		if (manager != null) {
			forEachLobbyOf(manager, (m) -> notifyIgnoreExpired(status, userId, m));
		}
	}

	@Override
	public void onN_CMD_CHAT_JACKPOT(final long gid, String gameType, long sum, int rank) {
		// Unlike big wins, the type comes from gid directly, and the non-spin path uses gid itself
		// as the manager key.
		if (GameId.fromId(gid).isSpin()) {
			BaseChatGame<?> manager = getActiveManager();
			if (manager != null) {
				forEachLobbyOf(manager, (m) -> notifyJackpotChat(gid, gameType, sum, rank, m));
			}
		} else {
			forEachLobbyManager(gid,
					(m) -> notifyJackpotChatTo(gid, gameType, sum, rank, m));
		}
	}

	@Override
	public void onN_CMD_CHAT_LEGENDARY_SPIN(GameNotification message) {
		forEachLobbyAll((m) -> notifyBelriTecChat(message, m));
	}

	@Override
	public void onN_CMD_CHAT_LOCKED(final long gid, long duration, char reason) {
		forEachManagerOfGame(gid, (m) -> notifyLockedChat(gid, duration, reason, m));
	}

	@Override
	public void onN_CMD_CHAT_NOT_VERIFIED(long gid, long accountId) {
		forEachManagerOfGame(gid, (m) -> notifyNotVerifiedChat(gid, accountId, m));
	}

	@Override
	public void onN_CMD_CHAT_STATUS_PLAYERS_LIST(long gid, ArrayList<Pair<Long, Short>> users) {
		forEachManagerOfGame(gid, (m) -> notifyPlayersListChat(gid, users, m));
	}

	@Override
	public void onN_CMD_DISCONNECTED(long gid, char reasonCode, String reasonName) {
		TableCloseReason reason = TableCloseReason.fromChar(reasonCode);
		// A table closed for lack of players only matters when it is the table we sit at.
		if (TableCloseReason.TABLE_CLOSED_NO_PLAYERS.equals(reason) && getCurrentGid() != gid) {
			return;
		}
		// Any other reason, or the table we sit at, reaches the active manager, the lobby
		// included.
		forEachManager(getActiveManager(), (m) -> notifyDisconnected(gid, reasonCode, reasonName, m));
	}

	@Override
	public void onN_CMD_FREE_SPINS_LIST(HashMap<Long, FreeSpinsInfo> freeFreeSpins) {
		// The map is stored as given, replacing the previous one. Each key is used as a manager
		// id, so an entry without a manager is stored but not forwarded.
		this.freeSpins = freeFreeSpins;
		for (final Map.Entry<Long, FreeSpinsInfo> info : freeFreeSpins.entrySet()) {
			forEachLobbyManager(info.getKey(), (m) -> notifyFreeSpins(info, m));
		}
	}

	@Override
	public void onN_CMD_GAME_PLAY_STOPED(final long gid, short roundId) {
		// gid is used directly as the manager key here, not its high part.
		forEachLobbyManager(gid, (m) -> notifyPlayStopped(gid, roundId, m));
	}

	@Override
	public void onN_CMD_JACKPOT_VALUE(final long gid, long value) {
		forEachLobbyManager(gid, (m) -> notifyJackpotValue(gid, value, m));
	}

	@Override
	public void onN_CMD_PLAYERS_LIST(final long gid, final ArrayList<Player2> players) {
		forEachManagerOfGame(gid, (m) -> notifyPlayersList(gid, players, m));
	}

	@Override
	public void onN_CMD_PLAYER_CONNECTED(long gid, Player2 state) {
		forEachManagerOfGame(gid, (m) -> notifyPlayerConnected(gid, state, m));
	}

	@Override
	public void onN_CMD_PLAYER_DISCONNECTED(long gid, long alias) {
		forEachManagerOfGame(gid, (m) -> notifyPlayerDisconnected(gid, alias, m));
	}

	@Override
	public void onN_CMD_PLAYER_STATUS_CHANGED(long gid, long accountId, final short botStatus,
			long amount) {
		forEachManagerOfGame(gid,
				(m) -> notifyPlayerStatusChanged(gid, accountId, botStatus, amount, m));
	}

	@Override
	public void onN_CMD_PLAYER_VIP_CHANGED(long gid, short newVipStatus) {
		// VIP changes are broadcast to all non-lobby managers.
		forEachLobbyAll((m) -> notifyPlayerVipChanged(gid, newVipStatus, m));
	}

	@Override
	public void onN_CMD_REMOVE_CHAT_MESSAGES(final long gid, short auth) {
		forEachManagerOfGame(gid, (m) -> notifyRemoveChatMessages(gid, auth, m));
	}

	@Override
	public void onN_CMD_SERVER_TIME(Long clientTime, Long serverTime) {
		this.serverTimestamp = serverTime;
		this.localTimestampForSync = clientTime;
	}

	@Override
	public void onN_CMD_SYSTEM_CHAT(long gid, char messageType, String messageText, String code) {
		forEachManagerOfGame(gid,
				(manager) -> notifySystemChat(gid, messageType, messageText, code, manager));
	}

	@Override
	public void onN_CMD_SYSTEM_MSG(final long gid, char messageType, String messageText,
			String code) {
		// The lobby id broadcasts to every game manager; any other id is used directly as a
		// manager key.
		if (gid == GameId.LOBBY.getId()) {
			forEachLobbyAll(
					(manager) -> notifySystemMsgLobby(gid, messageType, messageText, code, manager));
		} else {
			forEachLobbyManager(gid,
					(manager) -> notifySystemMsg(gid, messageType, messageText, code, manager));
		}
	}

	@Override
	public void onN_CMD_TABLE_ADMIN_CHANGED(final long gid, final long accountId) {
		// When the admin is a known player with a non-empty display name, the cached room is
		// renamed to it before the room's manager is notified.
		String name = "";
		if (userSession.getPlayer(accountId) != null) {
			name = userSession.getPlayer(accountId).getDisplayName();
		}

		if (!name.isEmpty() && getGameById(gid) != null) {
			getGameById(gid).setName(name);
		}
		forEachManagerOfGame(gid, (m) -> notifyTableAdminChanged(gid, accountId, m));
	}

	@Override
	public void onN_CMD_TABLE_SETTINGS_CHANGE(long gid, short lock, short visibility) {
		GameId type = GameId.fromId(PackedTime.getHigh(gid));
		HashMap<Long, GameSession> hashGames = getGameMap(type);
		// Only a cached room is handled; managers are told before the session's visibility and
		// lock change, and an uncached room's change reaches no manager.
		if (hashGames.containsKey(gid)) {
			GameSession game = hashGames.get(gid);
			if (game != null) {
				forEachManagerOfGame(gid, (m) -> notifyTableSettingsChangeAlt(lock, visibility, m));
				game.setVisibilityCode(visibility);
				game.setLock(ObserverMode.fromValue(lock));
			}
		}
	}

	@Override
	public void onN_CMD_TOURNAMENT_CHAT_MESSAGE(long gid, ChatBonusType bonusType,
			UserStatus previousState, String message, int newState) {
		forEachManagerOfGame(gid, m -> notifyTournamentChat(gid, bonusType, previousState, message,
				newState, m));
	}

	@Override
	public void onN_CMD_TOURNAMENT_INFO(final TournamentInfo tInfo) {
		forEachManagerOfGame(tInfo.getWid(), m -> applyTournamentInfo(tInfo, m));
	}

	@Override
	public void onN_CMD_TOURNAMENT_PLAYER_LIST(long gid, ArrayList<TournamentPlayer> players) {
		// Each entry gets the player that userSession resolves from its id, VIP level and name.
		// The list is changed in place and the enriched list goes to the manager.
		for (int i = 0; i < players.size(); i++) {
			TournamentPlayer player = players.get(i);
			ItemInfo host = new ItemInfo();
			host.itemId = player.getPlayerId();
			host.status = player.getVipLevel();
			host.label = player.getDisplayName();
			player.setPlayer(userSession.getTournamentFor(host));
		}
		forEachManagerOfGame(gid, m -> notifyTournamentPlayers(gid, players, m));
	}

	@Override
	public void onN_CMD_TOURNAMENT_START_SOON(String secondsRemaining) {
		// Broadcast to every non-lobby manager.
		forEachLobbyAll(m -> notifyTournamentStartSoon(secondsRemaining, m));
	}

	@Override
	public void onN_CMD_TOURNAMENT_SUMMARY(TournamentSummary summary) {
		forEachManagerOfGame(summary.getWid(), m -> notifyTournamentSummary(summary, m));
	}

	@Override
	public void onN_CMD_TOURNAMENT_WINNER(String winnerName) {
		forEachLobbyAll(m -> notifyTournamentWinner(winnerName, m));
	}

	@Override
	public void onN_CMD_VIP_SHOP_CHAT_PLAYERS_GIFT(long gid, long accountId,
			GiftChatMessage message) {
		// For gid 0 the account id is used directly as the manager key. Otherwise the account id
		// is packed as the high part with gid, so it chooses the manager's type.
		if (gid == 0) {
			forEachLobbyManager(accountId, m -> notifyJalsaLiaChatGift(gid, accountId, message, m));
		} else {
			forEachManagerOfGame(PackedTime.pack(accountId, gid),
					m -> notifyJalsaLiaChatGiftRoom(gid, accountId, message, m));
		}
	}

	@Override
	public void onS_CMD_CONNECT_OK(final long gid, RoomType gameType, Request req) {
		// Ends the entry started by requestGameEntry: busy and the pending room are cleared before
		// the room bookkeeping.
		setBusy(false);
		// The request must be the PacketSendLongStringPair sent by notifyGameRoomRoster; its text
		// becomes the name of a newly cached session.
		PacketSendLongStringPair cmd = (PacketSendLongStringPair) req;
		pendingRoomId = -1;
		// switchToGame must see the old currentGid, so it runs before setCurrentGid.
		switchToGame(gid, gameType);
		setCurrentGid(gid);
		ensureGameEntry(gid, gameType, cmd.getText());
		forEachManagerOfGame(gid, (m) -> notifyConnectOk(gid, gameType, req, m));
	}

	@Override
	public void onS_CMD_CREATE_CLUB_TABLE(final long gid, RoomType gameType, Request req) {
		setBusy(false);
		SessionRequest cmd = (SessionRequest) req;
		// Spin rooms skip the switch and current-room bookkeeping, but the manager is told in both
		// cases. For other rooms the password from the SessionRequest names the new session, and
		// room details are requested at once.
		if (!GameId.fromId(PackedTime.getHigh(gid)).isSpin()) {
			switchToGame(gid, gameType);
			setCurrentGid(gid);
			ensureGameEntry(gid, gameType, cmd.getPassword());
			connection.onCallback(new GameRoomRequest(gid));
		}
		forEachManagerOfGame(gid, (m) -> notifyCreateClubTable(gid, gameType, req, m));
	}

	@Override
	public void onS_CMD_CREATE_ROOM_OK(final long gid, Request req) {
		setBusy(false);
		CharRequest cmd = (CharRequest) req;
		// Same handling as a club table, but with a NORMAL room type and the text of the
		// CharRequest as the name.
		if (!GameId.fromId(PackedTime.getHigh(gid)).isSpin()) {
			RoomType gameType = RoomType.NORMAL;
			switchToGame(gid, gameType);
			setCurrentGid(gid);
			ensureGameEntry(gid, gameType, cmd.getText());
			connection.onCallback(new GameRoomRequest(gid));
		}
		forEachManagerOfGame(gid, (m) -> notifyCreateRoomOk(gid, req, m));
	}

	@Override
	public void onS_CMD_GAME_BONUS_HISTORY(Request request, ArrayList<GameBonus> history) {
		// The history is replaced, not merged.
		gameHistory = history;
	}

	@Override
	public void onS_CMD_GAME_ROOM(final Request req, long maxPlayers, String name, short visibility,
			long level, long timeLimit) {
		// The reply carries the room id in the GameRoomRequest it answers; a reply to any other request
		// type fails this cast.
		long gid = ((GameRoomRequest) req).getId();
		// An unknown room is added; in both cases it is marked active. The reply's maxPlayers is
		// stored as level, its level as capacity and its timeLimit as limit.
		GameId type = GameId.fromId(PackedTime.getHigh(gid));
		HashMap<Long, GameSession> hashGames = getGameMap(type);
		GameSession game;
		if (hashGames.containsKey(gid)) {
			game = hashGames.get(gid);
			game.clearPending();
		} else {
			game = new GameSession();
			game.setGameId(gid);
			hashGames.put(gid, game);
		}
		game.setActive(true);
		game.setLevel(maxPlayers);
		game.setName(name);
		game.setVisibilityCode(visibility);
		game.setCapacity(level);
		game.setLimit(timeLimit);
		forEachManagerOfGame(gid,
				(m) -> notifyGameRoom(req, maxPlayers, name, visibility, level, timeLimit, m));
	}

	@Override
	public void onS_CMD_GAME_ROOMS(final Request req, ArrayList<GameSession> rooms) {
		// The list request's id selects the game type; a reply to another request type fails this
		// cast.
		setGameList(GameId.fromId(((GameRoomListRequest) req).getId()), rooms);
	}

	@Override
	public void onS_CMD_GET_FIRST_PUBLIC_GAME_BY_COUNTRY(long targetId) {
		// Busy is cleared first so that requestGameEntry's busy guard lets the entry through.
		setBusy(false);
		requestGameEntry(targetId, userSession.getLocalPlayer().getUid(), "");
	}

	@Override
	public void onS_CMD_JACKPOTS(Request request, Jackpot jackpot) {
		setJackpots(GameId.fromId(((RangeRequest) request).getFirst()), jackpot);
	}

	@Override
	public void onS_CMD_MONEY_MOVE_OK(long gid, long amount) {
		forEachManagerOfGame(gid, (m) -> notifyMoneyMoveOk(gid, amount, m));
	}

	@Override
	public void onS_CMD_TABLE_SETTINGS_CHANGE(final Request req) {
		// The request is read as a LoginPacket: its account id is the room id, its type code the
		// lock and its version the visibility. For a cached room the managers are told first, then
		// its password becomes the session's initial name.
		LoginPacket cmd = (LoginPacket) req;
		long gid = cmd.getAccountId();
		short lock = cmd.getTypeCode();
		short visibility = cmd.getVersion();
		GameId type = GameId.fromId(PackedTime.getHigh(gid));
		HashMap<Long, GameSession> hashGames = getGameMap(type);
		if (hashGames.containsKey(gid)) {
			GameSession game = hashGames.get(gid);
			if (game != null) {
				forEachManagerOfGame(gid, (m) -> notifyTableSettingsChange(lock, visibility, m));
				game.setVisibilityCode(visibility);
				game.setLock(ObserverMode.fromValue(lock));
				game.setInitialName(cmd.getPassword());
			}
		}
	}

	public GameManager2 getCachedManager(final long gid) {
		// Returns cachedManager when its gid matches, otherwise the registered manager, or null
		// when neither exists.
		GameManager2 manager = cachedManager;
		if (manager != null && manager.getGid() == gid) {
			return cachedManager;
		}
		return managers.get(gid);
	}

	public Jackpot getJackpots(GameId type) {
		return jackpots.get(type.getId());
	}

	public void checkGameAvailable(GameId gameType, ResultHandler handler) {
		// Already in a room of this type reports busy. Otherwise an enabled game is available when
		// not busy, and a disabled game clears busy and reports GAME_UNAVAILABLE through the error
		// router. An enabled game while busy calls neither handler method.
		if (isInGameType(gameType)) {
			handler.onBusy();
		} else if (!busy && isGameEnabled(gameType.getId())) {
			handler.onAvailable();
		} else if (!isGameEnabled(gameType.getId())) {
			setBusy(false);
			messageRouter.reportError(ErrorCode.S_CMD_CONNECT_ERR_GAME_UNAVAILABLE);
		}
	}

	public GameId getHighestPriorityGameType() {
		// Starts from NONE at 0 and keeps an entry only when BooleanConverter.toBoolean maps its
		// value to true and it is strictly larger. With {A:5, B:12} the result is B, and NONE when
		// nothing qualifies. Ties keep the first entry seen in HashMap order.
		Map.Entry<GameId, Integer> previous = new AbstractMap.SimpleEntry<GameId, Integer>(GameId.NONE, 0);
		for (Map.Entry<GameId, Integer> entry : gameTypePriorities.entrySet()) {
			if (BooleanConverter.toBoolean(entry.getValue()) && entry.getValue() > previous.getValue()) {
				previous = entry;
			}
		}
		return previous.getKey();
	}

	public boolean hasJackpotPlayers() {
		// True when the current type's manager exists and its model's time is positive.
		BaseChatGame<?> manager = getManagerOrNull(currentGid);
		return manager != null && manager.getGameModel().getTime() > 0;
	}

	public boolean isInGame() {
		return currentGid != -1;
	}

	/** The tournaments section while the current room is a tournament's. */
	public boolean isInTournament(GameId section) {
		return section.isTournament() && isInGame() && getCurrentGame() != null && getCurrentGame().isRunning();
	}

	/** An entry request is waiting for the given game server. */
	public boolean isAwaitingServer(long serverId) {
		// Only requestGameEntry sets pendingRoomId and only S_CMD_CONNECT_OK clears it, so room
		// creation and joins by type never count here.
		return pendingRoomId != -1 && PackedTime.getHigh(pendingRoomId) == serverId;
	}

	public long getPendingRoomId() {
		return pendingRoomId;
	}

	/** Games offered for restore after a reconnect are still waiting for an answer. */
	public boolean isRestoringSession() {
		return !restoredGames.isEmpty();
	}

	/**
	 * Compares the current session's game type id with gameValue; false outside a room or without
	 * a cached session.
	 */
	public boolean isCurrentGameOf(long gameValue) {
		return isInGame() && getCurrentGame() != null
				&& getCurrentGame().getGameType().id == gameValue;
	}

	@Override
	public void onError2(ErrorCode error, String name) {
		// Each listed error ends a pending entry or creation by clearing busy; any other error
		// leaves busy as it is.
		switch (error) {
		case S_CMD_CREATE_ROOM_ERR_TOO_LOW_VIP:
		case S_CMD_CREATE_ROOM_ERR_GAME_UNAVAILABLE:
		case S_CMD_CREATE_ROOM_ERR_ADMIN_BREAK:
		case S_CMD_FIRST_PUBLIC_GAME_BY_COUNTRY_ERR_NO_ROOMS:
		case S_CMD_GAME_ROOM_NOT_AVAILABLE:
		case S_CMD_CONNECT_ERR_ADMIN_BREAK:
		case S_CMD_CONNECT_ERR_GAME_UNAVAILABLE:
		case S_CMD_CONNECT_ERR_BANNED:
		case S_CMD_CONNECT_ERR_WRONG_PASSWORD:
		case S_CMD_CONNECT_ERR_ALREADY_IN:
		case S_CMD_CONNECT_ERR_ADMIN_IS_NOT_FRIEND:
		case S_CMD_CONNECT_ERR_PLAYER_ONLY_HIGH_VIP_PLAYERS:
		case S_CMD_CONNECT_ERR_PLAYER_EXCEEDED_MAX_PLAYERS_LIMIT:
		case S_CMD_CONNECT_ERR_PLAYER_TRY_CONNECT_TO_NOT_EXISTING_TOURNAMENT:
		case SERVER_ROOM_NOT_EXIST:
		case NETWORK_CONNECTOR_ERROR:
		case NETWORK_CONNECTION_LOST:
			setBusy(false);
			break;

		case WARNING_N_CMD_SERVER_UNAVAILABLE:
			setBusy(false);
			break;

		}
	}

	/**
	 * Compares the current session's level with the type id, the same field that
	 * getCurrentGameParentType reads.
	 */
	public boolean isInGameType(GameId type) {
		return isInGame() && getCurrentGame() != null
				&& getCurrentGame().getLevel() == type.getId();
	}

}
