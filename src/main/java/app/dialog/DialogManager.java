/*
 * Keeps one shared, priority-ordered queue of dialog requests and shows them one at a time through
 * a single DialogHostFragment. Each public show method wraps its arguments in a QueuedDialog
 * subtype and hands it to enqueue. enqueue drops requests that match a queued entry under isSameAs
 * and then calls showNext unless paused. showNext sorts the queue so the highest DialogType
 * ordinal is at the head and opens a host for it when none is up. The host reports back through
 * onDialogShown, which records it, and onDialogDismissed, which removes the closed entry and
 * retries showNext after a short delay.
 */
package app.dialog;

import androidx.fragment.app.FragmentActivity;

import com.garvirio.gamecommon.baseGame.managers.AvatarManager;
import com.garvirio.gamecommon.baseGame.managers.BankManager;
import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;
import com.garvirio.gamecommon.baseGame.dialogs.CreateMahjongRoomDialog;

import app.norlelor.BankPackageItem;
import app.game.TableState;
import app.game2.RestoreGameData;
import app.game2.UserProperties;
import app.lobby.AppTypes;
import app.tournament.dialogs.FilterTournamentDialog;
import app.tournament.dialogs.TournamentCanceledDetailsDialog;
import app.tournament.dialogs.TournamentCreateDialog;
import app.tournament.dialogs.TournamentDetailsDialog;
import app.tournament.dialogs.TournamentPlayersAdapter;
import app.tournament.dialogs.TournamentSummaryDialog;
import app.tournament.dialogs.TournamentsHistoryDialog;
import app.ui.Player2;
import app.ui.ThreadUtils;

import tournament2.TournamentDetails;
import tournament2.TournamentHistory;
import tournament2.TournamentModel;
import tournament2.TournamentSummary;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Registers itself as the listener of every host it creates in showNext, so shown and dismissed
 * events for those hosts come back to this one manager.
 */
public class DialogManager implements DialogHostFragment.DialogListener {

    /**
     * Holds pending requests and also the one being displayed, which stays here until its
     * dismissal removes it; the order is only meaningful right after nextQueued sorts it.
     */
    private ArrayList<QueuedDialog> queue = new ArrayList<QueuedDialog>();

    /**
     * Assigned only in onDialogShown and cleared in onDialogDismissed or clearAll, so it remains
     * null between showNext creating a host and that host reporting it is shown.
     */
    private DialogHostFragment dialogFragment;

    /**
     * Created lazily by getInstance; there is no other way to obtain the manager.
     */
    private static DialogManager instance;

    /**
     * While true, enqueue still stores requests but does not display them; turning it off displays
     * nothing by itself, the queue moves again on the next enqueue or dismissal retry.
     */
    private boolean paused;

    /**
     * Like most show methods, only wraps the arguments and enqueues; whether the dialog appears
     * now depends on priority, the pause flag and whether a host is already up.
     */
    public void showVipReward(FragmentActivity fragmentManager, PlayerDataManager.VipReward vipReward, VipRewardDialog.VipRewardListener listener) {
        enqueue(fragmentManager, new VipRewardDialog.VipRewardDialogData(vipReward, listener));
    }

    public void showWithListener(FragmentActivity fragmentManager, NoConnectionDialog.NoConnectionListener listener) {
        enqueue(fragmentManager, new NoConnectionDialog.NoConnectionDialogData(listener));
    }

    public void showSupportContact(FragmentActivity fragmentManager, String userMail, DefaultDialog.DefaultDialogListener listener) {
        enqueue(fragmentManager, new SupportContactDialog.SupportContactDialogData(userMail, listener));
    }

    /**
     * Passes a null listener, so this default dialog has no callback, only the given option.
     */
    public void showDefaultDialogWithOption(FragmentActivity fragmentManager, String key, int i) {
        showDefaultDialogFull(fragmentManager, key, i, null);
    }

    public void showBankPaymentDetails(FragmentActivity fragmentManager, BankPackageItem newBankPackageItem, String email,
                                       String newCurrency, BankPaymentDetailsDialog.BankDetailsDialogListener listener) {
        enqueue(fragmentManager, new BankPaymentDetailsDialog.BankDetailsDialogData(newBankPackageItem, email, newCurrency,listener));
    }

    public void showMultiplier(FragmentActivity fragmentManager, short multi) {
        enqueue(fragmentManager, new MultiplierDialog.MultiplierDialogData(multi));
    }

