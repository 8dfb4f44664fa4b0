/*
 * Runs a social-account login screen where the user either creates a new nick, with an optional
 * partner code, or turns on a bind switch and enters an existing nick and password. Clicks, focus
 * changes, switch toggles and keyboard actions all come back to this fragment, which reads its
 * views through a per-view cache and hands input to LoginSocialViewModel. That model replies with
 * LoginEvent values, which handleLoginState passes on to the shared LoginViewModel; results from
 * that model arrive through handleNickState and mark fields or re-enable the login button. A
 * header image is animated between a base height, measured after the first layout, and two fixed
 * offsets, and animation end listeners reveal the matching field groups. onCreate must create the
 * view model before any view callback uses it, and onDestroyView detaches the listeners and clears
 * the cache.
 */
package com.garvirio.gamecommon.baseGame.fragment.auth.loginSocial;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.QuestionButtonControl;
import com.garvirio.gamecommon.baseGame.controls.SwitchControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;
import com.garvirio.gamecommon.baseGame.managers.LoginManager;

import app.login2.LoginSocialViewModel;

import app.text.ColorPalette;
import app.text.AppUtils;
import app.text.InputValidator;

import app.main.ResourceIds;
import app.main.UiResourceIds;
import app.main.ViewIds2;

import app.lobby.AppTypes;
import app.lobby.CommentValidity;

import app.text2.ViewUtilsKt;
import app.text2.EditControlExtensionsKt;

import app.ui.Animations;

import app.referrer.AppPrefs;

import app.account.LoginViewModel;

import app.analytics.AnalyticsEvent;
import app.analytics.Analytics;

import base.BaseFragment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One instance acts as the single listener for every control, so each callback tells its source
 * apart by comparing the event's view with the cached view for a known id.
 */
public final class LoginSocialMediaFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {

    public static final Companion companion = new Companion(null);
    /**
     * Measured height of the header image after the first layout. It stays 0 until
     * captureImageHeight runs, so until then slideView caps the target at the offset alone and
     * shiftView has no floor above 0.
     */
    private int baseHeight;
    /**
     * Pixel growth of the header image when the bind group is shown.
     */
    private final int largeOffset = 240;
    private LoginSocialViewModel viewModel;

    /**
     * Maps a view id to its looked-up view for the current view hierarchy. Filled by getCachedView
     * and emptied in onDestroyView so a recreated view never gets views from the old hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Pixel growth of the header image when the partner code group is shown; adjustImageForNick
     * also uses largeOffset minus this value.
     */
    private final int smallOffset = 100;

    /**
     * Grows the view by offset but caps the target at baseHeight + offset. For example, with baseHeight
     * 500, a measured height of 300 and offset 240, the target is min(740, 540) = 540. Repeated calls
     * therefore cannot push the view past baseHeight + offset. The listener fires when the animation
     * ends.
     */
    private final void slideView(View view, int offset, Animations.EndListener listener) {
        int targetHeight;
        int maxHeight = this.baseHeight + offset;
        int grownHeight = view.getMeasuredHeight() + offset;
        if (maxHeight >= grownHeight) {
            targetHeight = grownHeight;
        } else {
            targetHeight = maxHeight;
        }
        Animations.animateHeight(view, view, targetHeight, true, listener);
    }

    /**
     * Grows the header image by the large offset and runs animationEnd when the animation
     * finishes; onBindSwitchChecked uses it to make room for the bind fields.
     */
    private final void slideLarge(Animations.EndListener animationEnd) {
        ImageControl imageControlLoginSocialView = (ImageControl) getCachedView(ViewIds2.imageControlLoginSocialView);
        Intrinsics.checkNotNullExpressionValue(imageControlLoginSocialView, "imageControlLoginSocialView");
        slideView(imageControlLoginSocialView, this.largeOffset, animationEnd);
    }

    /**
     * Grows the header image by the small offset for the partner code row; the has-code link and
     * the saved-value prefill both use it.
     */
    private final void slideSmall(Animations.EndListener animationEnd) {
        ImageControl imageControlLoginSocialView = (ImageControl) getCachedView(ViewIds2.imageControlLoginSocialView);
        Intrinsics.checkNotNullExpressionValue(imageControlLoginSocialView, "imageControlLoginSocialView");
        slideView(imageControlLoginSocialView, this.smallOffset, animationEnd);
    }

    /**
     * Reads the stored value from AppPrefs through getAppliedReferrer. Callers put this value into
     * the partner code field, and a blank or null result means there is nothing to prefill.
     */
    private final String getSavedNick() {
        AppPrefs appPrefs = new AppPrefs(requireContext().getApplicationContext());
        if (appPrefs != null) {
            return appPrefs.getAppliedReferrer();
        }
        return null;
    }

