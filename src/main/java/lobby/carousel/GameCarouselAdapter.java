/*
 * Feeds CarouselGameEntry items into a RecyclerView as one of three tile kinds. getItemViewType
 * picks the kind from the entry's game id, and onCreateViewHolder inflates the matching layout and
 * holder subclass. onBindViewHolder fills the views all tiles share, then casts to that subclass
 * for the kind-specific data. A tap on a tile reports the entry's game id to the GamesTabFragment,
 * and updateItemsWithDiff swaps in a new list while DiffUtil reports the row changes.
 */
package lobby.carousel;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;

import com.garvirio.gamecommon.baseGame.managers.DrawableProvider;
import com.garvirio.lobby.GamesTabFragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import resources.R;
import app.lobby.AppTypes;
import app.ui.ItemListAdapter;

/** Adapter class for the recycler view containing the game items of the carousel. */
public final class GameCarouselAdapter extends ItemListAdapter<CarouselGameEntry, GameTileViewHolder> {
    /**
     * Receives each tile tap as a game id through onPlayTabSelected.
     */
    private final GamesTabFragment listener;
    /**
     * Supplies the tile background, looked up by asset name in onCreateViewHolder.
     */
    private final DrawableProvider resourceManager;

    /** View type value for a game tile. */
    private int gameViewType = 0;

    /** View type value for a club tile. */
    private final int playersViewType = 1;

    /** View type value for a tournament. */
    private final int tournamentViewType = 2;

    public GameCarouselAdapter(GamesTabFragment listener, DrawableProvider drawableProvider) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(drawableProvider, "resourceManager");
        this.listener = listener;
        this.resourceManager = drawableProvider;
    }

    /**
     * Static body of the click lambda: checks its captured arguments and forwards the entry's game
     * id to the fragment.
     */
    private static final void onBindViewHolder$onTileClick(GameCarouselAdapter gameCarouselAdapter, CarouselGameEntry carouselGameEntry, View view) {
        Intrinsics.checkNotNullParameter(gameCarouselAdapter, "this$0");
        Intrinsics.checkNotNullParameter(carouselGameEntry, "$gameEntry");
        gameCarouselAdapter.listener.onPlayTabSelected(carouselGameEntry.getGid());
    }

    /**
     * Reads the entry at a carousel position; ArrayList.get throws IndexOutOfBoundsException for a
     * position outside the current list.
     */
    public final AppTypes.GameId getGameId(int position) {
        return ((CarouselGameEntry) getItems().get(position)).getGid();
    }

    @Override
    public void onBindViewHolder(GameTileViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Object item = getItems().get(position);
        Intrinsics.checkNotNullExpressionValue(item, "items[position]");
        CarouselGameEntry carouselGameEntry = (CarouselGameEntry) item;
        // A new listener replaces the previous one on every bind, so a recycled holder's tap
        // reports the entry it shows now, not one bound earlier.
        holder.getClickableLayer().setOnClickListener((view) -> {
            onBindViewHolder$onTileClick(this, carouselGameEntry, view);
        });
        // Fills the shared views for every tile kind: name and colour, icon, preview and the new
        // marker.
        holder.bindGameEntry(carouselGameEntry);
        holder.setIconImage(carouselGameEntry.getGameIcon());
        holder.setPreviewImage(carouselGameEntry.getGamePreviewIcon());
        holder.setNewLabelVisible(carouselGameEntry.isNewLabel());
        // The casts below rely on onCreateViewHolder having built the matching subclass for this
        // same view type; changing one mapping without the other throws ClassCastException.
        // Tournament tiles receive the jackpot value as their countdown start time.
        int itemViewType = holder.getItemViewType();
        if (itemViewType == gameViewType) {
            JackpotTileViewHolder jackpotTileViewHolder = (JackpotTileViewHolder) holder;
            jackpotTileViewHolder.setPlayersCount(carouselGameEntry.getPlayersCount());
            jackpotTileViewHolder.getJackpotLabel().setCash(carouselGameEntry.getJackpotValue());
        } else if (itemViewType == playersViewType) {
            ((PlayersCountTileHolder) holder).setPlayersCount(carouselGameEntry.getPlayersCount());
        } else if (itemViewType == tournamentViewType) {
            ((TournamentTileViewHolder) holder).startCountdown(carouselGameEntry.getJackpotValue());
        } else {
            // Any other view type is treated as a jackpot tile, matching the fallback layout in
            // onCreateViewHolder.
            JackpotTileViewHolder jackpotTileViewHolder = (JackpotTileViewHolder) holder;
            jackpotTileViewHolder.setPlayersCount(carouselGameEntry.getPlayersCount());
            jackpotTileViewHolder.getJackpotLabel().setCash(carouselGameEntry.getJackpotValue());
        }
    }

    @Override
    public GameTileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Fetched once per created holder and set as the bg_image background of whichever layout
        // is inflated.
        Drawable drawable = resourceManager.getDrawableByName("images/lb_tile_back.png");
        GameTileViewHolder holder;
        // Each kind has its own layout whose ids its holder constructor looks up; inflating with
        // attachToRoot false leaves attaching the view to RecyclerView. Unknown view types fall
        // back to the jackpot layout and holder.
        if (viewType == gameViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jackpot_carousel_tile, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026usel_tile, parent, false)");
            view.findViewById(R.id.bg_image).setBackground(drawable);
            holder = new JackpotTileViewHolder(view);
        } else if (viewType == playersViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.players_count_carousel_tile, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026usel_tile, parent, false)");
            view.findViewById(R.id.bg_image).setBackground(drawable);
            holder = new PlayersCountTileHolder(view);
        } else if (viewType == tournamentViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tournament_carousel_tile, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026usel_tile, parent, false)");
            view.findViewById(R.id.bg_image).setBackground(drawable);
            holder = new TournamentTileViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jackpot_carousel_tile, parent, false);
            Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026usel_tile, parent, false)");
            view.findViewById(R.id.bg_image).setBackground(drawable);
            holder = new JackpotTileViewHolder(view);
        }
        return holder;
    }

    /**
     * Calculates the difference between the current items and newList, replaces the items with
     * newList and dispatches the changes to this adapter.
     */
    public final void updateItemsWithDiff(final ArrayList<CarouselGameEntry> newList) {
        Intrinsics.checkNotNullParameter(newList, "newList");
        ArrayList<CarouselGameEntry> games = getItems();
        Intrinsics.checkNotNullExpressionValue(games, "items");
        // The diff runs before resetItems, while the callback still holds the current items as its
        // old list; detectMoves true also reports entries that changed position.
        DiffUtil.Callback diffCallback = new GameEntryDiffCallback(games, newList);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, true);
        Intrinsics.checkNotNullExpressionValue(result, "calculateDiff(diffCallback, true)");
        // Items are replaced before dispatching, so rebinds caused by the dispatched notifications
        // read entries from the new list.
        resetItems(newList);
        result.dispatchUpdatesTo(this);
    }

    /**
     * Return the value of the view type on the given position.
     *
     * @param position position on the recycler view.
     *
     * @return the view type.
     */
    @Override
    public int getItemViewType(int position) {
        // The tournament test comes first, so a tournament game gets a tournament tile even if its
        // category is the club category. Other club games get the players tile, and every other
        // game gets the jackpot tile.
        CarouselGameEntry currentGame = getItems().get(position);
        return currentGame.getGid().isTournament() ?
                tournamentViewType :
                AppTypes.GameCategory.GAME_CATEGORIES_CLUB == currentGame.getGid().getCategory() ?
                        playersViewType :
                        gameViewType;
    }
}
