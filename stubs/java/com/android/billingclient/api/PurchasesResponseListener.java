// Stand-in for Play Billing's com.android.billingclient.api.PurchasesResponseListener: receives the
// owned purchases that the stand-in BillingClient finds.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
