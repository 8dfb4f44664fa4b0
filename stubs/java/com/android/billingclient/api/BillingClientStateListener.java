// Stand-in for Play Billing's com.android.billingclient.api.BillingClientStateListener: told when
// the stand-in BillingClient's connection is set up or lost.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
