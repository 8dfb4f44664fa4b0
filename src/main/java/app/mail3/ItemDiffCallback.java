/*
 * Tells RecyclerView's DiffUtil how an old and a new NotificationItem list differ, so only changed
 * rows are rebound. Rows are paired by message id, and a pair counts as unchanged only when the
 * two items are equal as whole objects.
 */
package app.mail3;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ItemDiffCallback extends DiffUtil.Callback {
    private final List<NotificationItem> oldList;
    private final List<NotificationItem> newList;

    public ItemDiffCallback(List<NotificationItem> pOldList, List<NotificationItem> pNewList) {
        Intrinsics.checkNotNullParameter(pOldList, "oldList");
        Intrinsics.checkNotNullParameter(pNewList, "newList");
        oldList = pOldList;
        newList = pNewList;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Two positions are the same row when their message ids match, even if other fields
        // differ; DiffUtil then asks areContentsTheSame about that pair.
        return oldList.get(oldItemPosition).getMessageId() == newList.get(newItemPosition).getMessageId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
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