    public void showChangeAvatar(FragmentActivity fragmentManager, DefaultDialog.DefaultDialogListener listener) {
        enqueue(fragmentManager, new ChangeAvatarDialog.ChangeAvatarDialogData(listener));
    }

    public void showAppRate(FragmentActivity fragmentManager, DefaultDialog.DefaultDialogListener listener) {
        enqueue(fragmentManager, new AppRateDialog.AppRateDialogData(listener));
    }

    public void showClubGameSummary(FragmentActivity fragmentManager, long buyIn, long prizePool, long position, ArrayList<TableState.Seat> seatsLeaderBoard, AvatarManager avatarManager) {
        enqueue(fragmentManager, new ClubGameSummaryDialog.ClubGameSummaryDialogData(buyIn, prizePool, position, seatsLeaderBoard, avatarManager));
    }

    public void showCreateMahjongRoom(FragmentActivity fragmentManager, AppTypes.JalsaLiaVisibility gameType, String name, CreateMahjongRoomDialog.CreateMahjongRoomDialogListener listener) {
        enqueue(fragmentManager, new CreateMahjongRoomDialog.CreateMahjongRoomDialogData(listener, gameType, name));
    }

    public void showGiftDialog(FragmentActivity fragmentManager, boolean isNewGiftPlayer, GiftDialog.GiftDialogListener listener) {
        enqueue(fragmentManager, new GiftDialog.GiftDialogData(isNewGiftPlayer, listener));
    }

    public void showLeagueGameResult(FragmentActivity fragmentManager, BankManager.LeagueGame leagueGame, LeagueGameDialog.LeagueGameListener listener) {
        enqueue(fragmentManager, new LeagueGameDialog.LeagueGameData(leagueGame, listener));
    }

    /**
     * Builds an error entry with this id and an empty message, removes the queued entry equal to
     * it and dismisses the host if it shows a matching one; nothing new is queued.
     */
    public void showWithId(FragmentActivity fragmentManager, long id) {
        removeAndShow(fragmentManager, new ErrorDialog.ErrorDialogData(id, ""));
    }

    public void showTournamentCreate(FragmentActivity fragmentManager, AppTypes.VipLevel vip, long cash, String tournamentNumber, TournamentCreateDialog.TournamentCreateDialogListener listener) {
        enqueue(fragmentManager, new TournamentCreateDialog.TournamentCreateDialogData(vip, cash, tournamentNumber, listener));
    }

    public void showTournamentSummary(FragmentActivity fragmentManager, TournamentSummary tournament) {
        enqueue(fragmentManager, new TournamentSummaryDialog.TournamentSummaryDialogData(tournament));
    }

    /**
     * Either opens a host for the head entry, lets a connection dialog push out a different shown
     * dialog, or does nothing and leaves the request waiting.
     */
    public void showNext(FragmentActivity fragmentManager) {

        // An empty queue ends here, which also keeps nextQueued from returning null to the code
        // below.
        if (!hasPending())
            return;

        // Sorting happens here, so the head is the highest-priority entry even though enqueue
        // appends at the end.
        QueuedDialog queueDialog = nextQueued();

        // While a host is up, non-connection requests only wait; the retry that follows the
        // dismissal picks them up.
        if (isFragmentShowing()) {
            // a connection dialog pushes out whatever other dialog is showing
            if (queueDialog.isConnectionDialog() && !dialogFragment.getDialogInfo().isSameAs(queueDialog)) {
                // Once the host reports this dismissal, onDialogDismissed removes the pushed-out
                // entry from the queue and reposts showNext, where the connection entry sorts to
                // the head. Example: DEFAULT_DIALOG is shown and CONNECTION_LOST is queued, so the
                // default dialog closes and its entry is gone rather than waiting.
                dialogFragment.dismiss();
            }
        } else {
            // The new host is not recorded here; isFragmentShowing stays false until the host
            // calls onDialogShown.
            DialogHostFragment fragment = DialogHostFragment.newInstance();
            fragment.setDialogInfo(queueDialog);
            fragment.setListener(this);
            fragment.showIn(fragmentManager);
        }
    }

    public void showReportPlayer(FragmentActivity fragmentManager, Player2 player, ReportPlayerDialog.ReportPlayerDialogListener listener) {
        enqueue(fragmentManager, new ReportPlayerDialog.ReportPlayerDialogData(player, listener));
    }

