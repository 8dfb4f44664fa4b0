/*
 * Callback that receives a BillingResult together with a purchase token string.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface ConsumeResponseListener {
   void onConsumeResponse(BillingResult result, String purchaseToken);
}
