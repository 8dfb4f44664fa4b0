/*
 * Runs a login screen: onCreate gets the view model and observes its event stream for the whole
 * fragment lifetime, onCreateView inflates the layout, wraps the controls in LoginViews and
 * attaches listeners, and onViewCreated observes a second state stream and asks the view model to
 * emit login data. User actions such as the login button, the IME Go key, the remember switches
 * and the nick list are passed to the view model. Its events come back through onLoginState, which
 * updates controls, toggles input and issues the actual login calls. The password text watcher,
 * the event handler and the submit path share the stored password and the input and focus flags.
 * onDestroyView unbinds listeners and drops LoginViews, so most handlers that touch views first
 * check loginViews for null.
 */
package com.garvirio.gamecommon.baseGame.fragment.auth.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.garvirio.gamecommon.baseGame.controls.AutocompleteControl;
import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.SpinnerControl;
import com.garvirio.gamecommon.baseGame.controls.SwitchControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;

import app.text.AppUtils;
import app.text.ColorPalette;

import app.main.DrawableIds;
import app.main.ResourceIds;
import app.main.UiResourceIds;
import app.main.ViewIds;

import app.ui.NickListAdapter;
import app.ui.ThreadUtils;

import app.text2.EditControlExtensionsKt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.analytics.Analytics;
import app.analytics.AnalyticsEvent;

import app.account.LoginViewModel.LoginEvent.LoginDataLoaded;

import kotlin.jvm.internal.DefaultConstructorMarker;

import base.BaseFragment;

import kotlin.text.StringsKt;

import app.login.LoginViewModel;
import app.login.LoginViewModel.LoginEvent;

import com.facebook.CallbackManager;

