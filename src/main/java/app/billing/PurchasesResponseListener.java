package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;

import java.util.List;

/**
 * Receives a billing result together with the current purchases.
 */
public interface PurchasesResponseListener {
   void onPurchasesResponse(f_2 result, List<Purchase> purchases);
}
