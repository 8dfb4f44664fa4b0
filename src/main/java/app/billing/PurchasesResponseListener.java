/*
 * Callback handed a BillingResult and a list of Purchase objects through onPurchasesResponse.
 */
package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface PurchasesResponseListener {
   void onPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