public final class LoginFragment extends BaseFragment implements View.OnKeyListener,
    AdapterView.OnItemClickListener, TextView.OnEditorActionListener,
    View.OnFocusChangeListener {

  /**
   * Milliseconds before input is turned back on after a Loading event disables it: 2000 ms, so two
   * seconds.
   */
  private static final int RESTORE_DELAY = 2000;
  private LoginViewModel loginViewModel;
  private LoginViews loginViews;
  private NickListAdapter nickAdapter;
  /**
   * Password supplied by a PasswordPrefilled event. While it is non-blank the field shows only a
   * mask and login uses this value; the text watcher resets it to empty as soon as the user types.
   */
  private String password = "";
  /**
   * Tracks the enabled state last applied to the controls. It starts true, and setInputEnabled
   * touches the views only when the requested state differs from it.
   */
  private boolean inputEnabled = true;
  /**
   * Holds the anonymous text watcher once it has rewritten the field, so it can be detached and
   * re-attached around its own setText calls and removed in releaseViews.
   */
  private TextWatcher passwordWatcher;
  /**
   * Set when the password field loses focus. The next non-empty change then replaces the whole
   * field content with the newly typed characters, and the watcher resets the flag.
   */
  private boolean focusLost;

  /**
   * Only ever cleared, in clearViewCache, which runs when the view is destroyed.
   */
  public Map<Integer, View> viewCache = new LinkedHashMap<>();

  /**
   * Detaches the click, switch, touch and key listeners and empties the password field. The field
   * is cleared while the watcher is still attached, which is harmless because the watcher ignores
   * empty text. Dropping loginViews makes later events skip their view updates.
   */
  private void releaseViews() {
    nickAdapter = null;
    if (loginViews != null) {
      loginViews.getButtonControlLogin().setOnClickListener(null);
      loginViews.getRemindPasswordLink().setOnClickListener(null);
      loginViews.getRegisterLink().setOnClickListener(null);
      loginViews.getButtonControlFbLogin().setOnClickListener(null);
      loginViews.getImageControlDismiss().setOnClickListener(null);
      loginViews.getSwitchControlNick().setOnCheckedChangeListener(null);
      loginViews.getSwitchControlPassword().setOnCheckedChangeListener(null);
      loginViews.getAutocompleteControlNick().setOnTouchListener(null);
      loginViews.getAutocompleteControlNick().setOnKeyListener(null);
      EditControl editControlPassword = loginViews.getEditControlPassword();
      EditControlExtensionsKt.clearText(editControlPassword);
      editControlPassword.clearFocus();
      editControlPassword.setOnFocusChangeListener(null);
      editControlPassword.setOnEditorActionListener(null);
      editControlPassword.removeTextChangedListener(passwordWatcher);
      passwordWatcher = null;
    }
    loginViews = null;
  }

  /**
   * Sends nothing unless both the nick field and the password field hold text. The nick is
   * trimmed; the view model receives the typed password and the stored prefilled one, and its
   * LoginSubmitted event later picks which one to use.
   */
  private void submitLogin() {
    if (loginViews != null) {
      if (((loginViews.getAutocompleteControlNick()).getText().toString()).length() > 0
          && EditControlExtensionsKt.getTextOrEmpty(loginViews.getEditControlPassword()).length()
          > 0) {
        loginViewModel
            .submitLogin(StringsKt.trim(loginViews.getAutocompleteControlNick().getText()).toString(),
                EditControlExtensionsKt.getTextOrEmpty(loginViews.getEditControlPassword()),
                password);
      }
    }
  }

  /**
   * Dispatches each view-model event by its concrete type. Branches that write to controls check
   * loginViews because this observer is bound to the fragment, not its view, and can fire while no
   * view exists.
   */
  private static final void onLoginState(LoginFragment fragment, LoginEvent pEvent) {
    if (pEvent instanceof LoginEvent.Loading) {
      // The view model sends Loading(false) as a request goes out (submitLogin, resetLoginState)
      // and Loading(true) once the answer arrives (showLoading), so the flag is the input state.
      fragment.setInputEnabled(((LoginEvent.Loading) pEvent).isLoading());
      // Once input is off, a delayed task turns it back on after RESTORE_DELAY, whatever events
      // arrive in between.
      if (!fragment.inputEnabled) {
        ThreadUtils.postDelayed(() -> restoreInput(fragment), RESTORE_DELAY);
      }
    } else if (pEvent instanceof LoginEvent.LoginSubmitted) {
      // A non-blank stored password means the field only shows the mask, so login uses the stored
      // value with the flag true. Otherwise it uses the typed password from the event with the
      // flag false.
      if (!StringsKt.isBlank(fragment.password)) {
        fragment.getLoginViewModel()
            .login(((LoginEvent.LoginSubmitted) pEvent).getNick(), fragment.password, true);
      } else {
        fragment.getLoginViewModel()
            .login(((LoginEvent.LoginSubmitted) pEvent).getNick(),
                ((LoginEvent.LoginSubmitted) pEvent).getPassword(),
                false);
      }
    } else if (pEvent instanceof LoginEvent.NicksUpdated) {
      fragment.showNickSuggestions(((LoginEvent.NicksUpdated) pEvent).getNicks());
    } else if (pEvent instanceof LoginEvent.RememberFlagsChanged) {
      if (fragment.loginViews != null) {
        fragment.loginViews.getSwitchControlNick()
            .setChecked(((LoginEvent.RememberFlagsChanged) pEvent).isNickRemembered());
        fragment.loginViews.getSwitchControlPassword()
            .setChecked(((LoginEvent.RememberFlagsChanged) pEvent).isPasswordRemembered());
      }
    } else if (pEvent instanceof LoginEvent.NickSelected) {
      if (fragment.loginViews != null && fragment.loginViews.getAutocompleteControlNick() != null) {
        fragment.loginViews.getAutocompleteControlNick()
            .setText(((LoginEvent.NickSelected) pEvent).getNick());
      }
    } else if (pEvent instanceof LoginEvent.PasswordPrefilled) {
      // Skipped without a view, so neither the mask nor the stored password is set in that case.
      if (fragment.loginViews != null) {
        // A stored password is only shown as a mask; the real value is kept in the field.
        fragment.loginViews.getEditControlPassword()
            .setText(!StringsKt.isBlank(((LoginEvent.PasswordPrefilled) pEvent).getPassword())
                ? "********"
                : "");
        // Puts the caret at the end of the text, at position 8 for the eight-character mask or 0
        // for an empty field, so typing appends.
        fragment.loginViews.getEditControlPassword()
            .setSelection(EditControlExtensionsKt.getTextOrEmpty(
                fragment.loginViews.getEditControlPassword()).length());
        // Assigned only after setText. On a first prefill the stored password is still empty
        // during the mask's text change, so the watcher does not treat the mask as typed input.
        fragment.password = ((LoginEvent.PasswordPrefilled) pEvent).getPassword();
      }
    } else if (pEvent instanceof LoginEvent.LoginDataUpdated) {
      fragment.getLoginViewModel()
          .setLoginData(((LoginEvent.LoginDataUpdated) pEvent).getLoginData());
    } else if (pEvent instanceof LoginEvent.NickRemoved) {
      fragment.getLoginViewModel()
          .removeNick(((LoginEvent.NickRemoved) pEvent).getNick());
    } else if (pEvent instanceof LoginEvent.ResetState) {
      // Objects.requireNonNull throws NullPointerException here if no host is available, so the
      // view model call is never reached with null.
      CallbackManager facebookHost = fragment.getFacebookHost();
      Objects.requireNonNull(facebookHost);
      fragment.getLoginViewModel()
          .loginWithFacebook(fragment, facebookHost);
    }
  }

  /**
   * Runs from the delayed task posted in onLoginState and re-enables every control.
   */
  private static final void restoreInput(LoginFragment fragment) {
    fragment.setInputEnabled(true);
  }

  private static final void onRegisterClick(LoginFragment fragment, View view) {
    fragment.getLoginViewModel().showRegister();
  }

  private static final void onFbLoginClick(LoginFragment fragment, View view) {
    fragment.loginViewModel.resetLoginState();
  }

  /**
   * Hides the keyboard first, then navigates through the default-argument bridge so the
   * navigation's optional argument takes its default.
   */
  private static final void onDismissClick(LoginFragment fragment, View view) {
    AppUtils.hideKeyboard(fragment.requireActivity());
    app.account.LoginViewModel.navigateDefault$default(fragment.getLoginViewModel(), null, 1, null);
  }

  /**
   * Remembering a password requires remembering the nick. Unchecking the nick switch unchecks the
   * password switch, which fires that switch's listener and tells the view model. The listeners
   * reach a fixed point with no loop: unchecked nick leads to unchecked password, which leaves the
   * nick switch alone.
   */
  private static final void onRememberNickChanged(LoginFragment fragment, final SwitchControl switchControlNick, LoginViews loginViews, CompoundButton buttonView, boolean isChecked) {
    fragment.loginViewModel.setRememberNick(isChecked);
    if (isChecked) {
      switchControlNick.setTextColor(ColorPalette.getColor2(ResourceIds.switchTextChecked));
    } else {
      switchControlNick.setTextColor(ColorPalette.getColor2(ResourceIds.switchTextUnchecked));
      loginViews.getSwitchControlPassword().setChecked(false);
    }
  }

  /**
   * Mirror of the nick rule: checking the password switch checks the nick switch, whose listener
   * then records the nick flag and recolours it.
   */
  private static final void onRememberPasswordChanged(LoginFragment fragment, LoginViews loginViews, CompoundButton buttonView, boolean isChecked) {
    fragment.loginViewModel.setRememberPassword(isChecked);
    if (isChecked) {
      loginViews.getSwitchControlPassword().setTextColor(ColorPalette.getColor2(ResourceIds.switchTextChecked));
      loginViews.getSwitchControlNick().setChecked(true);
    } else {
      loginViews.getSwitchControlPassword().setTextColor(ColorPalette.getColor2(ResourceIds.switchTextUnchecked));
    }
  }

  /**
   * Any touch opens the suggestion drop-down. Returning false lets the field still take focus and
   * place the cursor.
   */
  private static final boolean onNickTouch(LoginViews loginViews, View v, MotionEvent event) {
    loginViews.getAutocompleteControlNick().showDropDown();
    return false;
  }

  private static final void onLoginClick(LoginFragment fragment, View view) {
    AppUtils.hideKeyboard(fragment.requireActivity());
    fragment.submitLogin();
  }

  private static final void onRemindPasswordClick(LoginFragment fragment, View view) {
    fragment.getLoginViewModel().showRemindPassword();
  }

  /**
   * Loaded data is handed to the view model before loadInitialState, so the initial state is built
   * from that data. Any other event only triggers showLoading.
   */
  private static final void onAuthResult(LoginFragment fragment, app.account.LoginViewModel.LoginEvent event) {
    if (event instanceof LoginDataLoaded) {
      fragment.loginViewModel.setLoginData(((LoginDataLoaded) event).getLoginData());
      fragment.loginViewModel.loadInitialState();
    } else {
      fragment.loginViewModel.showLoading();
    }
  }

  /**
   * The login button and the spinner swap visibility. INVISIBLE rather than GONE keeps the
   * button's space, so the layout does not shift while loading.
   */
  private void setInputEnabled(boolean state) {
    if (inputEnabled != state) {
      inputEnabled = state;
      if (loginViews != null) {
        loginViews.getAutocompleteControlNick().setEnabled(inputEnabled);
        loginViews.getSwitchControlNick().setEnabled(inputEnabled);
        loginViews.getEditControlPassword().setEnabled(inputEnabled);
        loginViews.getSwitchControlPassword().setEnabled(inputEnabled);
        loginViews.getButtonControlLogin().setEnabled(inputEnabled);
        loginViews.getButtonControlLogin()
            .setVisibility(inputEnabled ? View.VISIBLE : View.INVISIBLE);
        loginViews.getSpinner()
            .setVisibility(inputEnabled ? View.INVISIBLE : View.VISIBLE);
        loginViews.getRemindPasswordLink().setEnabled(inputEnabled);
        loginViews.getRegisterLink().setEnabled(inputEnabled);
        loginViews.getButtonControlFbLogin().setEnabled(inputEnabled);
      }
    }
  }

  /**
   * Builds a fresh adapter for every update instead of changing the old one. Its item callback
   * routes to onNickSelected with the row index and nick.
   */
  private void showNickSuggestions(ArrayList<String> nicks) {
    nickAdapter = new NickListAdapter(getContext(), nicks, (index, pNick) ->
        onNickSelected(this, index, pNick));
    if (loginViews != null && loginViews.getAutocompleteControlNick() != null) {
      loginViews.getAutocompleteControlNick().setAdapter(nickAdapter);
    }
  }

  /**
   * The adapter callback removes the given nick from the view model's list, then refreshes the
   * current adapter if one exists.
   */
  private static final void onNickSelected(LoginFragment fragment, int pIndex, String pNick) {
    fragment.loginViewModel.removeNick(pNick);
    if (fragment.nickAdapter != null) {
      fragment.nickAdapter.notifyDataSetChanged();
    }
  }

  /**
   * Registers the fragment itself as the editor-action and focus listener, so IME Go and focus
   * loss on this field reach onEditorAction and onFocusChange.
   */
  private void setupPasswordWatcher(final EditControl control) {
    control.setOnEditorActionListener(this);
    control.setOnFocusChangeListener(this);
    control.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Typing over a prefilled password (or after leaving the field) replaces the whole
        // content with just the newly typed characters.
        if (charSequence.length() > 0 && (password.length() > 0 || focusLost)) {
          password = "";
          // Clearing first still calls this watcher, but with empty text, so the length check
          // stops it from recursing.
          control.setText("");
          passwordWatcher = this;
          // The watcher is detached while the typed characters are written back, so that setText
          // does not re-enter this method. It is re-attached just after.
          control.removeTextChangedListener(passwordWatcher);
          control.setText(charSequence.subSequence(start, start + count));
          control.setSelection(count);
          control.addTextChangedListener(passwordWatcher);
          focusLost = false;
        }
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Every control is looked up once and held in LoginViews, so listeners and event handlers
    // reach them without further findViewById calls.
    final View containerLayout = inflater.inflate(UiResourceIds.fragmentLogin, container, false);
    final TextControl textControl = containerLayout.findViewById(ViewIds.textControlLoginTitle);
    final ImageControl imageControl = containerLayout.findViewById(ViewIds.imageControlDismiss);
    final TextControl textControl2 = containerLayout.findViewById(ViewIds.textControlNick);
    final SwitchControl switchControl = containerLayout.findViewById(ViewIds.switchControlNick);
    final AutocompleteControl autocompleteControl = containerLayout.findViewById(ViewIds.autocompleteControlNick);
    final TextControl textControl3 = containerLayout.findViewById(ViewIds.textControlPassword);
    final SwitchControl switchControl2 = containerLayout.findViewById(ViewIds.switchControlPassword);
    final EditControl editControl = containerLayout.findViewById(ViewIds.editControlPassword);
    final ButtonControl buttonControl = containerLayout.findViewById(ViewIds.buttonControlLogin);
    final SpinnerControl spinnerControl = containerLayout.findViewById(ViewIds.spinner);
    final TextControl textControl4 = containerLayout
        .findViewById(ViewIds.remindPasswordLink);
    final TextControl textControl5 = containerLayout.findViewById(ViewIds.textControlNoAccount);
    final TextControl textControl6 = containerLayout.findViewById(ViewIds.registerLink);
    final ButtonControl buttonControl2 = containerLayout.findViewById(ViewIds.buttonControlFbLogin);
    loginViews = new LoginViews(textControl, imageControl, textControl2, switchControl,
        autocompleteControl, textControl3, switchControl2, editControl, buttonControl,
        spinnerControl, textControl4, textControl5, textControl6, buttonControl2);
    loginViews.getButtonControlLogin().setText(AppUtils.localize("login"));
    loginViews.getButtonControlLogin().setOnClickListener((v) ->
        onLoginClick(this, v));
    loginViews.getRemindPasswordLink().setText(AppUtils.localize("dont_you_remember_password"));
    loginViews.getRemindPasswordLink()
        .setOnClickListener((v) -> onRemindPasswordClick(this, v));
    loginViews.getRegisterLink().setText(AppUtils.localize("register"));
    loginViews.getRegisterLink()
        .setOnClickListener((v) -> onRegisterClick(this, v));
    loginViews.getButtonControlFbLogin().setOnClickListener((v) ->
        onFbLoginClick(this, v));
    loginViews.getImageControlDismiss()
        .setOnClickListener((v) -> onDismissClick(this, v));
    loginViews.getSwitchControlNick()
        .setText(AppUtils.localize("remember_nick"));
    // Passes the looked-up switch itself as well as LoginViews; both refer to the same nick
    // switch.
    loginViews.getSwitchControlNick().setOnCheckedChangeListener((compoundButton, state) ->
        onRememberNickChanged(this, switchControl, loginViews, compoundButton, state));
    loginViews.getSwitchControlPassword()
        .setText(AppUtils.localize("remember_password"));
    loginViews.getSwitchControlPassword().setOnCheckedChangeListener((compoundButton, state) ->
        onRememberPasswordChanged(this, loginViews, compoundButton, state));
    loginViews.getAutocompleteControlNick().setOnKeyListener(this);
    loginViews.getAutocompleteControlNick().setOnItemClickListener(this);
    // Nick input is capped at 14 characters and, further down, the password at 32.
    loginViews.getAutocompleteControlNick().setMaxLenght(14);
    // With a threshold of 0, suggestions can show before any character is typed, matching the
    // drop-down forced open on touch.
    loginViews.getAutocompleteControlNick().setThreshold(0);
    loginViews.getAutocompleteControlNick()
        .setDropDownBackgroundResource(DrawableIds.dropDownBackground);
    loginViews.getAutocompleteControlNick().setOnTouchListener((v, event) ->
        onNickTouch(loginViews, v, event));
    loginViews.getEditControlPassword().setMaxLenght(32);
    setupPasswordWatcher(loginViews.getEditControlPassword());
    loginViews.getTextControlLoginTitle().setText(AppUtils.localize("logging"));
    loginViews.getTextControlNick().setText(AppUtils.localize("nick:"));
    loginViews.getTextControlPassword().setText(AppUtils.localize("password:"));
    loginViews.getTextControlNoAccount().setText(AppUtils
        .localize("dont_you_have_account"));
    return containerLayout;
  }

  @Override
  public void onDestroyView() {
    // Releases the views before the superclass teardown and clears the cache afterwards.
    releaseViews();
    super.onDestroyView();
    clearViewCache();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The observer is tied to the view lifecycle, so it stops when the view is destroyed. It is
    // registered before emitLoginData so the data emitted next reaches onAuthResult.
    getLoginViewModel().getState().observe(getViewLifecycleOwner(), event -> onAuthResult(this, event));
    getLoginViewModel().emitLoginData();
    Analytics.track(new AnalyticsEvent("login"));
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // The Go key acts like the login button: it hides the keyboard, submits and consumes the
    // event. Other actions return false so default handling continues.
    if (actionId == EditorInfo.IME_ACTION_GO) {
      AppUtils.hideKeyboard(requireActivity());
      submitLogin();
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    // Only the loss of focus is recorded; gaining focus leaves the flag alone, and only the text
    // watcher clears it.
    if (!hasFocus) {
      focusLost = true;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Reads the nick from the field's current text rather than from the clicked position or row
    // id.
    if (loginViews != null) {
      loginViewModel.onNickSelected(loginViews.getAutocompleteControlNick()
          .getText().toString());
    }
  }

  @Override
  public boolean onKey(View view, int keyCode, KeyEvent event) {
    // Runs on every key event for the nick field, both down and up, and asks whether the nick is
    // remembered. Returning false lets the key still edit the text.
    if (loginViews != null && Objects.equals(view, loginViews.getAutocompleteControlNick())) {
      loginViewModel.checkNickRemembered(loginViews.getAutocompleteControlNick().getText().toString());
    }
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view model is scoped to this fragment, so it outlives view recreation. Its event
    // observer is bound to the fragment lifecycle, not the view's.
    loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    loginViewModel.getStateLiveData().observe(this, event -> onLoginState(this, event));
  }

  @Override
  public void clearViewCache() {
    viewCache.clear();
  }

  /**
   * Holds the fourteen controls of the login layout. They are set once in the constructor and read
   * only through getters.
   */
  public static final class LoginViews {
    private final TextControl loginTitle;
    private final ImageControl dismissImage;
    private final TextControl nickText;
    private final SwitchControl rememberNickSwitch;
    private final AutocompleteControl nickAutocomplete;
    private final TextControl passwordText;
    private final SwitchControl rememberPasswordSwitch;
    private final EditControl passwordEdit;
    private final ButtonControl loginButton;
    private final SpinnerControl spinner;
    private final TextControl remindPasswordLink;
    private final TextControl noAccountText;
    private final TextControl registerLink;
    private final ButtonControl fbLoginButton;

    public LoginViews(
        TextControl textControlLoginTitle, ImageControl imageControlDismiss,
        TextControl textControlNick, SwitchControl switchControlNick,
        AutocompleteControl autocompleteControlNick, TextControl textControlPassword,
        SwitchControl switchControlPassword, EditControl editControlPassword,
        ButtonControl buttonControlLogin, SpinnerControl spinnerControl,
        TextControl linkTextView, TextControl textViewNoAccount,
        TextControl registerLinkTextView, ButtonControl buttonControlFbLogin) {
      this.loginTitle = textControlLoginTitle;
      this.dismissImage = imageControlDismiss;
      this.nickText = textControlNick;
      this.rememberNickSwitch = switchControlNick;
      this.nickAutocomplete = autocompleteControlNick;
      this.passwordText = textControlPassword;
      this.rememberPasswordSwitch = switchControlPassword;
      this.passwordEdit = editControlPassword;
      this.loginButton = buttonControlLogin;
      this.spinner = spinnerControl;
      this.remindPasswordLink = linkTextView;
      this.noAccountText = textViewNoAccount;
      this.registerLink = registerLinkTextView;
      this.fbLoginButton = buttonControlFbLogin;
    }

    public final TextControl getTextControlLoginTitle() {
      return this.loginTitle;
    }

    public final ImageControl getImageControlDismiss() {
      return this.dismissImage;
    }

    public final TextControl getTextControlNick() {
      return this.nickText;
    }

    public final SwitchControl getSwitchControlNick() {
      return this.rememberNickSwitch;
    }

    public final AutocompleteControl getAutocompleteControlNick() {
      return this.nickAutocomplete;
    }

    public final TextControl getTextControlPassword() {
      return this.passwordText;
    }

    public final SwitchControl getSwitchControlPassword() {
      return this.rememberPasswordSwitch;
    }

    public final EditControl getEditControlPassword() {
      return this.passwordEdit;
    }

    public final ButtonControl getButtonControlLogin() {
      return this.loginButton;
    }

    public final SpinnerControl getSpinner() {
      return this.spinner;
    }

    public final TextControl getRemindPasswordLink() {
      return this.remindPasswordLink;
    }

    public final TextControl getTextControlNoAccount() {
      return this.noAccountText;
    }

    public final TextControl getRegisterLink() {
      return this.registerLink;
    }

    public final ButtonControl getButtonControlFbLogin() {
      return this.fbLoginButton;
    }
  }

  /**
   * The only instance of the nested Companion class, which has no members besides its
   * constructors.
   */
  public static final LoginFragment.Companion Companion = new LoginFragment.Companion((DefaultConstructorMarker) null);

  public static final class Companion {
    private Companion() {
    }

    /**
     * Takes an unused marker argument and delegates to the private constructor.
     */
    public Companion(DefaultConstructorMarker defaultConstructorMarker) {
      this();
    }
  }
}
