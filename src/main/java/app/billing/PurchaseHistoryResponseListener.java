/*
 * Callback handed a BillingResult with a list of Purchase objects through
 * onPurchaseHistoryResponse.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchaseHistoryResponseListener {
   void onPurchaseHistoryResponse(BillingResult result, List<Purchase> purchases);
}
