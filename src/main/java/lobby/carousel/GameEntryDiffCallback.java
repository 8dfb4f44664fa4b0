/*
 * Lets DiffUtil compare the adapter's current entry list with a new one. areItemsTheSame matches
 * entries by game id reference, and areContentsTheSame then compares the whole entries with
 * equals.
 */
package lobby.carousel;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

/** DiffUtil.Callback implementation comparing carousel game entries. */
public final class GameEntryDiffCallback extends DiffUtil.Callback {
    private final ArrayList<CarouselGameEntry> oldList;
    private final ArrayList<CarouselGameEntry> newList;

    public GameEntryDiffCallback(ArrayList<CarouselGameEntry> oldList, ArrayList<CarouselGameEntry> newList) {
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        // DiffUtil asks this only for pairs already matched by game id; for example, the same game
        // with a new player count is reported as a change rather than as a removal plus an insert.
        return Intrinsics.areEqual(oldList.get(oldPosition), newList.get(newPosition));
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        return oldList.get(oldPosition).getGid() == newList.get(newPosition).getGid();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }
}
