// Stand-in for Play Billing's com.android.billingclient.api.PurchasesUpdatedListener: told how a
// purchase flow of the stand-in BillingClient ended.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
