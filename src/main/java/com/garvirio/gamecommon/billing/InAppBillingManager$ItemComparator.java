package com.garvirio.gamecommon.billing;

import java.util.Comparator;

import app.norlelor.BankPackageItem;

// Orders bank package items by their virtual cash
public final class InAppBillingManager$ItemComparator<T> implements Comparator {
    @Override
    public final int compare(Object m1, Object m2) {
        // Ascending order, so items with the least virtual cash come first.
        return kotlin.comparisons.ComparisonsKt.compareValues(((BankPackageItem) m1).getVirtualCash(), ((BankPackageItem) m2).getVirtualCash());
    }
}
