/*
 * Lets the user type and confirm a new password and submits it. onCreate gets the fragment-scoped
 * NewPasswordViewModel and observes its PasswordState for the fragment's whole life. onViewCreated
 * wires the two EditControls, labels and click listeners, and observes the shared LoginViewModel
 * for the life of the view. Save reads both fields into changePassword, and a PasswordChanged
 * state passes the password on to LoginViewModel.confirmPassword, whose later events lead to
 * dialogs or loading. Views are found through findCachedView, an id-keyed cache whose entries
 * belong to one view tree, so it is cleared whenever that tree is discarded.
 */
package com.garvirio.gamecommon.baseGame.fragment.auth.newPassword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.PasswordStrengthControl;
import com.garvirio.gamecommon.baseGame.controls.QuestionButtonControl;
import com.garvirio.gamecommon.baseGame.controls.SpinnerControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;

import app.account.LoginViewModel;
import app.dialog.DialogManager;
import app.lobby.AppTypes;
import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.newpassword.NewPasswordCallback;
import app.newpassword.NewPasswordViewModel;
import app.text.AppUtils;
import app.text.InputValidator;
import app.text2.EditControlExtensionsKt;
import app.text2.ViewUtilsKt;
import app.analytics.Analytics;
import app.analytics.AnalyticsEvent2;

import java.util.LinkedHashMap;
import java.util.Map;

import base.BaseFragment;

public final class NewPasswordFragment extends BaseFragment implements View.OnFocusChangeListener {
    private NewPasswordViewModel newPasswordViewModel;
    /**
     * Holds views found under the current root view, keyed by resource id. Entries are only valid
     * for that root, so the map is emptied in clearFields and again after super.onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Static entry point that forwards to the private onRetry. Because it is public, code outside
     * this class can reach the retry path.
     */
    public static void retry(NewPasswordFragment this$0) {
        this$0.onRetry();
    }

