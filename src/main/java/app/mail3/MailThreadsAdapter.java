/*
 * Shows mail threads in a RecyclerView list, one row per thread. Each row is filled from the
 * thread item, the player record looked up by the item's uid, and the user's display mode.
 * onBindViewHolder resets every view of a recycled holder from the current item and wires tap,
 * long-press and delete handlers that report the item's uid to the MailListListener. Selection is
 * stored on the items: a long press flips it and shows the delete overlay, and clearSelections
 * resets it everywhere. submitList swaps in a new list and lets DiffUtil send per-row change
 * notifications.
 */
package app.mail3;

import android.text.SpannableStringBuilder;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.AvatarControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.RichTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;
import com.garvirio.gamecommon.baseGame.managers.AvatarManager;

import app.text.ColorPalette;
import app.text.AppUtils;

import app.ui.Animations;
import app.ui.ChatUserState;
import app.ui.Formatter;
import app.ui.Player2;
import app.ui.ItemListAdapter;
import app.ui.LinkHandler;

import app.lobby.AppTypes.MessageKind;
import app.lobby.AppTypes.OnlineMode;

import com.garvirio.gamecommon.baseGame.managers.PlayerDataManager;

import app.resources2.ColorIds;
import app.resources2.DrawableIds;
import app.resources2.LayoutIds;
import app.resources2.ResourceIds;

import java.util.ArrayList;

final class MailThreadsAdapter extends ItemListAdapter<MailThreadListItem, MailThreadsAdapter.ThreadViewHolder> {
    private final AvatarManager avatarManager;
    private final ChatUserState user;
    private final PlayerDataManager playersRepository;
    /**
     * Gets a tapped row's uid through onItemClicked and a deleted row's uid through
     * onItemLongClicked. It also gets onListRefreshed after each tap is handled.
     */
    private final MailListListener listener;

    public MailThreadsAdapter(AvatarManager iAvatarManager, ChatUserState user, PlayerDataManager playersRepository, MailListListener listener) {
        this.avatarManager = iAvatarManager;
        this.user = user;
        this.playersRepository = playersRepository;
        this.listener = listener;
    }

    /**
     * Disables the row so further taps are ignored until restoreAfterAccept runs. The listener
     * call is handed to Animations.fadeIn as a callback, so it runs only when that call invokes
     * it.
     */
    private static final void onAcceptClicked(final MailThreadsAdapter adapter, final MailThreadListItem item, final View v1) {
        v1.setEnabled(false);
        Animations.fadeIn(v1, 0.3f, 200L, () -> acceptItem(adapter, item, v1));
    }

    private static final void acceptItem(MailThreadsAdapter adapter, MailThreadListItem item, View v1) {
        adapter.listener.onItemClicked(item.getUid());
        // Posting defers the re-enable and the refresh request to a later pass of the view's
        // message queue, after the listener call has returned.
        v1.post(() -> restoreAfterAccept(v1, adapter));
    }

    private static final void restoreAfterAccept(View v1, MailThreadsAdapter adapter) {
        v1.setEnabled(true);
        adapter.listener.onListRefreshed();
    }

    private static final void onDeleteClicked(final MailThreadListItem item, final MailThreadsAdapter adapter, final View v1) {
        v1.setEnabled(false);
        // Deletion goes on only for an item selected by a long press, which is also when the
        // overlay holding this text is shown.
        if (item.isSelected()) {
            Animations.fadeIn(v1, 0.3f, 200L, () -> deleteItem(adapter, item, v1));
        }
    }

    private static final void deleteItem(MailThreadsAdapter adapter, MailThreadListItem item, View v1) {
        // Delete requests reach the listener through onItemLongClicked with the item's uid.
        // Re-enabling is posted so it runs after that call returns.
        adapter.listener.onItemLongClicked(item.getUid());
        v1.post(() -> reenableView(v1));
    }

    private static final void reenableView(View v1) {
        v1.setEnabled(true);
    }

    // A long press toggles the item's selection and its delete overlay.
    private static final boolean onLongPressToggle(final MailThreadListItem item, final ThreadViewHolder holder, final View v1) {
        // The new state is written to the item as well as the overlay, so onBindViewHolder
        // restores the same overlay when the row is rebound. Returning true consumes the long
        // press, so Android does not also deliver a click to the row.
        final boolean isSelected = !item.isSelected();
        item.setSelected(isSelected);
        holder.getDeleteOverlay().setVisibility(isSelected ? View.VISIBLE : View.GONE);
        return true;
    }

