/*
 * Orders table seats by amount, largest first, by comparing b's amount with a's; equal amounts
 * compare as zero.
 */
package com.garvirio.gamecommon.baseGame.controls;

import app.game.TableState;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class ByAmountComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((TableState.Seat) b).getAmount(), ((TableState.Seat) a).getAmount());
    }
}
