/*
 * Immutable pair of a BillingResult and a raw List of purchases; the list reference is stored as
 * given, so later changes to that list show through.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public final class PurchasesResult {
   private final List purchases;
   private final BillingResult result;

   public PurchasesResult(BillingResult result, List purchases) {
      this.purchases = purchases;
      this.result = result;
   }

   public final BillingResult getResult() {
      return this.result;
   }

   public final List getPurchases() {
      return this.purchases;
   }
}
