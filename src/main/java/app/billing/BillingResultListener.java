/*
 * Callback that is handed one BillingResult through onResult.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface BillingResultListener {
   void onResult(BillingResult result);
}
