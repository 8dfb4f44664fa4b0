/*
 * Option group of GiftStatusHolder reel items, fixed to the chat gift send mode, with a reel count
 * and a seed stored for callers. A current status, NONE at first, decides which item
 * findSelectedItem returns by matching each item's status. collectStatuses rebuilds a status list
 * from the items on every call and returns the same list object each time.
 */
package app.evrino;

import app.lobby.AppTypes;
import app.ui.ChatUserState;

import kotlin.collections.ArraysKt;

import java.util.ArrayList;

final public class SpinReelGroup extends SpadesOptionsBase<GiftStatusHolder> {
    private final int reelCount;
    private final GiftStatusHolder[] reelItems;
    private final long seed;
    private AppTypes.GameId currentStatus;
    private final ArrayList<AppTypes.GameId> statusList;

    public SpinReelGroup(int reelCount, GiftStatusHolder[] reelItems, long seed) {
        this.reelCount = reelCount;
        this.reelItems = reelItems;
        this.seed = seed;
        currentStatus = AppTypes.GameId.NONE;
        statusList = new ArrayList<>();
        setMode(GiftInfo.GameEvent.GAME_CHAT_GIFT_SEND);
    }

    @Override
    public GiftStatusHolder[] loadAvailableOptions(ChatUserState adjacent) {
        return reelItems;
    }

    final public long getSeed() {
        return seed;
    }

    final public AppTypes.GameId getCurrentStatus() {
        return currentStatus;
    }

    public PurchaseOption findSelectedItem() {
        // Returns the first item whose status equals currentStatus, or null when the items are
        // null or none match; later items with the same status are never returned.
        if (reelItems != null) for (GiftStatusHolder item : reelItems) if (item.getStatus() == currentStatus)
            return item;
        return null;
    }

    final public AppTypes.GameId getFirstStatus() {
        // firstOrNull yields null for an empty array; both that case and a null array fall back to
        // NONE.
        GiftStatusHolder holder = reelItems != null ? ArraysKt.firstOrNull(reelItems) : null;
        return holder != null ? holder.getStatus() : AppTypes.GameId.NONE;
    }

    final public ArrayList<AppTypes.GameId> collectStatuses() {
        // Clearing first keeps repeated calls from piling up entries; a caller holding the
        // returned list sees it change on the next call.
        statusList.clear();
        if (reelItems != null)
            for (GiftStatusHolder item : reelItems) statusList.add(item.getStatus());
        return statusList;
    }

    final public int getReelCount() {
        return reelCount;
    }

    final public void setCurrentStatus(AppTypes.GameId gameId) {
        currentStatus = gameId;
    }

    @Override
    public String formatSpadesRange(ChatUserState adjacent) {

        return "";
    }
}
