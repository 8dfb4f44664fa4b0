package app.friends;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.game.FriendData;
import kotlin.jvm.internal.Intrinsics;

/**
 * Diff callback for friend rows, which are matched by friend uid and compared with full equals.
 */
public final class FriendsDiffCallback extends DiffUtil.Callback {
    private final List<FriendData> oldList;
    private final List<FriendData> newList;

    public FriendsDiffCallback(List<FriendData> pOldList, List<FriendData> pNewList) {
        Intrinsics.checkNotNullParameter(pOldList, "oldList");
        Intrinsics.checkNotNullParameter(pNewList, "newList");
        oldList = pOldList;
        newList = pNewList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).getFriendUid() == newList.get(newItemPosition).getFriendUid();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // equals covers the selection too, so a toggled row is rebound.
        return Intrinsics.areEqual(oldList.get(oldItemPosition), newList.get(newItemPosition));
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