    /**
     * Removes a queued LEAGUE_GAME_DIALOG entry and dismisses the host if it displays one; nothing
     * new is queued or shown.
     */
    public void showLeagueGameDialog(FragmentActivity fragmentManager) {
        removeAndShow(fragmentManager, new QueuedDialog(DialogType.LEAGUE_GAME_DIALOG));
    }

    public interface DialogListener {
        /**
         * Both callbacks default to doing nothing, so implementers override only the ones they
         * need.
         */
        default void onDialogOpened() {}

        default void onDialogClosed() {}
    }

    public void showCallAdmin(FragmentActivity fragmentManager, Player2 player, CallAdminDialog.CallAdminListener listener) {
        enqueue(fragmentManager, new CallAdminDialog.CallAdminDialogData(player, listener));
    }

    public void showErrorDialogWithListener(FragmentActivity fragmentManager, long errorCode, String msg, ErrorDialog.ErrorDialogListener listener) {
        enqueue(fragmentManager, new ErrorDialog.ErrorDialogData(errorCode, msg, listener));
    }

    public  void showFilterTournament(FragmentActivity fragmentManager, String tournamentQuery, FilterTournamentDialog.FilterTournamentDialogListener listener){
        enqueue(fragmentManager, new FilterTournamentDialog.FilterTournamentDialogData(tournamentQuery, listener));
    }

    public void showCreatePrivateRoom(FragmentActivity fragmentManager, CreatePrivateRoomDialog.RoomNameListener listener) {
        enqueue(fragmentManager, new CreatePrivateRoomDialog.CreatePrivateRoomDialogData(listener));
    }

    public void showGamePassword(FragmentActivity fragmentManager, String roomName, String ownerName, GamePasswordDialog.PasswordDialogListener listener) {
        enqueue(fragmentManager, new GamePasswordDialog.GamePasswordDialogData(roomName, ownerName, listener));
    }

    public void showVipPromo(FragmentActivity fragmentManager, UserProperties userProperty, boolean isLeft) {
        enqueue(fragmentManager, new VipPromoDialog.VipPromoDialogData(userProperty, isLeft));
    }

    /**
     * Base request entry; subclasses carry each dialog's own data, and matching for duplicates and
     * removal goes through isSameAs rather than object identity.
     */
    public static class QueuedDialog {

        /**
         * Not set by the constructor; it stays null unless a subclass or caller assigns it.
         */
        public DialogManager.DialogListener listener;

        public QueuedDialog(DialogType type) {
            this.type = type;
        }

        public DialogType type;

        /**
         * Used as the sort comparator: for a = ERROR_DIALOG and b = CONNECTION_LOST,
         * a.compareTo(b) = b.ordinal - a.ordinal > 0, so a sorts after b, giving descending
         * ordinals; equal types give 0 and the stable sort keeps insertion order.
         */
        int compareTo(QueuedDialog queuedOther) {
            return queuedOther.type.ordinal() - type.ordinal();//higher ordinal comes first
        }

        /**
         * Compares type only, so two base entries of one type count as the same request;
         * subclasses can narrow this, and equals relies on it.
         */
        boolean isSameAs(QueuedDialog queuedOther) {
            return type == queuedOther.type;
        }

        public DialogListener getListener() {
            return listener;
        }

        /**
         * Only these two types may push out a dialog that is already showing in showNext.
         */
        boolean isConnectionDialog() {
            return DialogType.NO_CONNECTION_TIPPET.equals(type) || DialogType.CONNECTION_LOST.equals(type);
        }

        /**
         * Makes List.remove and similar lookups go through isSameAs, which dispatches to any
         * subclass override; objects that are not QueuedDialog fall back to identity and so never
         * match.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof QueuedDialog ? isSameAs((QueuedDialog) o) : super.equals(o);
        }
    }

    /**
     * ArrayList.remove calls equals on the argument, so this removes the first entry that isSameAs
     * matches, not necessarily the same object; no match leaves the queue unchanged.
     */
    public void removeQueued(QueuedDialog queuedDialog){
        queue.remove(queuedDialog);

    }

    public void setPaused(boolean paused){
        this.paused = paused;
    }

    /**
     * Linear scan over the whole queue; because the displayed entry stays queued, a request
     * matching what is on screen is refused too.
     */
    private boolean containsDuplicate(QueuedDialog dialog) {
        for (QueuedDialog q : queue) {
            if (q.isSameAs(dialog))
                return true;
        }
        return false;
    }

