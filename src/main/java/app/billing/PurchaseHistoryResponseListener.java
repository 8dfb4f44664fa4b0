package app.billing;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.f_2;

import java.util.List;

/**
 * Receives a billing result together with past purchases.
 */
public interface PurchaseHistoryResponseListener {
   void onPurchaseHistoryResponse(f_2 result, List<Purchase> purchases);
}
