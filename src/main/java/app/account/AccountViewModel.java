/*
 * Turns player-data callbacks from the PlayerDataManager obtained through GameController into one
 * LiveData stream of AccountEvent objects for the UI. The constructor registers this view model as
 * a listener and onCleared removes it, so callbacks arrive only between those two points. Some
 * callbacks wrap their arguments in an AccountEvent subclass and post it with setValue, which
 * replaces the previous value. The rest post nothing and hand the view model and their arguments
 * to GameRoomActions. clearEvents posts null between events.
 */
package app.account;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.game.TableState;
import app.game2.UserProperties;
import app.lobby.AppTypes;
import app.main.GameController;
import app.network.Request;
import app.profile.Profile;
import app.ui.ChatUserState;
import app.ui.Player2;
import app.ui.ItemInfo;
import app.evrino.GiftInfo;

import com.garvirio.gamecommon.baseGame.managers.GameRoomActions;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import java.util.ArrayList;

public final class AccountViewModel extends ViewModel implements PlayerDataManager.PlayerDataListener {
    /**
     * Comes from GameController.getClock(). The same manager supplies players and the local
     * player, and it is the object this view model registers on, so onCleared must remove the
     * listener from this same instance.
     */
    private final PlayerDataManager accountsManager;
    /**
     * Holds only the latest event: each setValue replaces the previous one, so an observer that
     * was inactive between two posts sees only the second. setValue must be called on the main
     * thread, so every method here that posts an event assumes it runs there.
     */
    private final MutableLiveData<AccountEvent> events;

    public AccountViewModel() {
        this.accountsManager = GameController.getInstance().getClock();
        this.events = new MutableLiveData<>();
        // Registering after events is assigned means any callback that arrives can already post to
        // it.
        accountsManager.addObserver(this);
    }

    public LiveData<AccountEvent> getEvents() {
        return events;
    }

    /**
     * When showConfirmation is true, turns off the VIP reward dialog flag on the object found by
     * the user's nickname, the same lookup that onVipRewardReceived checks. In either case it then
     * tells the manager to clear the VIP reward. user may be null only when showConfirmation is
     * false, since only that branch dereferences it.
     */
    public void refreshAccount(ChatUserState user, boolean showConfirmation) {
        if (showConfirmation)
            GameController.getInstance().find(user.getNickName()).setShowVipRewardDialog(false);
        accountsManager.clearVipReward();
    }

    /**
     * Posts a PlayerDataEvent whose flag is true when the id equals the local player's uid, so
     * passing the local player's own uid gives true. An id for which getPlayer returns null posts
     * nothing, although the local player is still read first.
     */
    public void showPlayer(long playerId) {
        Player2 player = accountsManager.getPlayer(playerId);
        boolean selfPlayer = accountsManager.getLocalPlayer().getUid() == playerId;
        if (player != null)
            events.setValue(new AccountEvent.PlayerDataEvent(selfPlayer, ItemInfo.fromRecord(player)));
    }

    /**
     * Posts null so observers do not see the last event again; observers must therefore handle a
     * null value.
     */
    public void clearEvents() {
        events.setValue(null);
    }

    @Override
    public void onVipChanged(AppTypes.VipLevel vipLevel) {
        events.setValue(new AccountEvent.VipLevelEvent(vipLevel));
    }

    /**
     * Arguments map onto PlayersUpdateEvent in order: oldGold to firstValue, oldScore to
     * secondValue, changeScore to thirdValue. The seats list is passed on as is.
     */
    @Override
    public void onClubGameFinished(long oldGold, long oldScore, long changeScore, ArrayList<TableState.Seat> seats) {
        events.setValue(new AccountEvent.PlayersUpdateEvent(oldGold, oldScore, changeScore, seats));
    }

