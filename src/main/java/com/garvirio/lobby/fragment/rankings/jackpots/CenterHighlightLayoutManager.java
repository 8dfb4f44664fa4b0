/*
 * A vertical LinearLayoutManager that, on each scroll, also decides which visible rows count as
 * highlighted. A row counts if its centre lies within half its own height of the list's middle, or
 * if it is the first or last row while the list sits fully at its top or bottom. For each row it
 * swaps which of two name views is visible. For highlighted rows it finds the jackpot catalog
 * entry whose label matches the name text and reports that entry's game id to the listener.
 */
package com.garvirio.lobby.fragment.rankings.jackpots;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.jackpot.JackpotCatalog;
import app.lobby.AppTypes;
import app.resources2.ResourceIds;

import com.garvirio.gamecommon.baseGame.controls.TextControl;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;

public final class CenterHighlightLayoutManager extends LinearLayoutManager {

    private final Context context;

    private final HighlightListener listener;

    public interface HighlightListener {
        void onHighlight(View view, AppTypes.GameId gameId);
    }

    public CenterHighlightLayoutManager(Context context, HighlightListener highlightListener) {
        super(context);
        this.context = context;
        listener = highlightListener;
    }

    @Override // androidx.recyclerview.widget.LinearLayoutManager, androidx.recyclerview.widget.RecyclerView.LayoutManager
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int atStart;
        int atEnd;
        int highlighted;
        Intrinsics.checkNotNullParameter(recycler, "recycler");
        Intrinsics.checkNotNullParameter(state, "state");
        // 1 is LinearLayoutManager.VERTICAL; in any other orientation nothing scrolls and 0 is
        // returned.
        if (getOrientation() != 1) {
            return 0;
        }
        // Scrolls first, so the highlight is computed from the children's new positions.
        int verticallyBy = super.scrollVerticallyBy(dy, recycler, state);
        float halfHeight = getHeight() / 2.0f;

        if (findFirstCompletelyVisibleItemPosition() == 0) {
            atStart = 1;
        } else {
            atStart = 0;
        }
        JackpotCatalog.Companion companion = JackpotCatalog.companion;
        // Treats the adapter as holding one row per catalog jackpot. Both flags can be set at once
        // when every row fits on screen.
        if (findLastCompletelyVisibleItemPosition() == companion.getInstance().getJackpots().size() - 1) {
            atEnd = 1;
        } else {
            atEnd = 0;
        }
        // At either end of the list the first or last child is highlighted instead of the centred one
        int childCount = getChildCount();
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            Intrinsics.checkNotNull(child);
            // For example, a list height of 1000 gives halfHeight 500. A row spanning 450 to 570
            // has centre 510, and 10 is less than its half height of 60, so it counts as centred.
            float center = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f;
            TextControl textControl = (TextControl) child.findViewById(ResourceIds.jackpotNameNormal);
            // Centring counts only away from both ends. At the top only index 0 qualifies, and at
            // the bottom only the last child.
            boolean highlightedOrFirst = (Math.abs(halfHeight - center) < child.getHeight() / 2 && atStart == 0 && atEnd == 0)
                    || (atStart != 0 && index == 0);
            if (highlightedOrFirst || (atEnd != 0 && index == getChildCount() - 1)) {
                // A highlighted row hides its normal name here and shows its highlighted name
                // below, so one of the two is visible per row.
                textControl.setVisibility(View.INVISIBLE);
                HighlightListener highlightListener = this.listener;
                if (highlightListener != null) {
                    // Runs only when a listener is set. The linear scan throws
                    // NoSuchElementException if no catalog label equals the view's text.
                    Iterator it = companion.getInstance().getJackpots().iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        Object next = it.next();
                        if (Intrinsics.areEqual(((JackpotCatalog.JackData) next).getLabel(), textControl.getText())) {
                            highlightListener.onHighlight(child, ((JackpotCatalog.JackData) next).getGameId());
                            break;
                        }
                    }
                }
            } else {
                textControl.setVisibility(View.VISIBLE);
            }
            TextControl textControl2 = (TextControl) child.findViewById(ResourceIds.jackpotNameHighlighted);
            boolean centered = Math.abs(halfHeight - center) < child.getHeight() / 2 && atStart == 0 && atEnd == 0;
            if (centered || (atStart != 0 && index == 0)) {
                highlighted = 1;
            } else {
                highlighted = 0;
            }
            // Same condition as above, so the listener is called a second time for the row, this
            // time matched by the highlighted name's text.
            if (highlighted != 0 || (atEnd != 0 && index == getChildCount() - 1)) {
                textControl2.setVisibility(View.VISIBLE);
                HighlightListener highlightListener2 = this.listener;
                if (highlightListener2 != null) {
                    Iterator it2 = companion.getInstance().getJackpots().iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            throw new NoSuchElementException("Collection contains no element matching the predicate.");
                        }
                        Object next2 = it2.next();
                        if (Intrinsics.areEqual(((JackpotCatalog.JackData) next2).getLabel(), textControl2.getText())) {
                            highlightListener2.onHighlight(child, ((JackpotCatalog.JackData) next2).getGameId());
                            break;
                        }
                    }
                }
            } else {
                textControl2.setVisibility(View.INVISIBLE);
            }
        }
        return verticallyBy;
    }
}
