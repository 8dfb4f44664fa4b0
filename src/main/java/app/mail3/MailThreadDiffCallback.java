/*
 * Tells DiffUtil how two MailThreadListItem lists differ. Rows are paired by uid, and a paired row
 * is unchanged only when equals holds, which compares every field including the mutable selection
 * flag.
 */
package app.mail3;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class MailThreadDiffCallback extends DiffUtil.Callback {

    private final ArrayList<MailThreadListItem> oldList;

    private final ArrayList<MailThreadListItem> newList;

    public MailThreadDiffCallback(
        ArrayList<MailThreadListItem> pOldList,
        ArrayList<MailThreadListItem> pNewList
    ) {
        Intrinsics.checkNotNullParameter(pOldList, "oldList");
        Intrinsics.checkNotNullParameter(pNewList, "newList");

        oldList = pOldList;
        newList = pNewList;
    }

    @Override
    public boolean areItemsTheSame(int pOldItemPosition, int pNewItemPosition) {
        // Only the uid decides identity, so a thread whose text, status or selection changed is
        // updated in place rather than removed and re-inserted.
        return oldList.get(pOldItemPosition).getUid() == newList.get(pNewItemPosition).getUid();
    }

    @Override
    public boolean areContentsTheSame(int pOldItemPosition, int pNewItemPosition) {
        return Intrinsics.areEqual(oldList.get(pOldItemPosition), newList.get(pNewItemPosition));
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
