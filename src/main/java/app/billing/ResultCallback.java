package app.billing;

import com.android.billingclient.api.f_2;

/**
 * Callback with separate success and error paths for a billing result.
 */
public interface ResultCallback {
   void onSuccess(f_2 result);

   void onError();
}
