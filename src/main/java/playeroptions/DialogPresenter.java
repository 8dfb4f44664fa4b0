/*
 * Extends the base player options handler so that three actions also notify a dialog listener.
 * Each override first runs the base behaviour and then, only when the player state is non-null,
 * calls one listener method: copyNick reports a dismissal, openChat a shown dialog and reportAbuse
 * a cancel. ListenerDefaults forwards the listener's default methods to PlayerOptionsDefaults.
 */
package playeroptions;

import android.os.Bundle;

import app.dialog.DialogManager;

import app.lobby.AppTypes;

import app.network.MessageDispatcher;

import app.ui.Player2;

import kotlin.jvm.internal.Intrinsics;

public final class DialogPresenter extends PlayerTableOptionsHandler {
   private final DialogListener dialogListener;
 
   public DialogPresenter(MessageDispatcher communicationManager, DialogManager dialogManager, DialogListener listener) {
      // The super constructor runs before the null checks below, so a null argument reaches the
      // base class before it is rejected.
      super(communicationManager, dialogManager, listener);
      Intrinsics.checkNotNullParameter(communicationManager, "communicationManager");
      Intrinsics.checkNotNullParameter(dialogManager, "dialogManager");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.dialogListener = listener;
   }
 
   @Override
   public void copyNick(Player2 state) {
      super.copyNick(state);
      // A null state still passes through the base handler, and only the listener call is skipped.
      if (state != null) {
         this.dialogListener.onDialogDismissed(state);
      }

   }
 
   @Override
   public void openChat(Player2 state) {
      super.openChat(state);
      if (state != null) {
         this.dialogListener.onDialogShown(state);
      }
 
   }
 
   @Override
   public void reportAbuse(Player2 state) {
      super.reportAbuse(state);
      if (state != null) {
         this.dialogListener.onDialogCancel(state);
      }
 
   }
 
   public interface DialogListener extends PlayerOptionsListener {
      void onDialogCancel(Player2 state);
 
      void onDialogDismissed(Player2 state);
 
      void onDialogShown(Player2 state);
 
      public static final class ListenerDefaults {
         public static boolean isTabOpenDefault(DialogListener listener) {
            return PlayerOptionsDefaults.isTabOpenDefault(listener);
         }
 
         public static void showSubMenuDefault(DialogListener listener, AppTypes.Screen menuId, Bundle bundle) {
            // Both arguments are rejected when null, while the listener itself is not checked.
            Intrinsics.checkNotNullParameter(menuId, "menuId");
            Intrinsics.checkNotNullParameter(bundle, "bundle");
            PlayerOptionsDefaults.showSubMenuDefault(listener, menuId, bundle);
         }
      }
   }
}
