package app.billing;

import com.android.billingclient.api.f_2;

/**
 * Reports a consume outcome together with the token it applied to.
 */
public interface ConsumeResponseListener {
   void onConsumeResponse(f_2 result, String purchaseToken);
}
