package com.garvirio.gamecommon.billing;

import java.util.Comparator;

import app.norlelor.BankPackageItem;

// Orders bank package items by their remaining time
public final class InAppBillingManager$ItemComparator<T> implements Comparator {
    @Override
    public final int compare(Object m1, Object m2) {
        // Ascending order, so items with the least remaining time come first.
        return kotlin.comparisons.ComparisonsKt.compareValues(((BankPackageItem) m1).getRemainingTime(), ((BankPackageItem) m2).getRemainingTime());
    }
}
