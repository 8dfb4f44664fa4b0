package app.billing;

import com.android.billingclient.api.b_2;

/**
 * Callback that receives a single billing result object.
 */
public interface BillingResultListener {
   void onResult(b_2 result);
}
