/*
 * Binds a list of chat gift records to RecyclerView rows. Each row shows the game logo and the
 * send time, then builds one clickable nick label per player in the record and deals the labels
 * alternately into a left and a right column. Player details come from the repository, and the
 * record's own entry is converted when the repository has none. Tapping a label posts a
 * notification carrying that player's item id. The item list is shared by reference with whoever
 * supplied it, and replaceItems either swaps it for a new list or appends to it.
 */
package app.jalsalia;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.text.NickTextControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.garvirio.gamecommon.util.NotificationCenter;

import app.main.DimenIds;
import res.R;
import app.main.UiResourceIds;

import app.ui.Formatter;
import app.ui.Player2;
import app.ui.ItemInfo;

import app.evrino.JalsaLiaChatGifts;
import tournament2.TournamentService;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ChatGiftAdapter extends RecyclerView.Adapter<ChatGiftViewHolder> {
    /**
     * Held by reference, not copied: the list given to the constructor or to replaceItems is the
     * one that later appends mutate and that getItemCount reads.
     */
    private ArrayList<JalsaLiaChatGifts> items;
    private final TournamentService playersRepository;

    public ChatGiftAdapter(ArrayList<JalsaLiaChatGifts> items, TournamentService tournamentService) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(tournamentService, "playersRepository");
        this.items = items;
        this.playersRepository = tournamentService;
    }

    /**
     * Click handler for a nick label; posts a notification asking for the player table popup,
     * using the item id captured when the row was bound.
     */
    private static final void onPlayerClicked(ItemInfo itemInfo, View view) {
        Intrinsics.checkNotNullParameter(itemInfo, "$playerData");
        NotificationCenter.postNotification(NotificationCenter.NotificationType.SHOW_PLAYER_TABLE_POPUP, itemInfo.itemId);
    }

    @Override
    public void onBindViewHolder(ChatGiftViewHolder chatGiftViewHolder, int position) {
        Intrinsics.checkNotNullParameter(chatGiftViewHolder, "chatGiftViewHolder");
        JalsaLiaChatGifts chatGifts = this.items.get(position);
        Intrinsics.checkNotNullExpressionValue(chatGifts, "items[position]");
        chatGiftViewHolder.getGameIcon().setImage(AssetManager.getInstance().getGameLogoPath(chatGifts.getGid()));
        chatGiftViewHolder.getSendTime().setText(Formatter.formatDateMinute(chatGifts.getSendTime()));
        // Holders are recycled, so both columns are emptied first; without this, labels from the
        // previously bound record would stay and new ones would pile up.
        chatGiftViewHolder.getLeftPlayersContainer().removeAllViews();
        chatGiftViewHolder.getRightPlayersContainer().removeAllViews();
        Iterable<ItemInfo> players = chatGifts.getArrayPlayerData();
        // A null player list leaves both columns empty.
        if (players != null) {
            int index = 0;
            for (ItemInfo itemInfo : players) {
                int nextIndex = index + 1;
                // fails when the index counter has overflowed
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                ItemInfo itemInfo2 = itemInfo;
                // Uses the repository's Player2 for this entry when there is one, and converts the
                // entry itself with toRecord only when the lookup returns null.
                Player2 findPlayer = this.playersRepository.getTournamentFor(itemInfo2);
                if (findPlayer == null) {
                    findPlayer = itemInfo2.toRecord();
                    Intrinsics.checkNotNullExpressionValue(findPlayer, "playerData.toPlayer()");
                }
                // A new label is built for each player on every bind. It is themed with the
                // NickText style, sized in pixels from a dimension resource and given a typeface
                // loaded from assets.
                NickTextControl nickTextControl = new NickTextControl(new ContextThemeWrapper(chatGiftViewHolder.getLeftPlayersContainer().getContext(), R.style.NickText), null);
                nickTextControl.setTextSize(TypedValue.COMPLEX_UNIT_PX, chatGiftViewHolder.getLeftPlayersContainer().getContext().getResources().getDimension(DimenIds.giftTextSize));
                nickTextControl.setTypeface(Typeface.createFromAsset(chatGiftViewHolder.getLeftPlayersContainer().getContext().getAssets(), "fonts/verdanab.ttf"));
                nickTextControl.setNickTextAndColor(findPlayer);
                nickTextControl.setOnClickListener(view -> onPlayerClicked(itemInfo2, view));
                // players alternate between the left and right column
                if (index % 2 == 0) {
                    chatGiftViewHolder.getLeftPlayersContainer().addView(nickTextControl);
                } else {
                    chatGiftViewHolder.getRightPlayersContainer().addView(nickTextControl);
                }
                index = nextIndex;
            }
        }
    }

    @Override
    public ChatGiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(UiResourceIds.chatGiftItem, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(viewGroup.context).…t_item, viewGroup, false)");
        return new ChatGiftViewHolder(view);
    }

    /**
     * With replace set, the given list becomes the adapter's own and every row is redrawn.
     * Otherwise it is appended: 10 rows plus 5 passes 10 and 5 to o. An empty list still passes
     * a count of 0.
     */
    public final void replaceItems(boolean replace, ArrayList<JalsaLiaChatGifts> pItems) {
        Intrinsics.checkNotNullParameter(pItems, "pItems");
        if (replace) {
            this.items = pItems;
            notifyDataSetChanged();
            return;
        }
        // The size is read before addAll so the notified range starts at the first appended row.
        int size = this.items.size();
        this.items.addAll(pItems);
        notifyItemRangeInserted(size, pItems.size());
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }
}