    /**
     * True only for a non-null value that has at least one non-whitespace character; the XOR with
     * true negates the null-or-blank test. For example, "   " gives false and "ab" gives true.
     */
    private final boolean hasSavedNick() {
        String savedNick = getSavedNick();
        return (savedNick == null || StringsKt.isBlank(savedNick)) ^ true;
    }

    /**
     * Runs on the view's queue after the bind switch is checked. It first shrinks the image by the
     * small offset, which removes any partner code space, then grows it by the large offset, and
     * it shows the bind fields only when that growth ends.
     */
    private static final void onBindSwitchChecked(LoginSocialMediaFragment loginSocialMediaFragment) {
        Intrinsics.checkNotNullParameter(loginSocialMediaFragment, "this$0");
        loginSocialMediaFragment.restoreImage();
        loginSocialMediaFragment.slideLarge(() -> showPartnerCodeIfBound(loginSocialMediaFragment));
    }

    /**
     * End listener of the large slide. It re-reads the switch because the user may have turned it
     * off during the animation, and only then shows the bind group and empties the partner code
     * field.
     */
    private static final void showPartnerCodeIfBound(LoginSocialMediaFragment loginSocialMediaFragment) {
        Intrinsics.checkNotNullParameter(loginSocialMediaFragment, "this$0");
        if (((SwitchControl) loginSocialMediaFragment.getCachedView(ViewIds2.switchControlSocialLoginBind)).isChecked()) {
            ((Group) loginSocialMediaFragment.getCachedView(ViewIds2.groupSocialLoginBind)).setVisibility(View.VISIBLE);
            EditControl editControlSocialLoginPartnerCode = (EditControl) loginSocialMediaFragment.getCachedView(ViewIds2.editControlSocialLoginPartnerCode);
            Intrinsics.checkNotNullExpressionValue(editControlSocialLoginPartnerCode, "editControlSocialLoginPartnerCode");
            EditControlExtensionsKt.clearText(editControlSocialLoginPartnerCode);
        }
    }

    /**
     * Posted after the bind switch is turned off. It shrinks the image for the create layout, then
     * either shows the has-code link or, when a saved value exists, schedules the prefill that
     * grows the image again and shows the code row.
     */
    private static final void onCreateSwitchUnchecked(LoginSocialMediaFragment loginSocialMediaFragment) {
        Intrinsics.checkNotNullParameter(loginSocialMediaFragment, "this$0");
        loginSocialMediaFragment.adjustImageForNick();
        if (!loginSocialMediaFragment.hasSavedNick()) {
            ((TextControl) loginSocialMediaFragment.getCachedView(ViewIds2.textControlSocialLoginHasCode)).setVisibility(View.VISIBLE);
        } else {
            loginSocialMediaFragment.postNickFill();
        }
    }

    /**
     * End listener for the slide started by tapping the has-code link. It acts only if the bind
     * switch is still off: it shows the code group, hides the link and copies in any saved value.
     */
    private static final void revealPartnerCode(LoginSocialMediaFragment loginSocialMediaFragment) {
        Intrinsics.checkNotNullParameter(loginSocialMediaFragment, "this$0");
        if (!((SwitchControl) loginSocialMediaFragment.getCachedView(ViewIds2.switchControlSocialLoginBind)).isChecked()) {
            loginSocialMediaFragment.showBindGroup();
            loginSocialMediaFragment.fillSavedNick();
        }
    }