    /**
     * Both user-properties callbacks attach the local player's isVip value, read when the callback
     * runs. This one posts UserPropertiesUpdateEvent and onUserUpdated posts UserPropertiesEvent,
     * so observers tell the two sources apart by type.
     */
    @Override
    public void onUserPropertiesUpdated(UserProperties userProperties) {
        events.setValue(new AccountEvent.UserPropertiesUpdateEvent(userProperties, accountsManager.getLocalPlayer().isVip()));
    }

    @Override
    public void onUserUpdated(UserProperties userProperties) {
        events.setValue(new AccountEvent.UserPropertiesEvent(userProperties, accountsManager.getLocalPlayer().isVip()));
    }

    /**
     * Picks the option text by action: HIGHER_VIP_LEVEL uses the level's display name, HIGHER_BETS
     * formats the level through GiftInfo.BetTexts, and any other action or a null level gives an
     * empty string. For example, HIGHER_BETS with a null level posts a ProductEvent of
     * "HIGHER_BETS" and "". spadesAction must not be null, because switching on a null enum throws
     * NullPointerException.
     */
    @Override
    public void onHigherStatus(GiftInfo.GameEvent spadesAction, AppTypes.VipLevel vipLevel) {
        String value;
        switch (spadesAction) {
            case HIGHER_VIP_LEVEL:
                value = vipLevel != null ? vipLevel.getDisplayName() : "";
                break;
            case HIGHER_BETS:
                value = vipLevel != null ? GiftInfo.BetTexts.format(vipLevel) : "";
                break;
            default:
                value = "";
        }
        events.setValue(new AccountEvent.ProductEvent(spadesAction.name(), value));
    }

    /**
     * Removes the listener added in the constructor, which ties registration to the view model's
     * lifetime.
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        accountsManager.removeObserver(this);
    }

    @Override
    public void onPlayerGiftTaken(boolean taken, Player2 player) {
        events.setValue(new AccountEvent.PlayerEvent(taken, player));
    }

    /**
     * This callback and the others that call GameRoomActions post no event here. They pass this
     * view model and their arguments on unchanged.
     */
    @Override
    public void onFriendsInfoChanged(int friendCount, short boxStatus, ArrayList flaggedFriends, Request request) {
        GameRoomActions.processRoomMessage(this, friendCount, boxStatus, flaggedFriends, request);
    }

    /**
     * Posts the shared ResetEvent singleton, so repeated calls post the identical object.
     */
    @Override
    public void onLockedPlayersLoaded() {
        events.setValue(AccountEvent.ResetEvent.INSTANCE);
    }

    @Override
    public void onSocialStatsUpdated(boolean high, boolean low) {
        events.setValue(new AccountEvent.FlagsEvent(high, low));
    }

    /**
     * A null nickname posts nothing. Otherwise the event carries the nickname string, not the user
     * object.
     */
    @Override
    public void onAnniversaryReward(ChatUserState user, PlayerDataManager.AnniversaryReward anniversaryReward) {
        if (user.getNickName() != null)
            events.setValue(new AccountEvent.AnniversaryRewardEvent(user.getNickName(), anniversaryReward));
    }

    @Override
    public void onIgnoreMeListChanged() {
        GameRoomActions.startGame(this);
    }

    @Override
    public void onProfileChanged() {
        GameRoomActions.leaveRoom(this);
    }

    @Override
    public void onFriendsListChanged() {
        GameRoomActions.endGame(this);
    }

    @Override
    public void onLoyaltyStatsChanged(ChatUserState user) {
        GameRoomActions.joinRoom(this, user);
    }

    @Override
    public void onVipInfoChanged(long endTime, short rewardLevel, boolean claimed, long messageId) {
        GameRoomActions.updateTimer(this, endTime, rewardLevel, claimed, messageId);
    }

    /**
     * Posts only if the object found by the user's nickname answers true to shouldShowVipReward.
     * refreshAccount sets that object's dialog flag off through setShowVipRewardDialog.
     */
    @Override
    public void onVipRewardReceived(ChatUserState user, PlayerDataManager.VipReward vipReward) {
        if (GameController.getInstance().find(user.getNickName()).shouldShowVipReward())
            events.setValue(new AccountEvent.VipRewardEvent(user, vipReward));
    }

