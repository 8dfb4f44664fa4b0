/*
 * Holds the saved accounts, the current account and a replaceable draft account. Only the list and
 * the current account take part in equals, hashCode and toString, so two models that differ only
 * in their draft compare equal. The list is held by reference, so callers that edit getAccounts()
 * change this model directly.
 */
package app.switchaccount;

import app.ui.Account;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SwitchAccountModel {
   private final ArrayList<Account> accounts;
   private final Account currentAccount;
   private Account draftAccount;

   public SwitchAccountModel(ArrayList<Account> accounts, Account currentAccount) {
      this.accounts = accounts;
      this.currentAccount = currentAccount;
      // The draft starts as a placeholder Account until setDraftAccount replaces it.
      this.draftAccount = new Account(null, null, null, null, 0L, 0L, (short)0, (short)0, null, null, null, null, null, null, (short)0, 32767, null);
   }

   public final Account getDraftAccount() {
      return this.draftAccount;
   }

   public final void setDraftAccount(Account draftAccount) {
      this.draftAccount = draftAccount;
   }

   public final ArrayList<Account> getAccounts() {
      return this.accounts;
   }

   public final Account getCurrentAccount() {
      return this.currentAccount;
   }

   /**
    * Returns true if the draft's nick or uid is non-blank. For example, nick "" with uid "42"
    * gives true, while both empty or whitespace-only gives false.
    */
   public final boolean hasCredentials() {
      String value = this.draftAccount.getAccountNick();
      boolean result;
      if (StringsKt.isBlank(value)) {
         value = this.draftAccount.getUid();
         if (StringsKt.isBlank(value)) {
            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   @Override
   public String toString() {
      return "SwitchAccountModel(accounts=" + this.accounts + ", currentAccount=" + this.currentAccount + ")";
   }

   @Override
   public int hashCode() {
      // currentAccount must be non-null here, or hashCode throws NullPointerException; equals
      // accepts nulls through Intrinsics.areEqual.
      int result = this.accounts.hashCode();
      return result * 31 + this.currentAccount.hashCode();
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SwitchAccountModel)) {
         return false;
      } else {
         SwitchAccountModel model = (SwitchAccountModel)other;
         if (!Intrinsics.areEqual(this.accounts, model.accounts)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.currentAccount, model.currentAccount);
         }
      }
   }
}