    /**
     * Handles events from LoginSocialViewModel. Login and create requests disable the button so a
     * second tap can't send another request; handleNickState re-enables it only on an Error state.
     * Invalid events put messages on the matching field, and a success passes the login data on to
     * LoginViewModel.
     */
    private static final void handleLoginState(LoginSocialMediaFragment loginSocialMediaFragment, LoginSocialViewModel.LoginEvent loginEvent) {
        Intrinsics.checkNotNullParameter(loginSocialMediaFragment, "this$0");
        if (loginEvent instanceof LoginSocialViewModel.LoginEvent.LoginRequest) {
            ((ButtonControl) loginSocialMediaFragment.getCachedView(ViewIds2.buttonControlSocialLogin)).setEnabled(false);
            LoginViewModel loginViewModel = loginSocialMediaFragment.getLoginViewModel();
            LoginSocialViewModel.LoginEvent.LoginRequest loginRequest = (LoginSocialViewModel.LoginEvent.LoginRequest) loginEvent;
            // Existing-account login goes through registerWithCode with an empty partner code.
            loginViewModel.registerWithCode(loginRequest.getNick(), loginRequest.getPassword(), "");
        } else if (loginEvent instanceof LoginSocialViewModel.LoginEvent.CreateAccountRequest) {
            ((ButtonControl) loginSocialMediaFragment.getCachedView(ViewIds2.buttonControlSocialLogin)).setEnabled(false);
            LoginViewModel loginViewModel2 = loginSocialMediaFragment.getLoginViewModel();
            LoginSocialViewModel.LoginEvent.CreateAccountRequest createAccountRequest = (LoginSocialViewModel.LoginEvent.CreateAccountRequest) loginEvent;
            // Account creation goes through the same call with an empty password and the entered
            // partner code.
            loginViewModel2.registerWithCode(createAccountRequest.getNick(), "", createAccountRequest.getPartnerCode());
        } else if (loginEvent instanceof LoginSocialViewModel.LoginEvent.NickInvalid) {
            EditControl editControlSocialLoginNick = (EditControl) loginSocialMediaFragment.getCachedView(ViewIds2.editControlSocialLoginCreateNick);
            // The lookup returns null when the view is gone, and this observer is tied to the
            // fragment rather than its view, so the field is checked before use.
            if (editControlSocialLoginNick != null) {
                EditControlExtensionsKt.applyValidationState(editControlSocialLoginNick, ((LoginSocialViewModel.LoginEvent.NickInvalid) loginEvent).getNickValidation(), AppUtils.localize("nick_errortip"), AppUtils.localize("sv_incorrect_nick"));
            }
        } else if (loginEvent instanceof LoginSocialViewModel.LoginEvent.PartnerCodeInvalid) {
            EditControl editControlSocialLoginPartnerCode = (EditControl) loginSocialMediaFragment.getCachedView(ViewIds2.editControlSocialLoginPartnerCode);
            Intrinsics.checkNotNullExpressionValue(editControlSocialLoginPartnerCode, "editControlSocialLoginPartnerCode");
            // The message is formatted with the limits 4 and 32 for the partner code length.
            EditControlExtensionsKt.applyValidationState$default(editControlSocialLoginPartnerCode, ((LoginSocialViewModel.LoginEvent.PartnerCodeInvalid) loginEvent).getPartnerCodeValidation(), AppUtils.localizeFormat("sv_min_max_signs", 4, 32), null, 4, null);
        } else if (loginEvent instanceof LoginSocialViewModel.LoginEvent.LoginSucceeded) {
            // Hands the login data to the shared LoginViewModel.
            loginSocialMediaFragment.getLoginViewModel().setLoginData(((LoginSocialViewModel.LoginEvent.LoginSucceeded) loginEvent).getLoginData());
        }
    }

    /**
     * Posted from onViewCreated so it runs after the view is laid out and the image has a measured
     * height. That height becomes the floor for shiftView and the base for the cap in slideView.
     */
    private static final void captureImageHeight(LoginSocialMediaFragment loginSocialMediaFragment) {
        Intrinsics.checkNotNullParameter(loginSocialMediaFragment, "this$0");
        loginSocialMediaFragment.baseHeight = ((ImageControl) loginSocialMediaFragment.getCachedView(ViewIds2.imageControlLoginSocialView)).getMeasuredHeight();
    }

    /**
     * Handles states from the shared LoginViewModel. A nick check result clears the nick error
     * when the nick is AVAILABLE, shows an error text for WRONG or TAKEN, and ignores any other
     * value. Resume marks the partner code invalid, and Error re-enables the login button that
     * handleLoginState disabled.
     */
    private static final void handleNickState(LoginSocialMediaFragment loginSocialMediaFragment, LoginViewModel.LoginEvent loginEvent) {
        Intrinsics.checkNotNullParameter(loginSocialMediaFragment, "this$0");
        if (loginEvent instanceof LoginViewModel.LoginEvent.AuthResult) {
            LoginManager.NickCheckResult nickStatus = ((LoginViewModel.LoginEvent.AuthResult) loginEvent).getResult();
            switch (nickStatus) {
                case AVAILABLE: {
                    EditControl editControlSocialLoginNick = (EditControl) loginSocialMediaFragment.getCachedView(ViewIds2.editControlSocialLoginCreateNick);
                    if (editControlSocialLoginNick != null) {
                        editControlSocialLoginNick.clearError();
                    }
                    break;
                }
                case WRONG: {
                    EditControl editControlSocialLoginNick2 = (EditControl) loginSocialMediaFragment.getCachedView(ViewIds2.editControlSocialLoginCreateNick);
                    if (editControlSocialLoginNick2 != null) {
                        editControlSocialLoginNick2.setInvalid(AppUtils.localize("nick_errortip"));
                    }
                    break;
                }
                case TAKEN: {
                    EditControl editControlSocialLoginNick3 = (EditControl) loginSocialMediaFragment.getCachedView(ViewIds2.editControlSocialLoginCreateNick);
                    if (editControlSocialLoginNick3 != null) {
                        editControlSocialLoginNick3.setInvalid(AppUtils.localize("sv_nick_busy"));
                    }
                    break;
                }
                default:
                    break;
            }
        } else if (loginEvent instanceof LoginViewModel.LoginEvent.Resume) {
            EditControl editControlSocialLoginPartnerCode = (EditControl) loginSocialMediaFragment.getCachedView(ViewIds2.editControlSocialLoginPartnerCode);
            if (editControlSocialLoginPartnerCode != null) {
                editControlSocialLoginPartnerCode.setInvalid(AppUtils.localize("sv_code_invalid"));
            }
        } else if (loginEvent instanceof LoginViewModel.LoginEvent.Error) {
            ((ButtonControl) loginSocialMediaFragment.getCachedView(ViewIds2.buttonControlSocialLogin)).setEnabled(true);
        }
    }

