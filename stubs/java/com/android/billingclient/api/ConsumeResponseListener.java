// Stand-in for Play Billing's com.android.billingclient.api.ConsumeResponseListener: told whether
// the stand-in BillingClient consumed the purchase with the given token.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
