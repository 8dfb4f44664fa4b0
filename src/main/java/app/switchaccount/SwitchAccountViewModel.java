/*
 * Turns switch-account actions into events on one LiveData that the UI observes, while the model
 * holds the accounts. Each public method sets one or more events in a fixed order. setValue must
 * run on the main thread and delivers each value at once to active observers; an inactive observer
 * later sees only the latest value. setSwitchAccountModel must come before refreshAccounts,
 * removeAccount or clearPassword, and login must come before clearPassword, because those methods
 * dereference fields that start null.
 */
package app.switchaccount;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.garvirio.gamecommon.baseGame.managers.RoomListener;

import app.ui.Account;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class SwitchAccountViewModel extends ViewModel {
   private final RoomListener cloudMessagingTokenRegister;
   private final MutableLiveData<SwitchAccountEvent> events;
   private SwitchAccountModel switchAccountModel;
   /**
    * Set by login and read by clearPassword; stays null until the first login call.
    */
   private Account accountRequestedToLogin;

   public SwitchAccountViewModel(RoomListener iCloudMessagingTokenRegister) {
      super();
      this.cloudMessagingTokenRegister = iCloudMessagingTokenRegister;
      this.events = new MutableLiveData<>();
   }

   public final LiveData<SwitchAccountEvent> getEvents() {
      return this.events;
   }

   public final void setSwitchAccountModel(SwitchAccountModel switchAccountModel) {
      this.switchAccountModel = switchAccountModel;
   }

   public final void refreshAccounts() {
      this.events.setValue(new SwitchAccountEvent.AccountsLoaded(this.switchAccountModel.getAccounts(), this.switchAccountModel.getCurrentAccount()));
   }

   /**
    * Removes the first account equal to the argument (nothing if it is absent) and keeps it as the
    * model's draft. It then emits ModelUpdated before AccountsLoaded. A uid of "987" reaches
    * onSessionTimeout as 987; a blank or non-numeric uid gives null from toLongOrNull and skips
    * that call.
    */
   public final void removeAccount(Account account) {
      this.switchAccountModel.getAccounts().remove(account);
      this.switchAccountModel.setDraftAccount(account);
      this.events.setValue(new SwitchAccountEvent.ModelUpdated(this.switchAccountModel));
      this.events.setValue(new SwitchAccountEvent.AccountsLoaded(this.switchAccountModel.getAccounts(), this.switchAccountModel.getCurrentAccount()));
      Number userId = StringsKt.toLongOrNull(account.getUid());
      if (userId != null) {
         long it = userId.longValue();
         this.cloudMessagingTokenRegister.onSessionTimeout(it);
      }

   }

   public final void cancelLogin() {
      this.events.setValue(SwitchAccountEvent.LoginCancelled.Instance);
   }

   /**
    * LoginStarted goes out before LoginRequested, and the account is recorded in between so a
    * later clearPassword can find it.
    */
   public final void login(Account account, String password) {
      this.events.setValue(SwitchAccountEvent.LoginStarted.Instance);
      this.accountRequestedToLogin = account;
      this.events.setValue(new SwitchAccountEvent.LoginRequested(account, password));
   }

   public final void showPasswordPrompt() {
      this.events.setValue(SwitchAccountEvent.PasswordPrompt.Instance);
   }

   /**
    * Blanks the stored password of the last requested account in place, then re-emits the list.
    * With a blank password, the adapter again treats a NORMAL account other than the current one
    * as needing a prompt.
    */
   public final void clearPassword() {
      this.accountRequestedToLogin.setPassword("");
      this.events.setValue(new SwitchAccountEvent.AccountsLoaded(this.switchAccountModel.getAccounts(), this.switchAccountModel.getCurrentAccount()));
   }

   /**
    * The private constructor means only the nested classes can extend this one, which gives a
    * closed set of event kinds that observers can match with instanceof.
    */
   public abstract static class SwitchAccountEvent {
      private SwitchAccountEvent() {
      }

      /**
       * Holds the model's list itself rather than a copy, so later removals show through this
       * event.
       */
      public static final class AccountsLoaded extends SwitchAccountViewModel.SwitchAccountEvent {
         private final ArrayList<Account> accounts;
         private final Account currentAccount;

         public AccountsLoaded(ArrayList<Account> accounts, Account currentAccount) {
            super();
            this.accounts = accounts;
            this.currentAccount = currentAccount;
         }

         public final ArrayList<Account> getAccounts() {
            return this.accounts;
         }

         public final Account getCurrentAccount() {
            return this.currentAccount;
         }
      }

      /**
       * Carries no data; one shared instance is created in the static block.
       */
      public static final class LoginCancelled extends SwitchAccountViewModel.SwitchAccountEvent {
         public static final SwitchAccountViewModel.SwitchAccountEvent.LoginCancelled Instance;

         private LoginCancelled() {
            super();
         }

         static {
            SwitchAccountViewModel.SwitchAccountEvent.LoginCancelled instance = new SwitchAccountViewModel.SwitchAccountEvent.LoginCancelled();
            Instance = instance;
         }
      }

      public static final class LoginRequested extends SwitchAccountViewModel.SwitchAccountEvent {
         private final Account account;
         private final String password;

         public LoginRequested(Account account, String password) {
            super();
            this.account = account;
            this.password = password;
         }

         public final Account getAccount() {
            return this.account;
         }

         public final String getPassword() {
            return this.password;
         }
      }

      public static final class LoginStarted extends SwitchAccountViewModel.SwitchAccountEvent {
         public static final SwitchAccountViewModel.SwitchAccountEvent.LoginStarted Instance;

         private LoginStarted() {
            super();
         }

         static {
            SwitchAccountViewModel.SwitchAccountEvent.LoginStarted instance = new SwitchAccountViewModel.SwitchAccountEvent.LoginStarted();
            Instance = instance;
         }
      }

      public static final class PasswordPrompt extends SwitchAccountViewModel.SwitchAccountEvent {
         public static final SwitchAccountViewModel.SwitchAccountEvent.PasswordPrompt Instance;

         private PasswordPrompt() {
            super();
         }

         static {
            SwitchAccountViewModel.SwitchAccountEvent.PasswordPrompt instance = new SwitchAccountViewModel.SwitchAccountEvent.PasswordPrompt();
            Instance = instance;
         }
      }

      /**
       * Holds the model itself, so after removeAccount its draft is the account just removed.
       */
      public static final class ModelUpdated extends SwitchAccountViewModel.SwitchAccountEvent {
         private final SwitchAccountModel switchAccountModel;

         public ModelUpdated(SwitchAccountModel switchAccountModel) {
            super();
            this.switchAccountModel = switchAccountModel;
         }

         public final SwitchAccountModel getSwitchAccountModel() {
            return this.switchAccountModel;
         }
      }
   }
}