    @Override
    public void onVipPointsChanged(long start, long end) {
        GameRoomActions.setRange(this, start, end);
    }

    @Override
    public void onVipPointsHistoryChanged() {
        GameRoomActions.resetRoundState(this);
    }

    @Override
    public void onBankPromoChanged(boolean promotion) {
        events.setValue(new AccountEvent.FlagEvent(promotion));
    }

    @Override
    public void onUserPropertiesSet() {
        GameRoomActions.resumeGame(this);
    }

    @Override
    public void onIgnoredChanged() {
        GameRoomActions.showResults(this);
    }

    @Override
    public void onFriendsBoxInfo(AppTypes.OnlineMode mode, long boxMessageId, long boxEndTime) {
        GameRoomActions.applyTimeout(this, mode, boxMessageId, boxEndTime);
    }

    @Override
    public void onIgnoreListLoaded(long uid, ArrayList ignoreList) {
        GameRoomActions.sendPlayerList(this, uid, ignoreList);
    }

    @Override
    public void onAvatarSet() {
        GameRoomActions.clearBoard(this);
    }

    @Override
    public void onPlayerProfileReceived(Profile profile) {
        GameRoomActions.updateRoomSettings(this, profile);
    }

    @Override
    public void onPlayersGalleryChanged(ArrayList players, boolean open) {
        GameRoomActions.setTeams(this, players, open);
    }

    @Override
    public void onVipLegendProgress(PlayerDataManager.VipLegendProgress legendProgress) {
        GameRoomActions.setPhase(this, legendProgress);
    }

    @Override
    public void onFriendsMobileList() {
        GameRoomActions.resetTimers(this);
    }

    @Override
    public void onFriendsIgnoreChanged(long uid, ArrayList ignoreList) {
        GameRoomActions.updateLeaderboard(this, uid, ignoreList);
    }

    @Override
    public void onPlayerSelected(long playerId) {
        GameRoomActions.setRoundStartTime(this, playerId);
    }

    /**
     * Base type for every value posted on events. It declares no members, so observers tell kinds
     * apart by subclass, and each subclass keeps its constructor arguments in final fields.
     */
    public static abstract class AccountEvent {

        /**
         * flag is true when the player shown is the local player, as computed in showPlayer.
         */
        public static final class PlayerDataEvent extends AccountEvent {
            private final boolean flag;
            private final ItemInfo playerData;

            public PlayerDataEvent(boolean flag, ItemInfo playerData) {
                this.flag = flag;
                this.playerData = playerData;
            }

            public ItemInfo getPlayerData() {
                return playerData;
            }

            public boolean isFlag() {
                return flag;
            }
        }

        /**
         * flag is the local player's isVip at the moment onUserUpdated ran.
         */
        public static final class UserPropertiesEvent extends AccountEvent {
            private final boolean flag;
            private final UserProperties userProperties;

            public UserPropertiesEvent(UserProperties userProperties, boolean flag) {
                this.userProperties = userProperties;
                this.flag = flag;
            }

            public UserProperties getUserProperties() {
                return userProperties;
            }

            public boolean isFlag() {
                return flag;
            }
        }

        /**
         * Same shape as UserPropertiesEvent but posted from onUserPropertiesUpdated; flag is again
         * the local player's isVip.
         */
        public static final class UserPropertiesUpdateEvent extends AccountEvent {
            private final boolean flag;
            private final UserProperties userProperties;

            public UserPropertiesUpdateEvent(UserProperties userProperties, boolean flag) {
                this.userProperties = userProperties;
                this.flag = flag;
            }

            public UserProperties getUserProperties() {
                return userProperties;
            }

            public boolean isFlag() {
                return flag;
            }
        }

