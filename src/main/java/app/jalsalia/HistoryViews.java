/*
 * Bundles the three views of a history list screen into one immutable holder that is passed around
 * as a unit: a header text, the list itself, and the text for an empty list.
 */
package app.jalsalia;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.TextControl;

import kotlin.jvm.internal.Intrinsics;

public final class HistoryViews {
    private final TextControl headerText;
    private final RecyclerView recyclerView;
    private final TextControl emptyListText;

    /**
     * All three views are required; a null argument fails the check before any field is set.
     */
    public HistoryViews(TextControl textControlListHeader, RecyclerView recyclerViewHistory, TextControl textControlEmptyList) {
        Intrinsics.checkNotNullParameter(textControlListHeader, "textControlListHeader");
        Intrinsics.checkNotNullParameter(recyclerViewHistory, "recyclerViewHistory");
        Intrinsics.checkNotNullParameter(textControlEmptyList, "textControlEmptyList");
        this.headerText = textControlListHeader;
        this.recyclerView = recyclerViewHistory;
        this.emptyListText = textControlEmptyList;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final TextControl getEmptyListText() {
        return this.emptyListText;
    }

    public final TextControl getHeaderText() {
        return this.headerText;
    }
}
