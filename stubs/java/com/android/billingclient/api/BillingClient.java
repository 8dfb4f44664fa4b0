// Stand-in for Play Billing's com.android.billingclient.api.BillingClient (the billing service is
// not rebuilt here). It answers unpaid: its store lists each product asked for (ProductDetails.listed:
// the id as title, one price), a purchase flow ends without a purchase, and a query finds no purchase except those a test adds with addPurchaseForTest.
// Like the real client it answers on the main thread, after the call has returned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    /** Purchases owned and not yet consumed; only addPurchaseForTest puts one here. */
    private static final List<Purchase> ownedPurchases = Collections.synchronizedList(new ArrayList<>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: the next queries find this purchase owned until it is consumed. */
    public static void addPurchaseForTest(Purchase purchase) {
        ownedPurchases.add(purchase);
    }

    /** Test hook: drops every purchase that addPurchaseForTest added. */
    public static void clearPurchasesForTest() {
        ownedPurchases.clear();
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult result = currentResult();
        List<Purchase> purchases = ready ? new ArrayList<>(ownedPurchases) : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result = currentResult();
        List<ProductDetails> listed = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : ready ? params.getProductList() : new ArrayList<QueryProductDetailsParams.Product>()) {
            listed.add(ProductDetails.listed(product.getProductId(), product.getProductType()));
        }
        mainHandler.post(() -> listener.onProductDetailsResponse(result, listed));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        BillingResult result = currentResult();
        if (ready) {
            Purchase consumed = null;
            synchronized (ownedPurchases) {
                for (Purchase purchase : ownedPurchases) {
                    if (token.equals(purchase.getPurchaseToken())) {
                        consumed = purchase;
                        break;
                    }
                }
                ownedPurchases.remove(consumed);
            }
            if (consumed == null) {
                result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase has this token");
            }
        }
        BillingResult answer = result;
        mainHandler.post(() -> listener.onConsumeResponse(answer, token));
    }

    /** The flow is started and ends unpurchased: the listener is told USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = currentResult();
        if (ready && purchasesUpdatedListener != null) {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    new BillingResult(BillingResponseCode.USER_CANCELED, "The purchase flow ended unpurchased"), null));
        }
        return result;
    }

    private BillingResult currentResult() {
        return ready
                ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "The billing client is not connected");
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }
}