        /**
         * firstValue is the old gold, secondValue the old score and thirdValue the score change.
         * The seats list is stored as given, not copied, so later changes to that list show
         * through getPlayers.
         */
        public static final class PlayersUpdateEvent extends AccountEvent {
            private final ArrayList<TableState.Seat> players;
            private final long firstValue;
            private final long secondValue;
            private final long thirdValue;

            public PlayersUpdateEvent(long firstValue, long secondValue, long thirdValue, ArrayList<TableState.Seat> players) {
                this.firstValue = firstValue;
                this.secondValue = secondValue;
                this.thirdValue = thirdValue;
                this.players = players;
            }

            public long getSecondValue() {
                return secondValue;
            }

            public long getFirstValue() {
                return firstValue;
            }

            public ArrayList<TableState.Seat> getPlayers() {
                return players;
            }

            public long getThirdValue() {
                return thirdValue;
            }
        }

        public static final class VipLevelEvent extends AccountEvent {
            private final AppTypes.VipLevel vipLevel;

            public VipLevelEvent(AppTypes.VipLevel vipLevel) {
                this.vipLevel = vipLevel;
            }

            public AppTypes.VipLevel getVipLevel() {
                return vipLevel;
            }
        }

        public static final class VipRewardEvent extends AccountEvent {
            private final PlayerDataManager.VipReward vipReward;
            private final ChatUserState user;

            public VipRewardEvent(ChatUserState user, PlayerDataManager.VipReward vipReward) {
                this.user = user;
                this.vipReward = vipReward;
            }

            public ChatUserState getUser() {
                return user;
            }

            public PlayerDataManager.VipReward getVipReward() {
                return vipReward;
            }
        }

        /**
         * Stores the nickname string rather than the user, and is built only when that nickname is
         * non-null.
         */
        public static final class AnniversaryRewardEvent extends AccountEvent {
            private final PlayerDataManager.AnniversaryReward anniversaryReward;
            private final String userNick;

            public AnniversaryRewardEvent(String userNick, PlayerDataManager.AnniversaryReward anniversaryReward) {
                this.userNick = userNick;
                this.anniversaryReward = anniversaryReward;
            }

            public PlayerDataManager.AnniversaryReward getAnniversaryReward() {
                return anniversaryReward;
            }

            public String getUserNick() {
                return userNick;
            }
        }

        public static final class FlagEvent extends AccountEvent {
            private final boolean flag;

            public FlagEvent(boolean flag) {
                this.flag = flag;
            }

            public boolean isFlag() {
                return flag;
            }
        }

        /**
         * firstFlag and secondFlag carry the high and low values from onSocialStatsUpdated.
         */
        public static final class FlagsEvent extends AccountEvent {
            private final boolean firstFlag;
            private final boolean secondFlag;

            public FlagsEvent(boolean firstFlag, boolean secondFlag) {
                this.firstFlag = firstFlag;
                this.secondFlag = secondFlag;
            }

            public boolean isFirstFlag() {
                return firstFlag;
            }

            public boolean isSecondFlag() {
                return secondFlag;
            }
        }

        /**
         * productName is a GiftInfo.GameEvent constant name, and productOption is the text chosen
         * for it, which may be empty.
         */
        public static final class ProductEvent extends AccountEvent {
            private final String productName;
            private final String productOption;

            public ProductEvent(String productName, String productOption) {
                this.productName = productName;
                this.productOption = productOption;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductOption() {
                return productOption;
            }
        }

        public static final class PlayerEvent extends AccountEvent {
            private final boolean flag;
            private final Player2 player;

            public PlayerEvent(boolean flag, Player2 player) {
                this.flag = flag;
                this.player = player;
            }

            public Player2 getPlayer() {
                return player;
            }

            public boolean isFlag() {
                return flag;
            }
        }

        /**
         * Carries no data. The private constructor keeps INSTANCE the only object, so it can be
         * matched by identity.
         */
        public static final class ResetEvent extends AccountEvent {
            public static final ResetEvent INSTANCE = new ResetEvent();

            private ResetEvent() {
            }
        }
    }
}