    private boolean hasPending() {
        return queue.size() > 0;
    }

    /**
     * Sorts in place, so the queue's stored order changes as a side effect of asking for the head.
     */
    private QueuedDialog nextQueued() {
        Collections.sort(queue, QueuedDialog::compareTo);
        return queue.isEmpty() ? null : queue.get(0);
    }

    private void enqueue(FragmentActivity fragmentManager, QueuedDialog dialog) {
        // the no-connection tippet drops everything still waiting
        if (dialog.type == DialogType.NO_CONNECTION_TIPPET) {
            // Also removes the entry of the dialog currently displayed, so its later dismissal
            // finds nothing to remove; the tippet is then always added, since no duplicate can
            // remain.
            queue.clear();
        }

        // A matching request is dropped without notice, together with any listener it carries; the
        // earlier entry's data is what gets displayed.
        if (!containsDuplicate(dialog)) {
            queue.add(dialog);

            if (!paused) {
                // Only a newly added entry triggers an attempt to display; a refused duplicate
                // changes nothing.
                showNext(fragmentManager);
            }
        }
    }

    /**
     * Only creation is synchronized, so concurrent first calls still end with a single instance.
     */
    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }

        return instance;
    }

    private boolean isFragmentShowing() {
        // A host counts as showing until it is detached or the manager forgets it.
        return dialogFragment != null && !dialogFragment.isDetached();
    }

    /**
     * Queues nothing: removes the entry equal to dialog and dismisses the host if its entry
     * matches under isSameAs; any next dialog comes from the dismissal retry.
     */
    private void removeAndShow(FragmentActivity fragmentManager, QueuedDialog dialog) {
        removeQueued(dialog);

        // The isSameAs call is made on the given entry, so its class decides what counts as a
        // match.
        if (isFragmentShowing() && dialog.isSameAs(dialogFragment.getDialogInfo())) {
            dialogFragment.dismiss();
        }
    }

    private void retryShowNext(FragmentActivity fragmentManager) {
        // Runs from the delayed dismissal callback, using the activity captured when the host was
        // dismissed.
        showNext(fragmentManager);
    }

    public void showErrorDialog(FragmentActivity fragmentManager, long errorCode, String msg) {
        enqueue(fragmentManager, new ErrorDialog.ErrorDialogData(errorCode, msg));
    }

    public void showEndOfSupport(FragmentActivity fragmentManager, EndOfSupportDialog.EndOfSupportDialogListener listener) {
        enqueue(fragmentManager, new EndOfSupportDialog.EndOfSupportDialogData(listener));
    }

    @Override
    public void onDialogShown(DialogHostFragment dialogHostFragment) {
        // Recording the host here is what makes isFragmentShowing true, letting showNext,
        // removeAndShow and clearAll act on it.
        dialogFragment = dialogHostFragment;
    }

    @Override
    public void onDialogDismissed(DialogHostFragment dialogHostFragment) {
        QueuedDialog closeDialog = dialogHostFragment.getDialogInfo();
        // The activity is read now, while the host is still at hand, because the retry runs later.
        final FragmentActivity fragmentManager = dialogHostFragment.getActivity();

        // Removing before the retry keeps the closed dialog from being picked again.
        removeQueued(closeDialog);

        // Waits 100 ms before showing the next dialog rather than opening it inside the dismissal
        // callback; showNext does not check paused, so this retry also moves a queue filled while
        // paused.
        ThreadUtils.postDelayed(() -> retryShowNext(fragmentManager), 100L);

        // Cleared right after posting; when the retry runs it sees no host and opens a new one for
        // the new head.
        dialogFragment = null;
    }

    /**
     * Uses option 0 and no listener.
     */
    public void showDefaultDialog(FragmentActivity fragmentManager, String errorCode) {
        showDefaultDialogFull(fragmentManager, errorCode, 0, null);
    }

    public void showDefaultDialogWithRichText(FragmentActivity fragmentManager, String message, DefaultDialog.RichTextListener listener){
        // Uses the rich-text constructor, so the listener type differs from showDefaultDialogFull
        // even though both build DefaultDialogData.
        enqueue(fragmentManager, new DefaultDialog.DefaultDialogData(message, listener));
    }

    public void showJalsaLiaChangeActive(FragmentActivity fragmentManager, JalsaLiaChangeActiveDialog.ChangeActiveDialogData jalsaLiaChangeActiveDialogData) {
        // The prebuilt entry is queued as given; duplicate checks use that entry's own isSameAs.
        enqueue(fragmentManager, jalsaLiaChangeActiveDialogData);
    }

    public void showJalsaLiaTakeContentGift(FragmentActivity fragmentManager, boolean isVip, Player2 gameState) {
        enqueue(fragmentManager, new JalsaLiaTakeContentGiftDialog.JalsaLiaTakeContentGiftDialogData(isVip, gameState));
    }

    public void showJalsaLiaProductTimeExpired(FragmentActivity fragmentManager, JalsaLiaProductTimeExpiredDialog.ProductTimeExpiredDialogData productTimeExpiredDialogData) {
        enqueue(fragmentManager, productTimeExpiredDialogData);
    }

    public void showReservationBlockedWarning(FragmentActivity fragmentManager, long remainingTime, String playerString) {
        enqueue(fragmentManager, new ReservationBlockedWarningDialog.ReservationBlockedDialogData(remainingTime, playerString));
    }

    public void showJalsaLiaPurchase(FragmentActivity fragmentManager, JalsaLiaPurchaseDialog.JalsaLiaPurchaseDialogData jalsaLiaPurchaseDialogData) {
        enqueue(fragmentManager, jalsaLiaPurchaseDialogData);
    }

    public void showNoConnectionTippet(FragmentActivity fragmentManager) {
        // Removes a queued NO_CONNECTION_TIPPET and dismisses it if it is on screen; it does not
        // queue a tippet.
        removeAndShow(fragmentManager, new QueuedDialog(DialogType.NO_CONNECTION_TIPPET));
    }

    public void showDefaultDialogFull(FragmentActivity fragmentManager, String text, int option, DefaultDialog.DefaultDialogListener listener) {
        enqueue(fragmentManager, new DefaultDialog.DefaultDialogData(text, option, listener));
    }

    public void showDefaultDialogWithListener(FragmentActivity fragmentManager, String errorCode, DefaultDialog.DefaultDialogListener listener) {
        showDefaultDialogFull(fragmentManager, errorCode, 0, listener);
    }

    public void showConnectionLost(FragmentActivity fragmentManager) {
        // Removes and dismisses a CONNECTION_LOST dialog in the same way; nothing is queued.
        removeAndShow(fragmentManager, new QueuedDialog(DialogType.CONNECTION_LOST));
    }

    public void showJalsaLiaGift(FragmentActivity fragmentManager, JalsaLiaPurchaseGiftDialog.JalsaLiaPurchaseGiftDialogData dialog) {
        enqueue(fragmentManager, dialog);
    }

    public void showJalsaLiaSelectFriendDialog(FragmentActivity fragmentManager) {
        // Takes down a select-friend dialog; the matching show path is
        // showJalsaLiaSelectFriendList.
        removeAndShow(fragmentManager, new QueuedDialog(DialogType.VIP_SHOP_SELECT_FRIEND_DIALOG));
    }

    public void showJalsaLiaPurchaseGiftOnChat(FragmentActivity fragmentManager, JalsaLiaPurchaseGiftOnChatDialog.JalsaLiaGiftOnChatDialogData jalsaLiaGiftOnChatDialogData) {
        enqueue(fragmentManager, jalsaLiaGiftOnChatDialogData);
    }

    public void showVipVerifyReminder(FragmentActivity fragmentManager, AppTypes.VipLevel vipLevel) {
        enqueue(fragmentManager, new VipVertRemindVerificationDialog.VipVertRemindVerificationDialogData(vipLevel));
    }

    public void clearAll(FragmentActivity fragmentManager) {
        // Emptying the queue first means any retry that still follows the host's dismissal finds
        // nothing pending.
        queue.clear();

        if(isFragmentShowing()){
            // The host reference is dropped here instead of waiting for onDialogDismissed.
            dialogFragment.dismissAndClearListener();
            dialogFragment=null;
        }
    }

    /**
     * Declaration order is the display priority: later constants sort first in showNext, so
     * inserting or moving a constant changes which waiting dialog is shown next.
     */
    public enum DialogType {
        UNKNOWN, INFO_DIALOG, CALL_ADMIN_DIALOG, REPORT_PLAYER, LEAGUE_GAME_DIALOG,
        LEAGUE_MULTIPLIER_DIALOG, FREE_SPINS_START_DIALOG, GAME_PASSWORD_DIALOG, DEFAULT_DIALOG,
        GIFT_DIALOG, BANK_PAYMENT_DETAILS_DIALOG, CREATE_PRIVATE_ROOM, TOURNAMENT_PASSWORD_DIALOG,
        ADD_FRIEND_DIALOG, ADD_IGNORE_DIALOG, PASSWORD_CHANGED_DIALOG, VIP_REWARD_DIALOG,
        VIP_PROMO_DIALOG, VIP_VERT_REMIND_VERIFICATION_DIALOG, VIP_LEGEND_DIALOG, ANNIVERSARY_DIALOG,
        SUPPORT_CONTACT_DIALOG, CHANGE_AVATAR_DIALOG, CHANGE_PENDING_AVATAR_DIALOG,
        END_OF_SUPPORT_DIALOG, WHATS_NEW_DIALOG, CREATE_MAHJONG_ROOM_DIALOG, SUMMARY_CLUB_DIALOG,
        VIP_SHOP_PURCHASE_DIALOG, VIP_SHOP_CHANGE_ACTIVE_DIALOG,
        VIP_SHOP_SELECT_FRIEND_DIALOG, VIP_SHOP_PURCHASE_GIFT_DIALOG, VIP_SHOP_PRODUCT_TIME_EXPIRED_DIALOG,
        VIP_SHOP_PURCHASE_GIFT_ON_CHAT_DIALOG, VIP_SHOP_SELECT_GAME_DIALOG, VIP_SHOP_TAKE_PLAYERS_GIFT_DIALOG,
        TOURNAMENT_DETAILS_DIALOG, TOURNAMENT_CANCEL_DETAILS_DIALOG, TOURNAMENTS_HISTORY_DIALOG,
        TOURNAMENT_SUMMARY_DIALOG, TOURNAMENT_CREATE_DIALOG, TOURNAMENT_FILTER_DIALOG,
        GALLERY_FILTER_DIALOG, RESTORE_GAMES_DIALOG, BIOMETRIC_SENSOR_INFO_DIALOG,
        APP_RATE_DIALOG("app_rate_v2"), ERROR_DIALOG, WARNING_DIALOG_RESERVATION_BLOCKED,
        NO_CONNECTION_TIPPET, CONNECTION_LOST;//highest ordinals are shown first

        /**
         * Null for every constant except APP_RATE_DIALOG, which sets it through the second
         * constructor.
         */
        private String label = null;

        DialogType() {
        }

        DialogType(String label) {
            this.label = label;
        }
    }

    public void showJalsaLiaSelectFriendList(FragmentActivity fragmentManager, JalsaLiaSelectFriendDialog.FriendsListAdapter friendsListAdapter, JalsaLiaSelectFriendDialog.JalsaLiaSelectFriendDialogListener jalsaLiaSelectFriendDialogListener) {
        enqueue(fragmentManager, new JalsaLiaSelectFriendDialog.JalsaLiaSelectFriendDialogData(friendsListAdapter,jalsaLiaSelectFriendDialogListener));
    }

    public void showJalsaLiaSelectGame(FragmentActivity fragmentManager, JalsaLiaSelectGameDialog.GamesListAdapter gamesListAdapter) {
        enqueue(fragmentManager, new JalsaLiaSelectGameDialog.JalsaLiaSelectGameData(gamesListAdapter));
    }

    public void showWhatsNew(FragmentActivity fragmentManager, boolean isRateUsEnabled, WhatsNewDialog.WhatsNewListener listener) {
        enqueue(fragmentManager, new WhatsNewDialog.WhatsNewData(listener, isRateUsEnabled));
    }

    public void showJalsaLiaSelectGameDialog(FragmentActivity fragmentManager) {
        // Removes and dismisses a select-game dialog; showJalsaLiaSelectGame is the path that
        // queues one.
        removeAndShow(fragmentManager, new QueuedDialog(DialogType.VIP_SHOP_SELECT_GAME_DIALOG));
    }

    public void showFreeSpinsStart(FragmentActivity fragmentManager, int spinsCount, int numCash, DefaultDialog.DefaultDialogListener listener) {
        enqueue(fragmentManager, new FreeSpinsStartDialog.FreeSpinsStartDialogData(spinsCount, numCash, listener));
    }


    public void showPasswordChanged(FragmentActivity fragmentManager, String playerName) {
        enqueue(fragmentManager, new PasswordChangedDialog.PasswordChangedData(playerName));
    }

    public void showTournamentsHistory(FragmentActivity fragmentManager, ArrayList<TournamentHistory> history,
                                       TournamentPlayersAdapter playersAdapter, TournamentsHistoryDialog.TournamentsHistoryDialogListener listener) {
        enqueue(fragmentManager, new TournamentsHistoryDialog.TournamentsHistoryDialogData(history, playersAdapter, listener));
    }

    public void showAnniversary(FragmentActivity fragmentManager, String firstName, int numYears, long cashReward) {
        enqueue(fragmentManager, new AnniversaryGiftDialog.AnniversaryGiftDialogData(firstName, numYears, cashReward));
    }

    public void showTournamentDetailsDialog(FragmentActivity fragmentManager) {
        // Removes and dismisses a tournament details dialog; showTournamentDetails queues one.
        removeAndShow(fragmentManager, new QueuedDialog(DialogType.TOURNAMENT_DETAILS_DIALOG));
    }

    public void showTournamentPassword(FragmentActivity fragmentManager, TournamentPasswordDialog.TournamentPasswordDialogListener listener) {
        enqueue(fragmentManager, new TournamentPasswordDialog.TournamentPasswordDialogData(listener));
    }

    public void showTournamentCanceled(FragmentActivity fragmentManager, TournamentModel tournamentModel, String type, DialogListener listener) {
        // The plain DialogListener is passed straight into the entry instead of a dialog-specific
        // listener type.
        enqueue(fragmentManager, new TournamentCanceledDetailsDialog.TournamentCanceledDetailsDialogData(tournamentModel, type, listener));
    }

    public void showTournamentDetails(FragmentActivity fragmentManager, TournamentModel tournamentModel, TournamentDetails details, Player2 gameState, TournamentDetailsDialog.TournamentDetailsDialogListener listener) {
        enqueue(fragmentManager, new TournamentDetailsDialog.TournamentDetailsDialogData(tournamentModel, details, gameState, listener));
    }

    public void showAddFriend(FragmentActivity fragmentManager, AddFriendOrIgnoreDialog.AddFriendOrIgnoreDialogListener listener) {
        enqueue(fragmentManager, new AddFriendOrIgnoreDialog.AddFriendDialogData(listener));
    }

    public void showAddIgnore(FragmentActivity fragmentManager, AddFriendOrIgnoreDialog.AddFriendOrIgnoreDialogListener listener) {
        enqueue(fragmentManager, new AddFriendOrIgnoreDialog.AddIgnoreDialogData(listener));
    }

    public void showVipLegend(FragmentActivity fragmentManager, UserProperties userProperties, boolean show) {
        enqueue(fragmentManager, new VipLegendDialog.VipLegendDialogData(userProperties, show));
    }

    public void showFilterGallery(FragmentActivity fragmentManager, FilterGalleryDialog.FilterGalleryDialogListener filterGalleryDialogListener) {
        enqueue(fragmentManager, new FilterGalleryDialog.FilterGalleryDialogData(filterGalleryDialogListener));
    }

    public void showChangePendingAvatar(FragmentActivity fragmentManager, String finalDate, DefaultDialog.DefaultDialogListener defaultDialogListener) {
        enqueue(fragmentManager, new ChangePendingAvatarDialog.ChangePendingAvatarDialogData(finalDate, defaultDialogListener));
    }

    public void showRestoreGames(FragmentActivity fragmentManager,  ArrayList<RestoreGameData> restoreGameData, RestoreGamesDialog.RestoreGamesDialogListener restoreGamesDialogListener) {
        enqueue(fragmentManager, new RestoreGamesDialog.RestoreGamesDialogData(restoreGameData, restoreGamesDialogListener));
    }

    public void showBiometricSensorInfo(FragmentActivity fragmentManager, String currentBiometricType, DefaultDialog.DefaultDialogListener listener) {
        // Like the other enqueue wrappers, a second request is refused while a matching one is
        // queued or shown, as decided by the data class's isSameAs.
        enqueue(fragmentManager, new BiometricSensorInfoDialog.BiometricSensorInfoDialogData(currentBiometricType, listener));
    }
}
