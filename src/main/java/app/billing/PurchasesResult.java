package app.billing;

import com.android.billingclient.api.f_2;

import java.util.List;

/**
 * Holds a billing result paired with its purchase list; neither is checked for null.
 */
public final class PurchasesResult {
   private final List purchases;
   private final f_2 result;

   public PurchasesResult(f_2 result, List purchases) {
      this.purchases = purchases;
      this.result = result;
   }

   public final f_2 getResult() {
      return this.result;
   }

   public final List getPurchases() {
      return this.purchases;
   }
}