    /**
     * Copies the saved value into the partner code field. A null or blank value becomes "" and is
     * skipped, so text the user already typed is not overwritten with nothing.
     */
    private final void fillSavedNick() {
        String nick;
        String savedNick = getSavedNick();
        if (savedNick == null || StringsKt.isBlank(savedNick)) {
            nick = "";
        } else {
            nick = savedNick;
        }
        if (!nick.equals("")) {
            ((EditControl) getCachedView(ViewIds2.editControlSocialLoginPartnerCode)).setText(nick);
        }
    }

    /**
     * Shrinks the view by offset but never below baseHeight. For example, with a measured height of
     * 540, baseHeight 500 and offset 240, the target is max(500, 300) = 500.
     */
    private final void shiftView(View view, int offset) {
        int targetHeight;
        int minHeight = this.baseHeight;
        int shrunkHeight = view.getMeasuredHeight() - offset;
        if (minHeight <= shrunkHeight) {
            targetHeight = shrunkHeight;
        } else {
            targetHeight = minHeight;
        }
        Animations.animateHeight(view, view, targetHeight, true);
    }

    /**
     * Shrinks the image when switching back to the create layout. With no saved value it removes
     * the full large offset; with one it removes only 240 - 100 = 140, because the prefill then
     * shows the code row. For example, with a measured height of 740 and a baseHeight of 500, the
     * targets are max(500, 500) = 500 and max(500, 600) = 600.
     */
    private final void adjustImageForNick() {
        if (!hasSavedNick()) {
            ImageControl imageControlLoginSocialView = (ImageControl) getCachedView(ViewIds2.imageControlLoginSocialView);
            Intrinsics.checkNotNullExpressionValue(imageControlLoginSocialView, "imageControlLoginSocialView");
            shiftView(imageControlLoginSocialView, this.largeOffset);
            return;
        }
        ImageControl imageControlLoginSocialView2 = (ImageControl) getCachedView(ViewIds2.imageControlLoginSocialView);
        Intrinsics.checkNotNullExpressionValue(imageControlLoginSocialView2, "imageControlLoginSocialView");
        shiftView(imageControlLoginSocialView2, this.largeOffset - this.smallOffset);
    }

    /**
     * Takes back the small offset before the large slide. If the image is already at baseHeight,
     * the floor in shiftView keeps it there.
     */
    private final void restoreImage() {
        ImageControl imageControlLoginSocialView = (ImageControl) getCachedView(ViewIds2.imageControlLoginSocialView);
        Intrinsics.checkNotNullExpressionValue(imageControlLoginSocialView, "imageControlLoginSocialView");
        shiftView(imageControlLoginSocialView, this.smallOffset);
    }

