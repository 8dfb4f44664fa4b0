/*
 * Two-part callback: onSuccess receives a BillingResult, onError receives nothing.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

public interface ResultCallback {
   void onSuccess(BillingResult result);

   void onError();
}
