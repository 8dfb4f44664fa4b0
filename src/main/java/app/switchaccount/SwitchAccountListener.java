/*
 * Callbacks for a row position report, a row deletion and a login submission that carries a
 * password.
 */
package app.switchaccount;

import app.ui.Account;

public interface SwitchAccountListener {
   void onPositionChanged(int pos);

   void onRowDeleted(Account player);

   void onRowSubmitted(Account player, String password);

   public static final class DefaultImpls {
      /**
       * Default-argument bridge: when mask has the 2 bit set, the password becomes "", so mask 2
       * with a null password forwards "". A non-null handler throws instead.
       */
      public static void onRowSubmitted$default(SwitchAccountListener listener, Account player, String password, int mask, Object handler) {
         if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRowSubmitted");
         } else {
            if ((mask & 2) != 0) {
               password = "";
            }

            listener.onRowSubmitted(player, password);
         }
      }
   }
}
