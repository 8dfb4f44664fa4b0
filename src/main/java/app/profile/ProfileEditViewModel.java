/*
 * Backs the profile editing screen. It keeps the editable FilterOption list, the selected option,
 * the chosen avatar Uri and a ready flag, and it reports every UI change as a ProfileEditState
 * through one LiveData. On creation it registers as an observer of the PlayerDataManager taken
 * from GameController, and it unregisters in onCleared. A received profile replaces the option
 * list through toOptions. Edits made through applyOptionValues clear ready, saveProfile then sends
 * a Profile rebuilt by Profile.builder, and onProfileChanged sets ready again. The other
 * PlayerDataListener callbacks each forward to a GameRoomActions helper.
 */
package app.profile;

import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.game2.UserProperties;
import app.lobby.AppTypes;
import app.main.GameController;
import app.network.Request;
import app.text.WebPictureCache;
import app.ui.Formatter;
import app.ui.ChatUserState;
import app.ui.Player;
import app.ui.Player2;
import app.evrino.GiftInfo;

import com.garvirio.gamecommon.baseGame.managers.GameRoomActions;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProfileEditViewModel extends ViewModel implements PlayerDataManager.PlayerDataListener, WebPictureCache.CompletionListener {
    /**
     * Last avatar chosen; stays null until setAvatarUri or pickAvatar stores one.
     */
    private Uri avatarUri;
    private final PlayerDataManager accountsManager;
    /**
     * Single output channel to the screen; each method reports by setting a new value, which
     * replaces the previous one.
     */
    private final MutableLiveData<ProfileEditState> state;
    /**
     * Option last passed to selectOption. While it is null, applyOptionValues does nothing and
     * showOptions reports -1.
     */
    private FilterOption selectedOption;
    /**
     * Starts as a default list of the nine option kinds and is swapped for a new list whenever a
     * profile arrives.
     */
    private ArrayList<FilterOption> options;
    /**
     * True when there are no unsent edits. It is set on creation and in onProfileChanged, and
     * cleared by applyOptionValues.
     */
    private boolean ready;

    public ProfileEditViewModel() {
        this.state = new MutableLiveData<>();
        // Same order that Profile.toOptions produces, so list positions match before and after a
        // profile is loaded.
        this.options = CollectionsKt.arrayListOf(new FilterOption[]{FilterOption.NameOption.INSTANCE,
                new FilterOption.SexOption(),
                FilterOption.CityOption.INSTANCE,
                new FilterOption.CountryOption(),
                new FilterOption.FavouriteGameOption(),
                new FilterOption.PtAvailableOption(),
                new FilterOption.RelationshipOption(),
                FilterOption.MottoOption.INSTANCE,
                FilterOption.AboutOption.INSTANCE});
        // The manager comes from GameController's getClock and must be non-null. From here until
        // onCleared, this view model is registered with it as an observer.
        PlayerDataManager playerDataManager = GameController.getInstance().getClock();
        Intrinsics.checkNotNullExpressionValue(playerDataManager, "getInstance().getAccountsManager()");
        this.accountsManager = playerDataManager;
        this.ready = true;
        playerDataManager.addObserver(this);
    }

    /**
     * When bit 1 of mask is set, the passed uri is ignored and the stored avatarUri is reused,
     * which republishes AvatarChosen if one is stored; marker is not read.
     */
    public static void setAvatarUriDefault(ProfileEditViewModel profileEditViewModel, Uri uri, int mask, Object marker) {
        if ((mask & 1) != 0) {
            uri = profileEditViewModel.avatarUri;
        }
        profileEditViewModel.setAvatarUri(uri);
    }

    public final void showDefaultAvatar() {
        this.state.setValue(ProfileEditState.EmptyState.INSTANCE);
    }

    /**
     * Publishes the local player as it is now; the null check throws if the manager has none.
     */
    public final void showUser() {
        MutableLiveData<ProfileEditState> stateData = this.state;
        ChatUserState player = this.accountsManager.getLocalPlayer();
        Intrinsics.checkNotNullExpressionValue(player, "accountsManager.getLocalPlayer()");
        stateData.setValue(new ProfileEditState.UserLoaded(player));
    }

    /**
     * Sends only when ready is false, that is after at least one applyOptionValues since creation
     * or the last onProfileChanged. It does not clear ready itself, so two calls in a row send
     * twice.
     */
    public final void saveProfile() {
        if (!this.ready) {
            PlayerDataManager playerDataManager = this.accountsManager;
            Profile.ProfileBuilder profileBuilder = Profile.builder;
            playerDataManager.sendChangeProfile(profileBuilder.fromOptions(this.options));
        }
    }

    public final void showOptions() {
        // indexOf compares by equality and yields -1 when selectedOption is null or is not found
        // in the current list.
        this.state.setValue(new ProfileEditState.ValueChanged(CollectionsKt.indexOf(this.options, this.selectedOption)));
    }

    @Override
    public void onProfileChanged() {
        // Treats all edits as sent and tells the screen to reset.
        this.ready = true;
        this.state.setValue(ProfileEditState.ResetState.INSTANCE);
    }

    @Override
    protected void onCleared() {
        // Unregisters from the manager so it no longer calls back into a cleared view model.
        super.onCleared();
        this.accountsManager.removeObserver(this);
    }

    public final void stopListening() {
        // Hands this view model to the picture cache's refresh as its completion listener;
        // onComplete, that listener's callback, republishes the local player.
        WebPictureCache.getInstance()
                .refresh(this);
    }

    public final LiveData<ProfileEditState> getState() {
        return this.state;
    }

    public final boolean isReady() {
        return this.ready;
    }

    /**
     * Always stores the uri, null included, but publishes AvatarChosen only for a non-null one,
     * carrying it in a Bundle under avatar_uri.
     */
    public final void setAvatarUri(Uri uri) {
        this.avatarUri = uri;
        if (uri != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("avatar_uri", uri);
            this.state.setValue(new ProfileEditState.AvatarChosen(bundle));
        }
    }

    @Override
    public void onPlayerProfileReceived(Profile profile) {
        // A null profile is ignored and the old options stay. Otherwise the new list replaces the
        // old one and is published as it is, so the screen and this view model hold the same list
        // object.
        if (profile != null) {
            this.options = profile.toOptions();
            this.state.setValue(new ProfileEditState.OptionsLoaded(this.options));
        }
    }

    public final void refreshAvatarStatus() {
        // A timestamp later than the current time means the avatar is still locked: with a
        // timestamp one hour ahead, the state carries that moment formatted as yyyy-MM-dd HH:mm.
        // Otherwise a local player whose getLimit is 0 gets EmptyState, and any other gets
        // DefaultState.
        long playerTimestamp = this.accountsManager.getPlayerTimestamp();
        if (playerTimestamp > System.currentTimeMillis()) {
            MutableLiveData<ProfileEditState> stateData = this.state;
            String date = Formatter.formatDateWithPattern("yyyy-MM-dd HH:mm", playerTimestamp);
            Intrinsics.checkNotNullExpressionValue(date, "formatDate(\"yyyy-MM-dd HH:mm\", avatarTimeToChange)");
            stateData.setValue(new ProfileEditState.AvatarCooldown(date));
        } else if (this.accountsManager.getLocalPlayer()
                .getLimit() == 0L) {
            this.state.setValue(ProfileEditState.EmptyState.INSTANCE);
        } else {
            this.state.setValue(ProfileEditState.DefaultState.INSTANCE);
        }
    }

    /**
     * Does nothing without a selection. Otherwise it clears ready before writing both display
     * values into the selected option, so the next saveProfile sends.
     */
    public final void applyOptionValues(String primaryDisplayValue, String secondaryDisplayValue) {
        Intrinsics.checkNotNullParameter(primaryDisplayValue, "primaryDisplayValue");
        Intrinsics.checkNotNullParameter(secondaryDisplayValue, "secondaryDisplayValue");
        FilterOption filterOption = this.selectedOption;
        if (filterOption != null) {
            this.ready = false;
            filterOption.setFirst(primaryDisplayValue);
            filterOption.setSecond(secondaryDisplayValue);
        }
    }

    /**
     * Stores the selection for every option, but only options whose isTextInput is true produce an
     * OptionSelected state.
     */
    public final void selectOption(FilterOption filterOption) {
        Intrinsics.checkNotNullParameter(filterOption, "option");
        this.selectedOption = filterOption;
        if (filterOption.isTextInput()) {
            this.state.setValue(new ProfileEditState.OptionSelected(filterOption));
        }
    }

    /**
     * Picture cache callback; publishes the current local player as UserLoaded.
     */
    @Override
    public void onComplete() {
        MutableLiveData<ProfileEditState> stateData = this.state;
        ChatUserState player = this.accountsManager.getLocalPlayer();
        Intrinsics.checkNotNullExpressionValue(player, "accountsManager.getLocalPlayer()");
        stateData.setValue(new ProfileEditState.UserLoaded(player));
    }

    /**
     * Stores the uri but publishes only the AvatarPicked singleton, with no bundle, unlike
     * setAvatarUri.
     */
    public final void pickAvatar(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.avatarUri = uri;
        this.state.setValue(ProfileEditState.AvatarPicked.INSTANCE);
    }

    /**
     * Sends the gift request for the local player's uid and then a statistics request, and
     * publishes the local player straight away without waiting on either.
     */
    public final void commitAndReload() {
        PlayerDataManager playerDataManager = this.accountsManager;
        playerDataManager.sendJalsaLiaGiftRequest(playerDataManager.getLocalPlayer()
                .getUid());
        this.accountsManager.sendStatisticsRequest();
        MutableLiveData<ProfileEditState> stateData = this.state;
        ChatUserState player = this.accountsManager.getLocalPlayer();
        Intrinsics.checkNotNullExpressionValue(player, "accountsManager.getLocalPlayer()");
        stateData.setValue(new ProfileEditState.UserLoaded(player));
    }

    /**
     * This callback and each one below add no logic here; they pass this view model and their own
     * arguments to a GameRoomActions helper.
     */
    @Override
    public void onUserUpdated(UserProperties userProperties) {
        GameRoomActions.notifyPlayerJoined(this, userProperties);
    }

    @Override
    public void onSocialStatsUpdated(boolean flag, boolean otherFlag) {
        GameRoomActions.setFlags(this, flag, otherFlag);
    }

    @Override
    public void onPlayerGiftTaken(boolean flag, Player2 player) {
        GameRoomActions.setPlayerReady(this, flag, player);
    }

    @Override
    public void onIgnoredChanged() {
        GameRoomActions.showResults(this);
    }

    @Override
    public void onIgnoreMeListChanged() {
        GameRoomActions.startGame(this);
    }

    @Override
    public void onAvatarSet() {
        GameRoomActions.clearBoard(this);
    }

    @Override
    public void onAnniversaryReward(ChatUserState player, PlayerDataManager.AnniversaryReward anniversaryReward) {
        GameRoomActions.addPlayer(this, player, anniversaryReward);
    }

    @Override
    public void onFriendsListChanged() {
        GameRoomActions.endGame(this);
    }

    @Override
    public void onHigherStatus(GiftInfo.GameEvent gameEvent, AppTypes.VipLevel vipLevel) {
        GameRoomActions.handlePlayerMove(this, gameEvent, vipLevel);
    }

    @Override
    public void onFriendsMobileList() {
        GameRoomActions.resetTimers(this);
    }

    @Override
    public void onVipPointsChanged(long value, long otherValue) {
        GameRoomActions.setRange(this, value, otherValue);
    }

    @Override
    public void onVipInfoChanged(long value, short s, boolean flag, long otherValue) {
        GameRoomActions.updateTimer(this, value, s, flag, otherValue);
    }

    @Override
    public void onVipLegendProgress(PlayerDataManager.VipLegendProgress vipLegendProgress) {
        GameRoomActions.setPhase(this, vipLegendProgress);
    }

    @Override
    public void onVipRewardReceived(ChatUserState player, PlayerDataManager.VipReward vipReward) {
        GameRoomActions.updatePlayerState(this, player, vipReward);
    }

    @Override
    public void onVipPointsHistoryChanged() {
        GameRoomActions.resetRoundState(this);
    }

    @Override
    public void onPlayersGalleryChanged(ArrayList list, boolean flag) {
        GameRoomActions.setTeams(this, list, flag);
    }

    @Override
    public void onIgnoreListLoaded(long value, ArrayList list) {
        GameRoomActions.sendPlayerList(this, value, list);
    }

    @Override
    public void onFriendsIgnoreChanged(long value, ArrayList list) {
        GameRoomActions.updateLeaderboard(this, value, list);
    }

    @Override
    public void onUserPropertiesUpdated(UserProperties userProperties) {
        GameRoomActions.notifyPlayerLeft(this, userProperties);
    }

    @Override
    public void onBankPromoChanged(boolean flag) {
        GameRoomActions.setSpectating(this, flag);
    }

    @Override
    public void onFriendsBoxInfo(AppTypes.OnlineMode onlineMode, long value, long otherValue) {
        GameRoomActions.applyTimeout(this, onlineMode, value, otherValue);
    }

    @Override
    public void onLockedPlayersLoaded() {
        GameRoomActions.pauseGame(this);
    }

    @Override
    public void onPlayerSelected(long value) {
        GameRoomActions.setRoundStartTime(this, value);
    }

    @Override
    public void onVipChanged(AppTypes.VipLevel vipLevel) {
        GameRoomActions.handleChat(this, vipLevel);
    }

    @Override
    public void onFriendsInfoChanged(int i, short s, ArrayList list, Request request) {
        GameRoomActions.processRoomMessage(this, i, s, list, request);
    }

    @Override
    public void onLoyaltyStatsChanged(ChatUserState player) {
        GameRoomActions.joinRoom(this, player);
    }

    @Override
    public void onClubGameFinished(long first, long second, long third, ArrayList list) {
        GameRoomActions.updateScores(this, first, second, third, list);
    }

    @Override
    public void onUserPropertiesSet() {
        GameRoomActions.resumeGame(this);
    }

    /**
     * Screen states published by the view model. The ones with no data are shared singletons, and
     * the rest carry one value each.
     */
    public static abstract class ProfileEditState {
        public static final class AvatarCooldown extends ProfileEditState {
            private final String date;

            public final String getDate() {
                return this.date;
            }

            /**
             * date arrives already formatted for display by refreshAvatarStatus.
             */
            public AvatarCooldown(String date) {
                super(null);
                Intrinsics.checkNotNullParameter(date, "date");
                this.date = date;
            }
        }

        public static final class AvatarChosen extends ProfileEditState {
            private final Bundle args;

            public final Bundle getArgs() {
                return this.args;
            }

            /**
             * The bundle holds the chosen Uri under avatar_uri.
             */
            public AvatarChosen(Bundle bundle) {
                super(null);
                Intrinsics.checkNotNullParameter(bundle, "args");
                this.args = bundle;
            }
        }

        public static final class AvatarPicked extends ProfileEditState {
            public static final AvatarPicked INSTANCE = new AvatarPicked();

            private AvatarPicked() {
                super(null);
            }
        }

        public static final class DefaultState extends ProfileEditState {
            public static final DefaultState INSTANCE = new DefaultState();

            private DefaultState() {
                super(null);
            }
        }

        public static final class EmptyState extends ProfileEditState {
            public static final EmptyState INSTANCE = new EmptyState();

            private EmptyState() {
                super(null);
            }
        }

        public static final class OptionSelected extends ProfileEditState {
            private final FilterOption option;

            public final FilterOption getOption() {
                return this.option;
            }

            public OptionSelected(FilterOption filterOption) {
                super(null);
                Intrinsics.checkNotNullParameter(filterOption, "option");
                this.option = filterOption;
            }
        }

        /**
         * Holds the view model's own list, not a copy.
         */
        public static final class OptionsLoaded extends ProfileEditState {
            private final ArrayList<FilterOption> options;

            public final ArrayList<FilterOption> getOptions() {
                return this.options;
            }

            public OptionsLoaded(ArrayList<FilterOption> arrayList) {
                super(null);
                Intrinsics.checkNotNullParameter(arrayList, "options");
                this.options = arrayList;
            }
        }

        public static final class ResetState extends ProfileEditState {
            public static final ResetState INSTANCE = new ResetState();

            private ResetState() {
                super(null);
            }
        }

        public static final class UserLoaded extends ProfileEditState {
            private final ChatUserState user;

            public final ChatUserState getUser() {
                return this.user;
            }

            public UserLoaded(ChatUserState player) {
                super(null);
                Intrinsics.checkNotNullParameter(player, "user");
                this.user = player;
            }
        }

        /**
         * value is a position in the option list, or -1 when the selection was not found.
         */
        public static final class ValueChanged extends ProfileEditState {
            private final int value;

            public final int getValue() {
                return this.value;
            }

            public ValueChanged(int value) {
                super(null);
                this.value = value;
            }
        }

        private ProfileEditState() {
        }

        public ProfileEditState(DefaultConstructorMarker marker) {
            this();
        }
    }
}