    /**
     * Shows the partner code group. The link is set INVISIBLE rather than GONE, so it keeps its
     * layout space and the rows around it don't move.
     */
    private final void showBindGroup() {
        ((Group) getCachedView(ViewIds2.groupSocialLoginPartnerCode)).setVisibility(View.VISIBLE);
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginHasCode)).setVisibility(View.INVISIBLE);
    }

    /**
     * Reads the saved value now and posts the prefill to the view's queue so it runs after the
     * current callback. Nothing happens when the fragment has no view.
     */
    private final void postNickFill() {
        String savedNick = getSavedNick();
        View view = getView();
        if (view != null) {
            view.post(() -> fillNickAndSlide(savedNick, this));
        }
    }

    /**
     * Acts only with a non-blank value while the bind switch is off. It starts the small slide and
     * sets the field text at once, and the group itself appears only when the slide ends.
     */
    private static final void fillNickAndSlide(String nick, LoginSocialMediaFragment loginSocialMediaFragment) {
        Intrinsics.checkNotNullParameter(loginSocialMediaFragment, "this$0");
        if (!(nick == null || StringsKt.isBlank(nick)) && !((SwitchControl) loginSocialMediaFragment.getCachedView(ViewIds2.switchControlSocialLoginBind)).isChecked()) {
            loginSocialMediaFragment.slideSmall(() -> showBindGroupIfCreate(loginSocialMediaFragment));
            ((EditControl) loginSocialMediaFragment.getCachedView(ViewIds2.editControlSocialLoginPartnerCode)).setText(nick);
        }
    }

    /**
     * Re-checks the switch at the end of the animation, since the user may have turned binding on
     * while it ran.
     */
    private static final void showBindGroupIfCreate(LoginSocialMediaFragment loginSocialMediaFragment) {
        Intrinsics.checkNotNullParameter(loginSocialMediaFragment, "this$0");
        if (!((SwitchControl) loginSocialMediaFragment.getCachedView(ViewIds2.switchControlSocialLoginBind)).isChecked()) {
            loginSocialMediaFragment.showBindGroup();
        }
    }

    /**
     * Hides the keyboard before opening the terms page through LoginViewModel.
     */
    private final void openTerms() {
        AppUtils.hideKeyboard(getActivity());
        getLoginViewModel().showWebView(AppTypes.TermsUrl.URL_TERMS);
    }

    /**
     * Submits only after the rules switch is checked; otherwise it plays an animation on that
     * switch. With binding on, it sends the trimmed nick and password to login. Otherwise it sends
     * the create nick and partner code to createAccount. In both cases the result comes back as a
     * LoginEvent to handleLoginState.
     */
    private final void submitLogin() {
        AppUtils.hideKeyboard(getActivity());
        if (((SwitchControl) getCachedView(ViewIds2.switchControlSocialLoginRules)).isChecked()) {
            LoginSocialViewModel loginViewModel = null;
            if (((SwitchControl) getCachedView(ViewIds2.switchControlSocialLoginBind)).isChecked()) {
                LoginSocialViewModel loginViewModel2 = this.viewModel;
                if (loginViewModel2 == null) {
                    // Throws when onCreate has not yet set the view model.
                    Intrinsics.throwUninitializedPropertyAccessException("loginSocialViewModel");
                } else {
                    loginViewModel = loginViewModel2;
                }
                EditControl editControlSocialLoginBindNick = (EditControl) getCachedView(ViewIds2.editControlSocialLoginBindNick);
                Intrinsics.checkNotNullExpressionValue(editControlSocialLoginBindNick, "editControlSocialLoginBindNick");
                // Leading and trailing spaces are removed from both the nick and the password
                // before login.
                String nick = StringsKt.trim(EditControlExtensionsKt.getTextOrEmpty(editControlSocialLoginBindNick)).toString();
                EditControl editControlSocialLoginBindPassword = (EditControl) getCachedView(ViewIds2.editControlSocialLoginBindPassword);
                Intrinsics.checkNotNullExpressionValue(editControlSocialLoginBindPassword, "editControlSocialLoginBindPassword");
                loginViewModel.login(nick, StringsKt.trim(EditControlExtensionsKt.getTextOrEmpty(editControlSocialLoginBindPassword)).toString());
                return;
            }
            LoginSocialViewModel loginViewModel3 = this.viewModel;
            if (loginViewModel3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginSocialViewModel");
            } else {
                loginViewModel = loginViewModel3;
            }
            EditControl editControlSocialLoginCreateNick = (EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick);
            Intrinsics.checkNotNullExpressionValue(editControlSocialLoginCreateNick, "editControlSocialLoginCreateNick");
            // The create path passes the nick and code as entered, without trimming.
            String nick = EditControlExtensionsKt.getTextOrEmpty(editControlSocialLoginCreateNick);
            EditControl editControlSocialLoginPartnerCode = (EditControl) getCachedView(ViewIds2.editControlSocialLoginPartnerCode);
            Intrinsics.checkNotNullExpressionValue(editControlSocialLoginPartnerCode, "editControlSocialLoginPartnerCode");
            loginViewModel.createAccount(nick, EditControlExtensionsKt.getTextOrEmpty(editControlSocialLoginPartnerCode));
            return;
        }
        SwitchControl switchControlSocialLoginRules = (SwitchControl) getCachedView(ViewIds2.switchControlSocialLoginRules);
        Intrinsics.checkNotNullExpressionValue(switchControlSocialLoginRules, "switchControlSocialLoginRules");
        // Rules not accepted: the switch is animated to draw attention and nothing is sent.
        ViewUtilsKt.startDefaultAnimation(switchControlSocialLoginRules);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container; the fragment framework adds the returned
        // view itself.
        return layoutInflater.inflate(UiResourceIds.fragmentLoginSocialMedia, viewGroup, false);
    }

    /**
     * Removes the switch and click listeners before the parent teardown, then clears the cache.
     * Without the clear, a later view would get views from the destroyed hierarchy.
     */
    @Override
    public void onDestroyView() {
        ((SwitchControl) getCachedView(ViewIds2.switchControlSocialLoginBind)).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        ((SwitchControl) getCachedView(ViewIds2.switchControlSocialLoginRules)).setOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) null);
        ((ImageControl) getCachedView(ViewIds2.imageControlSocialLoginBack)).setOnClickListener((View.OnClickListener) null);
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginRules)).setOnClickListener((View.OnClickListener) null);
        ((ButtonControl) getCachedView(ViewIds2.buttonControlSocialLogin)).setOnClickListener((View.OnClickListener) null);
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginHasCode)).setOnClickListener((View.OnClickListener) null);
        ((QuestionButtonControl) getCachedView(ViewIds2.questionControlSocialLoginNick)).setOnClickListener((View.OnClickListener) null);
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Deferred so the image is measured before its base height is read.
        view.post(() -> captureImageHeight(this));
        EditControl editControlSocialLoginNick = (EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick);
        // Nick fields are limited to 14 characters and the password field to 32.
        editControlSocialLoginNick.setMaxLenght(14);
        editControlSocialLoginNick.setOnEditorActionListener(this);
        editControlSocialLoginNick.setOnFocusChangeListener(this);
        EditControl editControlSocialLoginBindNick = (EditControl) getCachedView(ViewIds2.editControlSocialLoginBindNick);
        editControlSocialLoginBindNick.setMaxLenght(14);
        editControlSocialLoginBindNick.setOnEditorActionListener(this);
        EditControl editControlSocialLoginBindPassword = (EditControl) getCachedView(ViewIds2.editControlSocialLoginBindPassword);
        editControlSocialLoginBindPassword.setMaxLenght(32);
        editControlSocialLoginBindPassword.setOnEditorActionListener(this);
        EditControl editControlSocialLoginPartnerCode = (EditControl) getCachedView(ViewIds2.editControlSocialLoginPartnerCode);
        editControlSocialLoginPartnerCode.setOnEditorActionListener(this);
        editControlSocialLoginPartnerCode.setOnFocusChangeListener(this);
        ((SwitchControl) getCachedView(ViewIds2.switchControlSocialLoginBind)).setOnCheckedChangeListener(this);
        ((SwitchControl) getCachedView(ViewIds2.switchControlSocialLoginRules)).setOnCheckedChangeListener(this);
        ((ImageControl) getCachedView(ViewIds2.imageControlSocialLoginBack)).setOnClickListener(this);
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginRules)).setOnClickListener(this);
        ((ButtonControl) getCachedView(ViewIds2.buttonControlSocialLogin)).setOnClickListener(this);
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginHasCode)).setOnClickListener(this);
        ((QuestionButtonControl) getCachedView(ViewIds2.questionControlSocialLoginNick)).setOnClickListener(this);
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginTitle)).setText(AppUtils.localize("login_with_facebook"));
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginWelcome)).setText(AppUtils.localize("welcome_facebook_login"));
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginCreateNick)).setText(AppUtils.localize("create_nick"));
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginDescription)).setText(AppUtils.localize("login_with_facebook_description"));
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginCurrentNick)).setText(AppUtils.localize("current_nick"));
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginCurrentPassword)).setText(AppUtils.localize("current_password"));
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginRules)).setText(AppUtils.localize("service_rules"));
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginHasCode)).setText(AppUtils.localize("has_bonus_code"));
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginCode)).setText(AppUtils.localizeUpperCase("code:"));
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginConnect)).setText(AppUtils.localize("connect_with_facebook"));
        ((TextControl) getCachedView(ViewIds2.textControlSocialLoginAccept)).setText(AppUtils.localize("accept"));
        ((ButtonControl) getCachedView(ViewIds2.buttonControlSocialLogin)).setText(AppUtils.localizeUpperCase("login"));
        // Prefills and reveals the code row when a saved value exists.
        postNickFill();
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed.
        getLoginViewModel().getState().observe(getViewLifecycleOwner(), state -> handleNickState(this, state));
        // Logs an analytics event each time the view is created.
        Analytics.log(new AnalyticsEvent("registerfb"));
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (Intrinsics.areEqual((Object) compoundButton, (Object) (SwitchControl) getCachedView(ViewIds2.switchControlSocialLoginBind))) {
            if (isChecked) {
                AppUtils.hideKeyboard(getActivity());
                EditControl editControlSocialLoginCreateNick = (EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick);
                Intrinsics.checkNotNullExpressionValue(editControlSocialLoginCreateNick, "editControlSocialLoginCreateNick");
                EditControlExtensionsKt.clearText(editControlSocialLoginCreateNick);
                ((EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick)).setAlpha(0.6f);
                ((EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick)).setEnabled(false);
                ((TextControl) getCachedView(ViewIds2.textControlSocialLoginConnect)).setTextColor(ColorPalette.getColor2(ResourceIds.textChecked));
                ((Group) getCachedView(ViewIds2.groupSocialLoginPartnerCode)).setVisibility(View.GONE);
                ((TextControl) getCachedView(ViewIds2.textControlSocialLoginHasCode)).setVisibility(View.GONE);
                View view = getView();
                if (view != null) {
                    // Posted to the view's queue so the image work runs after this callback
                    // returns; nothing is scheduled without a view.
                    view.post(() -> onBindSwitchChecked(this));
                    return;
                }
                return;
            }
            AppUtils.hideKeyboard(getActivity());
            ((EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick)).setAlpha(1.0f);
            ((EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick)).setEnabled(true);
            ((TextControl) getCachedView(ViewIds2.textControlSocialLoginConnect)).setTextColor(ColorPalette.getColor2(ResourceIds.textUnchecked));
            ((Group) getCachedView(ViewIds2.groupSocialLoginBind)).setVisibility(View.GONE);
            EditControl editControlSocialLoginBindNick = (EditControl) getCachedView(ViewIds2.editControlSocialLoginBindNick);
            Intrinsics.checkNotNullExpressionValue(editControlSocialLoginBindNick, "editControlSocialLoginBindNick");
            EditControlExtensionsKt.clearText(editControlSocialLoginBindNick);
            EditControl editControlSocialLoginBindPassword = (EditControl) getCachedView(ViewIds2.editControlSocialLoginBindPassword);
            Intrinsics.checkNotNullExpressionValue(editControlSocialLoginBindPassword, "editControlSocialLoginBindPassword");
            EditControlExtensionsKt.clearText(editControlSocialLoginBindPassword);
            View view2 = getView();
            if (view2 != null) {
                view2.post(() -> onCreateSwitchUnchecked(this));
            }
        } else if (Intrinsics.areEqual((Object) compoundButton, (Object) (SwitchControl) getCachedView(ViewIds2.switchControlSocialLoginRules))) {
            if (isChecked) {
                ((TextControl) getCachedView(ViewIds2.textControlSocialLoginAccept)).setTextColor(ColorPalette.getColor2(ResourceIds.textChecked));
            } else {
                ((TextControl) getCachedView(ViewIds2.textControlSocialLoginAccept)).setTextColor(ColorPalette.getColor2(ResourceIds.textUnchecked));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (Intrinsics.areEqual((Object) view, (ImageControl) getCachedView(ViewIds2.imageControlSocialLoginBack))) {
            AppUtils.hideKeyboard(requireActivity());
            // Calls navigateDefault with its default argument.
            LoginViewModel.navigateDefault$default(getLoginViewModel(), null, 1, null);
        } else if (Intrinsics.areEqual((Object) view, (ButtonControl) getCachedView(ViewIds2.buttonControlSocialLogin))) {
            submitLogin();
        } else if (Intrinsics.areEqual((Object) view, (TextControl) getCachedView(ViewIds2.textControlSocialLoginRules))) {
            openTerms();
        } else if (Intrinsics.areEqual((Object) view, (QuestionButtonControl) getCachedView(ViewIds2.questionControlSocialLoginNick))) {
            QuestionButtonControl questionControlSocialLoginNick = (QuestionButtonControl) getCachedView(ViewIds2.questionControlSocialLoginNick);
            Intrinsics.checkNotNullExpressionValue(questionControlSocialLoginNick, "questionControlSocialLoginNick");
            String localize = AppUtils.localize("nick_tip_mobile");
            Intrinsics.checkNotNullExpressionValue(localize, "LS(\"nick_tip_mobile\")");
            ViewUtilsKt.showTooltip(questionControlSocialLoginNick, localize, questionControlSocialLoginNick);
        } else if (Intrinsics.areEqual((Object) view, (TextControl) getCachedView(ViewIds2.textControlSocialLoginHasCode))) {
            // The code row is revealed only when the small slide finishes.
            slideSmall(() -> revealPartnerCode(this));
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            boolean areEqual = Intrinsics.areEqual((Object) textView, (EditControl) getCachedView(ViewIds2.editControlSocialLoginBindPassword));
            if (areEqual) {
                submitLogin();
            } else {
                EditControl editControlSocialLoginCreateNick = (EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick);
                areEqual = Intrinsics.areEqual((Object) textView, editControlSocialLoginCreateNick);
                if (areEqual) {
                    submitLogin();
                } else {
                    boolean areEqual2 = Intrinsics.areEqual((Object) textView, (EditControl) getCachedView(ViewIds2.editControlSocialLoginPartnerCode));
                    if (areEqual2) {
                        submitLogin();
                    } else {
                        // Reached only when no field matched, so this returns false.
                        return areEqual2;
                    }
                }
            }
            return true;
        }
        if (actionId != EditorInfo.IME_ACTION_NEXT) {
            return false;
        }
        EditControl editControlSocialLoginCreateNick2 = (EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick);
        if (textView != editControlSocialLoginCreateNick2) {
            return false;
        }
        ((EditControl) getCachedView(ViewIds2.editControlSocialLoginPartnerCode)).requestFocus();
        return true;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            EditControl editControlSocialLoginCreateNick = (EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick);
            if (Intrinsics.areEqual((Object) view, (Object) editControlSocialLoginCreateNick)) {
                if (!((SwitchControl) getCachedView(ViewIds2.switchControlSocialLoginBind)).isChecked()) {
                    InputValidator inputValidator = InputValidator.instance;
                    EditControl editControlSocialLoginCreateNick2 = (EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick);
                    Intrinsics.checkNotNullExpressionValue(editControlSocialLoginCreateNick2, "editControlSocialLoginCreateNick");
                    CommentValidity validatePassword = inputValidator.validatePassword(EditControlExtensionsKt.getTextOrEmpty(editControlSocialLoginCreateNick2));
                    if (validatePassword.isValid()) {
                        LoginViewModel loginViewModel = getLoginViewModel();
                        EditControl editControlSocialLoginCreateNick3 = (EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick);
                        Intrinsics.checkNotNullExpressionValue(editControlSocialLoginCreateNick3, "editControlSocialLoginCreateNick");
                        loginViewModel.checkNickname(StringsKt.trim(EditControlExtensionsKt.getTextOrEmpty(editControlSocialLoginCreateNick3)).toString());
                        return;
                    }
                    EditControl editControlSocialLoginCreateNick4 = (EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick);
                    Intrinsics.checkNotNullExpressionValue(editControlSocialLoginCreateNick4, "editControlSocialLoginCreateNick");
                    EditControlExtensionsKt.applyValidationState(editControlSocialLoginCreateNick4, validatePassword, AppUtils.localize("nick_errortip"), AppUtils.localize("sv_incorrect_nick"));
                    return;
                }
                // While binding is on, the disabled create-nick field is not checked.
                return;
            }
            if (Intrinsics.areEqual((Object) view, (EditControl) getCachedView(ViewIds2.editControlSocialLoginPartnerCode))) {
                LoginSocialViewModel loginViewModel2 = this.viewModel;
                if (loginViewModel2 == null) {
                    // Throws when the view model has not been created yet.
                    Intrinsics.throwUninitializedPropertyAccessException("loginSocialViewModel");
                    loginViewModel2 = null;
                }
                EditControl editControlSocialLoginPartnerCode2 = (EditControl) getCachedView(ViewIds2.editControlSocialLoginPartnerCode);
                Intrinsics.checkNotNullExpressionValue(editControlSocialLoginPartnerCode2, "editControlSocialLoginPartnerCode");
                loginViewModel2.checkPartnerCode(EditControlExtensionsKt.getTextOrEmpty(editControlSocialLoginPartnerCode2));
                return;
            }
            return;
        }
        // On focus, the create-nick field gets NEXT (5) when the code row is visible, so the
        // keyboard moves on to it, and GO (2) otherwise, so the keyboard submits; onEditorAction
        // handles both actions.
        if (Intrinsics.areEqual((Object) view, (EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick))) {
            if (((Group) getCachedView(ViewIds2.groupSocialLoginPartnerCode)).getVisibility() == View.VISIBLE) {
                ((EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick)).setImeOptions(5);
            } else {
                ((EditControl) getCachedView(ViewIds2.editControlSocialLoginCreateNick)).setImeOptions(2);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Scoped to this fragment through ViewModelProvider, so the same instance is returned for
        // this fragment's scope.
        LoginSocialViewModel loginViewModel = new ViewModelProvider(this).get(LoginSocialViewModel.class);
        this.viewModel = loginViewModel;
        if (loginViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loginSocialViewModel");
            loginViewModel = null;
        }
        // Observed with the fragment itself as owner, unlike the LoginViewModel state, which is
        // tied to the view's lifecycle.
        loginViewModel.getEvents().observe(this, event -> handleLoginState(this, event));
    }

    // Looks up a view of the fragment by id and caches it.
    public View getCachedView(int id) {
        View view;
        Map<Integer, View> map = this.viewCache;
        Integer key = Integer.valueOf(id);
        View cached = map.get(key);
        if (cached != null) {
            return cached;
        }
        View root = getView();
        // A null result from a missing root or an unknown id is not stored, so later calls look it
        // up again.
        if (root == null || (view = root.findViewById(id)) == null) {
            view = null;
        } else {
            map.put(key, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