    @Override // base.BaseFragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned view to the
        // container itself.
        return inflater.inflate(UiResourceIds.fragment_new_password, container, false);
    }

    /**
     * Empties and unfocuses both password fields and detaches the listeners that onViewCreated
     * installed. The cache is cleared first so every lookup here goes straight to the current
     * root.
     */
    private final void clearFields() {
        clearViewCache();
        EditControl editControlNewPassword = (EditControl) findCachedView(ViewIds2.editControlNewPassword);
        EditControlExtensionsKt.clearText(editControlNewPassword);
        editControlNewPassword.clearFocus();
        editControlNewPassword.setOnFocusChangeListener(null);
        // Undoes the addTextChangedListener registration from onViewCreated. Only the new-password
        // field carried the strength watcher.
        editControlNewPassword.removeTextChangedListener((PasswordStrengthControl) findCachedView(ViewIds2.passwordStrengthNewPassword));
        EditControl editControlReNewPassword = (EditControl) findCachedView(ViewIds2.editControlReNewPassword);
        EditControlExtensionsKt.clearText(editControlReNewPassword);
        editControlReNewPassword.clearFocus();
        editControlReNewPassword.setOnFocusChangeListener(null);
    }

    @Override // base.BaseFragment
    public void onDestroyView() {
        // clearFields runs before super.onDestroyView, while the root view is still reachable for
        // its lookups. The second clear afterwards drops anything cached during that teardown.
        clearFields();
        super.onDestroyView();
        clearViewCache();
    }

    @Override // base.BaseFragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EditControl editControlNewPassword = (EditControl) findCachedView(ViewIds2.editControlNewPassword);
        // Both fields are capped at 32 characters, through the method as it is spelled on
        // EditControl.
        editControlNewPassword.setMaxLenght(32);
        // The PasswordStrengthControl acts as a text watcher on the new-password field, so it
        // updates as the user types.
        editControlNewPassword.addTextChangedListener((PasswordStrengthControl) findCachedView(ViewIds2.passwordStrengthNewPassword));
        // This fragment is the focus listener for both fields. onFocusChange tells them apart by
        // comparing the view it receives.
        editControlNewPassword.setOnFocusChangeListener(this);
        EditControl editControlReNewPassword = (EditControl) findCachedView(ViewIds2.editControlReNewPassword);
        editControlReNewPassword.setMaxLenght(32);
        editControlReNewPassword.setOnFocusChangeListener(this);
        ((TextControl) findCachedView(ViewIds2.textTitleNewPassword)).setText(AppUtils.localizeUpperCase("new_password"));
        ((TextControl) findCachedView(ViewIds2.textTitleNewPassword)).setAllCaps(true);
        ((TextControl) findCachedView(ViewIds2.textLabelNewPassword)).setText(AppUtils.localizeUpperCase("new_password:"));
        ((TextControl) findCachedView(ViewIds2.textLabelConfirmPassword)).setText(AppUtils.localizeUpperCase("confirm_password:"));
        ((ButtonControl) findCachedView(ViewIds2.buttonSaveNewPassword)).setText(AppUtils.localizeUpperCase("save"));
        ((ImageControl) findCachedView(ViewIds2.imageBackNewPassword)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                NewPasswordFragment.onBackClicked(NewPasswordFragment.this, view2);
            }
        });
        ((QuestionButtonControl) findCachedView(ViewIds2.questionButtonNewPasswordNick)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                NewPasswordFragment.onPasswordTipClicked(NewPasswordFragment.this, view2);
            }
        });
        ((ButtonControl) findCachedView(ViewIds2.buttonSaveNewPassword)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view2) {
                NewPasswordFragment.onSaveClicked(NewPasswordFragment.this, view2);
            }
        });
        // Observing with the view lifecycle owner ties the subscription to the view's lifecycle.
        // emitAccountId runs after the observer is registered so the AccountId event reaches
        // onLoginEvent.
        getLoginViewModel().getState().observe(getViewLifecycleOwner(), new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                NewPasswordFragment.onLoginEvent(NewPasswordFragment.this, (LoginViewModel.LoginEvent) obj);
            }
        });
        getLoginViewModel().emitAccountId();
        // Sends a screen event each time the view is created, so it fires again if the view is
        // recreated.
        Analytics.track(new AnalyticsEvent2("newpassword"));
    }

    private static final void onBackClicked(NewPasswordFragment this$0, View view) {
        // Passing null with mask 1 leaves the first argument of LoginViewModel's navigateDefault
        // at its default value.
        LoginViewModel.navigateDefault$default(this$0.getLoginViewModel(), null, 1, null);
    }

    private static final void onPasswordTipClicked(NewPasswordFragment this$0, View view) {
        QuestionButtonControl questionButtonControl = (QuestionButtonControl) this$0.findCachedView(ViewIds2.questionButtonNewPasswordNick);
        // The localized tip is shown as a tooltip anchored on the question button itself.
        String LS = AppUtils.localize("password_tip_mobile");
        ViewUtilsKt.showTooltip(questionButtonControl, LS, questionButtonControl);
    }

    private static final void onSaveClicked(NewPasswordFragment this$0, View view) {
        this$0.submitNewPassword();
    }

    /**
     * An AccountId event passes the account id to the password view model as the nickname. A Clear
     * event is treated as a lost connection and offers a retry through NewPasswordCallback. Resume
     * follows the server's confirmation of the change.
     */
    private static final void onLoginEvent(NewPasswordFragment this$0, LoginViewModel.LoginEvent event) {
        if (event instanceof LoginViewModel.LoginEvent.AccountId) {
            NewPasswordViewModel newPasswordViewModel = this$0.newPasswordViewModel;
            // The account id comes from the emitAccountId call in onViewCreated. It is handed to
            // the password view model's NicknameRequest.
            newPasswordViewModel.NicknameRequest(((LoginViewModel.LoginEvent.AccountId) event).getAccountId());
        } else if (event instanceof LoginViewModel.LoginEvent.Clear) {
            // Shows the error dialog with the NETWORK_CONNECTION_LOST code and an empty message.
            // NewPasswordCallback is built with this fragment.
            DialogManager.getInstance().showErrorDialogWithListener(this$0.requireActivity(), AppTypes.ErrorCode.NETWORK_CONNECTION_LOST.getCode(), "", new NewPasswordCallback(this$0));
        } else if (event instanceof LoginViewModel.LoginEvent.Resume) {
            // The server kept the new password: it is shown, and the screen closes once this event
            // has been handed to every observer.
            DialogManager.getInstance().showPasswordChanged(this$0.requireActivity(), EditControlExtensionsKt.getTextOrEmpty((EditControl) this$0.findCachedView(ViewIds2.editControlNewPassword)));
            this$0.requireView().post(() -> this$0.getLoginViewModel().showLoading());
        }
    }

    private final void onRetry() {
        // Puts the login view model back into its idle state.
        getLoginViewModel().showIdle();
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View v, boolean hasFocus) {
        // Validation runs only when a field loses focus; gaining focus does nothing.
        if (!hasFocus) {
            if (v.equals((EditControl) findCachedView(ViewIds2.editControlNewPassword))) {
                InputValidator inputValidator = InputValidator.instance;
                EditControl editControlNewPassword = (EditControl) findCachedView(ViewIds2.editControlNewPassword);
                String password = EditControlExtensionsKt.getTextOrEmpty(editControlNewPassword);
                EditControl editControlNewPassword2 = (EditControl) findCachedView(ViewIds2.editControlNewPassword);
                // The new password is validated on its own. The result, a general error tip and an
                // incorrect-password message all go to applyValidationState.
                EditControlExtensionsKt.applyValidationState(editControlNewPassword2, inputValidator.validatePassword(password), AppUtils.localize("password_errortip"), AppUtils.localize("registration_incorrect_password"));
            } else if (v.equals((EditControl) findCachedView(ViewIds2.editControlReNewPassword))) {
                InputValidator inputValidator2 = InputValidator.instance;
                EditControl editControlNewPassword3 = (EditControl) findCachedView(ViewIds2.editControlNewPassword);
                String password = EditControlExtensionsKt.getTextOrEmpty(editControlNewPassword3);
                EditControl editControlReNewPassword = (EditControl) findCachedView(ViewIds2.editControlReNewPassword);
                String repeatedPassword = EditControlExtensionsKt.getTextOrEmpty(editControlReNewPassword);
                EditControl editControlReNewPassword2 = (EditControl) findCachedView(ViewIds2.editControlReNewPassword);
                // The confirmation check uses the text of both fields. The $default variant with
                // mask 4 leaves the third argument at its default, so only one tip is passed.
                EditControlExtensionsKt.applyValidationState$default(editControlReNewPassword2, inputValidator2.validateConfirmPassword(password, repeatedPassword), AppUtils.localize("repassword_errortip"), null, 4, null);
            }
        }
    }

    @Override // base.BaseFragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the view model to the fragment, not to its view. The same
        // instance therefore survives view recreation.
        NewPasswordViewModel newPasswordViewModel = new ViewModelProvider(this).get(NewPasswordViewModel.class);
        this.newPasswordViewModel = newPasswordViewModel;
        // The fragment, not the view lifecycle, is the owner here, so a state can arrive while
        // there is no view. For that reason onPasswordState null-checks every lookup, because
        // findCachedView returns null when getView is null.
        newPasswordViewModel.getState().observe(this, new Observer() {
            @Override // androidx.lifecycle.Observer
            public final void onChanged(Object obj) {
                NewPasswordFragment.onPasswordState(NewPasswordFragment.this, (NewPasswordViewModel.PasswordState) obj);
            }
        });
    }

    /**
     * Maps each PasswordState to the UI. ErrorState fills the error text, and ValidationFailed
     * marks both fields. Done swaps the Save button for the spinner, and PasswordChanged forwards
     * the password to the login view model. Any other state is ignored.
     */
    private static final void onPasswordState(NewPasswordFragment this$0, NewPasswordViewModel.PasswordState passwordState) {
        if (passwordState instanceof NewPasswordViewModel.PasswordState.ErrorState) {
            TextControl textControl = (TextControl) this$0.findCachedView(ViewIds2.textErrorNewPassword);
            if (textControl != null) {
                textControl.setText(((NewPasswordViewModel.PasswordState.ErrorState) passwordState).getMessage());
            }
        } else if (passwordState instanceof NewPasswordViewModel.PasswordState.ValidationFailed) {
            EditControl editControlNewPassword = (EditControl) this$0.findCachedView(ViewIds2.editControlNewPassword);
            if (editControlNewPassword != null) {
                EditControlExtensionsKt.applyValidationState(editControlNewPassword, ((NewPasswordViewModel.PasswordState.ValidationFailed) passwordState).getNewPasswordValidation(), AppUtils.localize("password_errortip"), AppUtils.localize("registration_incorrect_password"));
            }
            EditControl editControlReNewPassword = (EditControl) this$0.findCachedView(ViewIds2.editControlReNewPassword);
            if (editControlReNewPassword != null) {
                EditControlExtensionsKt.applyValidationState$default(editControlReNewPassword, ((NewPasswordViewModel.PasswordState.ValidationFailed) passwordState).getReNewPasswordValidation(), AppUtils.localize("repassword_errortip"), null, 4, null);
            }
        } else if (passwordState instanceof NewPasswordViewModel.PasswordState.Done) {
            SpinnerControl spinnerControl = (SpinnerControl) this$0.findCachedView(ViewIds2.spinnerNewPassword);
            if (spinnerControl != null) {
                spinnerControl.setVisibility(View.VISIBLE);
            }
            ButtonControl buttonControl = (ButtonControl) this$0.findCachedView(ViewIds2.buttonSaveNewPassword);
            if (buttonControl != null) {
                // INVISIBLE hides the button but keeps its layout space, so the surrounding layout
                // does not shift.
                buttonControl.setVisibility(View.INVISIBLE);
            }
        } else if (passwordState instanceof NewPasswordViewModel.PasswordState.PasswordChanged) {
            // Passes the password to the login flow, whose later events arrive in onLoginEvent.
            this$0.getLoginViewModel().confirmPassword(((NewPasswordViewModel.PasswordState.PasswordChanged) passwordState).getPassword());
        }
    }

    /**
     * Hides the keyboard, then passes both field texts to changePassword, using an empty string
     * when a field has no text. Outcomes come back through the PasswordState observer.
     */
    private final void submitNewPassword() {
        AppUtils.hideKeyboard(requireActivity());
        NewPasswordViewModel newPasswordViewModel = this.newPasswordViewModel;
        EditControl editControlNewPassword = (EditControl) findCachedView(ViewIds2.editControlNewPassword);
        String password = EditControlExtensionsKt.getTextOrEmpty(editControlNewPassword);
        EditControl editControlReNewPassword = (EditControl) findCachedView(ViewIds2.editControlReNewPassword);
        newPasswordViewModel.changePassword(password, EditControlExtensionsKt.getTextOrEmpty(editControlReNewPassword));
    }

    /**
     * Returns the cached view if there is one; otherwise it searches the current root. Only a
     * non-null result is cached, so an id that is not found is searched again on the next call.
     * The method returns null when there is no root or the id is absent.
     */
    public View findCachedView(int id) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root != null) {
                findViewById = root.findViewById(id);
            } else {
                findViewById = null;
            }
            if (findViewById != null) {
                map.put(Integer.valueOf(id), findViewById);
                return findViewById;
            }
            return null;
        }
        return view;
    }

    @Override // base.BaseFragment
    public void clearViewCache() {
        // Forgets every cached view so that no lookup returns a view from a discarded tree.
        this.viewCache.clear();
    }
}
