/*
 * Callback that receives a BillingResult and a list of ProductDetails through
 * onProductDetailsResponse.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface ProductDetailsResponseListener {
   void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList);
}