    /**
     * Maps each of the three listed modes to its icon. Any other value leaves the previous image
     * in place, and a null mode makes the switch throw NullPointerException.
     */
    private final void bindStatusIcon(final ThreadViewHolder holder, final OnlineMode onlineStatus) {
        switch (onlineStatus) {
            case OFFLINE: {
                holder.getInGameIcon().setImageResource(DrawableIds.iconOffline);
                break;
            }

            case LOBBY_ONLINE: {
                holder.getInGameIcon().setImageResource(DrawableIds.iconLobbyOnline);
                break;
            }

            case GAMES_ONLINE: {
                holder.getInGameIcon().setImageResource(DrawableIds.iconGamesOnline);
                break;
            }
        }
    }

    @Override
    public void onBindViewHolder(ThreadViewHolder holder, int position) {
        // When getItem yields null, nothing in the holder is touched.
        final MailThreadListItem item = this.getItem(position);
        if (item != null) {
            final Player2 gameState = this.playersRepository.getPlayer(item.getUid());

            holder.getAvatar().setup(this.avatarManager);
            holder.getAvatar().showPlayer(gameState);

            holder.getNickText().setNickTextAndColor(gameState);
            holder.getLastMessageDate().setText(Formatter.formatDate(item.getMailTimestamp()));
            holder.getLastMessageTime().setText(Formatter.formatHourMinute(item.getMailTimestamp()));

            // Gift rows and plain rows share one layout, so each branch sets the visibility of
            // both text views. Otherwise a recycled holder could keep the other kind's view
            // visible. A received gift formats its localized text with the uid, and a sent gift
            // uses a fixed localized string.
            if (item.isGiftMessage()) {
                if (MessageKind.RECEIVED_MESSAGE == item.getMailType()) {
                    holder.getGiftMessage().setText(AppUtils.localizeFormat("mail_received_gift_text", item.getUid()));
                } else {
                    holder.getGiftMessage().setText(AppUtils.localize("mail_send_gift_text"));
                }
                holder.getLastMessage().setVisibility(View.INVISIBLE);
                holder.getGiftMessage().setLinkTextColor(ColorPalette.getColor2(ColorIds.giftLinkColor));
                holder.getGiftMessage().setVisibility(View.VISIBLE);
                holder.getGiftMessage().enableLinkClicks();
            } else {
                holder.getGiftMessage().setVisibility(View.INVISIBLE);
                TextControl rtc = holder.getLastMessage();
                // buildLinkText turns the message into spannable text with links in textLinkColor,
                // using the target control and the user's display mode. A tap on a link goes to
                // openLinkIfWeb.
                final SpannableStringBuilder builder =
                        AppUtils.buildLinkText(
                                item.getMessage(),
                                ColorPalette.getColor2(ColorIds.textLinkColor),
                                rtc,
                                this.user.getDisplayMode(),
                                (pText, text2) -> openLinkIfWeb(pText, text2)
                        );
                rtc.setText(builder);
                holder.getLastMessage().setVisibility(View.VISIBLE);
            }
            // The unread marker shows only while the item is unread. The delete overlay follows
            // the item's selection, so both states survive recycling.
            holder.getIsReadIcon().setVisibility(item.isRead() ? View.INVISIBLE : View.VISIBLE);
            holder.getDeleteOverlay().setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);

            this.bindStatusIcon(holder, item.getOnlineStatus());

            final MailThreadsAdapter adapter = this;
            // Listeners are reassigned on every bind because the lambdas capture this item.
            // Otherwise a recycled holder would act on the uid of the thread it showed before.
            holder.itemView.setOnClickListener(v1 -> onAcceptClicked(adapter, item, v1));
            holder.getDeleteText().setOnClickListener(v1 -> onDeleteClicked(item, adapter, v1));
            holder.itemView.setOnLongClickListener(v1 -> onLongPressToggle(item, holder, v1));
        }
    }

    @Override
    public ThreadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, since the RecyclerView adds item
        // views itself.
        final ThreadViewHolder viewHolder = new ThreadViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.mailThreadItem, parent, false));
        return viewHolder;
    }

    public final void clearSelections() {
        // Selection is cleared on the items first. notifyDataSetChanged then rebinds the visible
        // rows so their delete overlays hide.
        for (MailThreadListItem mailThreadListItem : this.getItems()) {
            if (mailThreadListItem.isSelected()) {
                mailThreadListItem.setSelected(false);
            }
        }
        this.notifyDataSetChanged();
    }

    public final void submitList(final ArrayList<MailThreadListItem> newList) {
        // The old list is read before resetItems because the diff compares it with newList.
        // Passing true to calculateDiff makes it detect moved rows too.
        final ArrayList<MailThreadListItem> olderList = this.getItems();
        final MailThreadDiffCallback diffCallback = new MailThreadDiffCallback(olderList, newList);
        final DiffUtil.DiffResult diffResults = DiffUtil.calculateDiff(diffCallback, true);

        // The adapter must hold the new list before dispatchUpdatesTo, because RecyclerView
        // rebinds the notified positions from the adapter's current data.
        this.resetItems(newList);
        diffResults.dispatchUpdatesTo(this);
    }

    // Opens the tapped text in a browser when it is a web URL.
    private static final void openLinkIfWeb(final String text, final String text2) {
        // Only text that fully matches Patterns.WEB_URL is opened, and any other tapped text is
        // ignored. The second argument is not used.
        if (Patterns.WEB_URL.matcher(text).matches()) {
            LinkHandler.openBrowser(text);
        }
    }

    /**
     * Looks up all row views once, when the holder is created, so binding does no view searches.
     * The getters hand these views to onBindViewHolder.
     */
    public static final class ThreadViewHolder extends RecyclerView.ViewHolder {
        private AvatarControl avatar;
        private NickTextControl nickText;
        private TextControl lastMessageDate;
        private TextControl lastMessageTime;
        private TextControl lastMessage;
        private RichTextControl giftMessage;
        private View isReadIcon;
        private ImageControl inGameIcon;
        private RelativeLayout deleteOverlay;
        private TextControl deleteText;

        public ThreadViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in mailThreadItem with a view of the cast type. A view of another
            // type fails the cast with ClassCastException, and a missing id leaves the field null.
            View findViewById = itemView.findViewById(ResourceIds.avatar_mailThreads);
            avatar = (com.garvirio.gamecommon.baseGame.controls.AvatarControl) findViewById;
            View findViewById2 = itemView.findViewById(ResourceIds.nickText);
            nickText = (com.garvirio.gamecommon.baseGame.controls.text.NickTextControl) findViewById2;
            View findViewById3 = itemView.findViewById(ResourceIds.lastMessageDate);
            lastMessageDate = (com.garvirio.gamecommon.baseGame.controls.TextControl) findViewById3;
            View findViewById4 = itemView.findViewById(ResourceIds.lastMessageTime);
            lastMessageTime = (com.garvirio.gamecommon.baseGame.controls.TextControl) findViewById4;
            View findViewById5 = itemView.findViewById(ResourceIds.lastMessage);
            lastMessage = (com.garvirio.gamecommon.baseGame.controls.TextControl) findViewById5;
            View findViewById6 = itemView.findViewById(ResourceIds.giftMessage);
            giftMessage = (com.garvirio.gamecommon.baseGame.controls.RichTextControl) findViewById6;
            View findViewById7 = itemView.findViewById(ResourceIds.isReadIcon);
            isReadIcon = findViewById7;
            View findViewById8 = itemView.findViewById(ResourceIds.inGameIcon);
            inGameIcon = (com.garvirio.gamecommon.baseGame.controls.ImageControl) findViewById8;
            View findViewById9 = itemView.findViewById(ResourceIds.deleteOverlay);
            deleteOverlay = (RelativeLayout) findViewById9;
            View findViewById10 = itemView.findViewById(ResourceIds.deleteText);
            deleteText = (com.garvirio.gamecommon.baseGame.controls.TextControl) findViewById10;
        }

        public final AvatarControl getAvatar() {
            return this.avatar;
        }

        public final RelativeLayout getDeleteOverlay() {
            return this.deleteOverlay;
        }

        public final TextControl getDeleteText() {
            return this.deleteText;
        }

        public final ImageControl getInGameIcon() {
            return this.inGameIcon;
        }

        public final TextControl getLastMessage() {
            return this.lastMessage;
        }

        public final TextControl getLastMessageDate() {
            return this.lastMessageDate;
        }

        public final TextControl getLastMessageTime() {
            return this.lastMessageTime;
        }

        public final NickTextControl getNickText() {
            return this.nickText;
        }

        public final RichTextControl getGiftMessage() {
            return this.giftMessage;
        }

        public final View getIsReadIcon() {
            return this.isReadIcon;
        }

    }
}
