/*
 * Wraps another comparator and, only when it reports a tie, orders seats by cash with larger cash
 * first; otherwise the wrapped result is returned unchanged.
 */
package com.garvirio.gamecommon.baseGame.controls;

import app.game.TableState;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class TieBreakComparator<T>  implements Comparator {
    final Comparator primary;

    public TieBreakComparator(Comparator comparator) {
        primary = comparator;
    }

    @Override
    public final int compare(Object a, Object b) {
        int result  = primary.compare(a, b);
        return result == 0 ? ComparisonsKt.compareValues(Long.valueOf(((TableState.Seat) b).getCash()), Long.valueOf(((TableState.Seat) a).getCash())) : result;
    }
}
