/*
 * Binds last-gift records to rows built from GiftHistoryViewHolder. A record with lock info shows
 * the player's avatar and nick: tapping the avatar opens the player popup, and tapping the gift
 * button hands the player to an optional listener. A positive lock time runs a countdown in place
 * of the gift button, and resetViews brings the button back when the countdown ends. The locked
 * flag on each record is set by setSelectedById and cleared by clearSelectedById, and it dims the
 * button. Items can be replaced or appended, and clearListeners drops the listener and the avatar
 * manager.
 */
package app.jalsalia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.CountdownLayout;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.text.TimeValidator;

import app.main.DimenIds;
import app.main.UiResourceIds;

import app.ui.Formatter;
import app.ui.Player2;
import app.ui.ItemInfo;

import app.text2.ViewUtilsKt;

import app.evrino.GiftInfo;
import app.evrino.JalsaLiaLastGift;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public class LastGiftAdapter extends RecyclerView.Adapter<GiftHistoryViewHolder> {
    /**
     * Nullable: not checked in the constructor and cleared by clearListeners, after which binds
     * pass null to AvatarControl.setup.
     */
    private AvatarManager manager;
    private ArrayList<JalsaLiaLastGift> items;
    /**
     * Optional callback for gift button taps; when it is null, taps on the button do nothing.
     */
    private Function1<? super Player2, Unit> listener;

    public LastGiftAdapter(AvatarManager avatarManager, ArrayList<JalsaLiaLastGift> items, Function1<? super Player2, Unit> listener) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.manager = avatarManager;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Countdown end handler: it only restores the idle gift-button state of the given holder and
     * does not change the record.
     */
    public static final void onGiftItemClicked(LastGiftAdapter lastGiftAdapter, GiftHistoryViewHolder giftHistoryViewHolder) {
        lastGiftAdapter.resetViews(giftHistoryViewHolder);
    }

    /**
     * Idle state: hides the time container and the countdown and shows the gift button and its
     * icon. The highlight subclass overrides these visibilities after calling super.
     */
    private final void resetViews(GiftHistoryViewHolder giftHistoryViewHolder) {
        ViewUtilsKt.setInvisible(giftHistoryViewHolder.getTimeContainer());
        ViewUtilsKt.setInvisible(giftHistoryViewHolder.getGiftCounter());
        ViewUtilsKt.setVisible(giftHistoryViewHolder.getGiftButton());
        ViewUtilsKt.setVisible(giftHistoryViewHolder.getGiftIcon());
    }

    private static final void showPlayerPopup(Player2 gameState, View view) {
        Intrinsics.checkNotNullParameter(gameState, "$player");
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_PLAYER_TABLE_POPUP, gameState.getUid());
    }

    /**
     * Reads the listener at tap time, so a listener cleared by clearListeners after binding is no
     * longer called.
     */
    private static final void notifyPlayerSelected(LastGiftAdapter lastGiftAdapter, Player2 gameState, View view) {
        Intrinsics.checkNotNullParameter(lastGiftAdapter, "this$0");
        Intrinsics.checkNotNullParameter(gameState, "$player");
        Function1<? super Player2, Unit> listener = lastGiftAdapter.listener;
        if (listener != null) {
            listener.invoke(gameState);
        }
    }

    public final ArrayList<JalsaLiaLastGift> getItems() {
        return this.items;
    }

    @Override
    public void onBindViewHolder(GiftHistoryViewHolder giftHistoryViewHolder, int position) {
        Intrinsics.checkNotNullParameter(giftHistoryViewHolder, "lastGiftItemViewHolder");
        JalsaLiaLastGift lastGift = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(lastGift, "items[position]");
        Player2 lockInfo = lastGift.getLockInfo();
        if (lockInfo != null) {
            AvatarControl avatar = giftHistoryViewHolder.getAvatar();
            avatar.setup(this.manager);
            ViewUtilsKt.setVisible(avatar);
            ViewUtilsKt.setVisible(giftHistoryViewHolder.getNick());
            avatar.showPlayer(lockInfo);
            avatar.setOnClickListener(view -> showPlayerPopup(lockInfo, view));
            giftHistoryViewHolder.getNick().setNickTextAndColor(lockInfo);
            LastGiftAdapter lastGiftAdapter = this;
            giftHistoryViewHolder.getGiftButton().setOnClickListener(view2 -> notifyPlayerSelected(lastGiftAdapter, lockInfo, view2));
        } else {
            giftHistoryViewHolder.getAvatar().setOnClickListener(null);
            ViewUtilsKt.setInvisible(giftHistoryViewHolder.getAvatar());
            ViewUtilsKt.setInvisible(giftHistoryViewHolder.getNick());
            giftHistoryViewHolder.getGiftButton().setOnClickListener(null);
        }
        giftHistoryViewHolder.getDate().setText(Formatter.formatDateMinute(lastGift.getSendTimeInSec()));
        giftHistoryViewHolder.getGiftCounter().setTextSize(giftHistoryViewHolder.itemView.getResources().getDimension(DimenIds.giftTextSize));
        String imagePath = GiftInfo.Companion.getImagePath(lastGift.getSpadesAction());
        // A blank path leaves the option image as it was.
        if (!StringsKt.isBlank(imagePath)) {
            giftHistoryViewHolder.getOption().setImage(imagePath);
        }
        // Any positive lock time starts a countdown with that value; zero or a negative value puts
        // the row in the idle state instead.
        if (lastGift.getLockTimeInMillis() > 0) {
            ViewUtilsKt.setVisible(giftHistoryViewHolder.getTimeContainer());
            ViewUtilsKt.setInvisible(giftHistoryViewHolder.getGiftButton());
            ViewUtilsKt.setInvisible(giftHistoryViewHolder.getGiftIcon());
            CountdownLayout giftCounter = giftHistoryViewHolder.getGiftCounter();
            ViewUtilsKt.setVisible(giftCounter);
            // restores the gift button once the lock time has run out
            giftCounter.startCountdown(new TimeValidator(), lastGift.getLockTimeInMillis(), () -> {
                onGiftItemClicked(this, giftHistoryViewHolder);
                return Unit.INSTANCE;
            });
            giftCounter.resume();
        } else {
            resetViews(giftHistoryViewHolder);
        }
        // Clickability and focus follow the button's selected state, which nothing in this adapter
        // changes.
        giftHistoryViewHolder.getGiftButton().setClickable(!giftHistoryViewHolder.getGiftButton().isSelected());
        giftHistoryViewHolder.getGiftButton().setFocusable(!giftHistoryViewHolder.getGiftButton().isSelected());
        // Locked rows dim the button and icon to 30% opacity. Both branches set alpha so recycled
        // holders do not keep the previous row's value.
        if (lastGift.isLocked()) {
            giftHistoryViewHolder.getGiftButton().setAlpha(0.3f);
            giftHistoryViewHolder.getGiftIcon().setAlpha(0.3f);
        } else {
            giftHistoryViewHolder.getGiftButton().setAlpha(1.0f);
            giftHistoryViewHolder.getGiftIcon().setAlpha(1.0f);
        }
    }

    @Override
    public GiftHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(UiResourceIds.lastGiftItem, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(viewGroup.context).…t_item, viewGroup, false)");
        return new GiftHistoryViewHolder(view);
    }

    /**
     * Drops the listener and the avatar manager. Rows bound afterwards still render, but gift
     * button taps are ignored.
     */
    public final void clearListeners() {
        this.listener = null;
        this.manager = null;
    }

    /**
     * Marks every record whose player item id equals playerId as locked, unlocks every other
     * locked record, and notifies each changed row. For items with ids 5 and 7 where 7 is locked,
     * selecting 5 locks the first and unlocks the second. Each notify finds the row position with
     * indexOf.
     */
    public final void setSelectedById(long playerId) {
        for (JalsaLiaLastGift lastGift : this.items) {
            ItemInfo playerData = lastGift.getPlayerData();
            if (playerData != null && playerData.itemId == playerId) {
                lastGift.setLocked(true);
                notifyItemChanged(this.items.indexOf(lastGift));
            } else if (lastGift.isLocked()) {
                lastGift.setLocked(false);
                notifyItemChanged(this.items.indexOf(lastGift));
            }
        }
    }

    /**
     * Unlocks only the records matching playerId, so other locked records stay locked. A matching
     * record that is already unlocked is still notified.
     */
    public final void clearSelectedById(long playerId) {
        for (JalsaLiaLastGift lastGift : this.items) {
            ItemInfo playerData = lastGift.getPlayerData();
            if (playerData != null && playerData.itemId == playerId) {
                lastGift.setLocked(false);
                notifyItemChanged(this.items.indexOf(lastGift));
            }
        }
    }

    /**
     * With replace set, the given list is adopted and all rows are redrawn. Otherwise the list is
     * appended and only the new range, starting at the old size, is announced.
     */
    public final void updateItems(boolean replace, ArrayList<JalsaLiaLastGift> pItems) {
        Intrinsics.checkNotNullParameter(pItems, "pItems");
        if (replace) {
            this.items = pItems;
            notifyDataSetChanged();
            return;
        }
        int size = this.items.size();
        this.items.addAll(pItems);
        notifyItemRangeInserted(size, pItems.size());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
