// Stand-in for Play Billing's com.android.billingclient.api.ProductDetailsResponseListener:
// receives the product details that the stand-in BillingClient finds.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
}
