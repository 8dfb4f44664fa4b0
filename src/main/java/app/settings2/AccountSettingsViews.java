/*
 * Holds the views of the account settings page in final fields set once by the constructor. Most
 * views are returned through getters so other code can fill and wire them. Five views have no
 * getter and change only through the methods here: phoneChangesText, registerDateText,
 * facebookLoginLabel, facebookLoggedLabel and facebookLoggedLayout. The three show methods switch
 * the login area between a not-logged state and two logged states, and each of them rewrites
 * facebookLoginLabel, so the last one called decides what it shows. Label texts are read from
 * LabelProvider.instance each time a method runs.
 */
package app.settings2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.InfoButton;
import com.garvirio.gamecommon.baseGame.controls.SettingsVerifyTextControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import app.text2.ViewUtilsKt;

import org.jetbrains.annotations.NotNull;

import settings.LabelProvider;

public final class AccountSettingsViews {

    /**
     * Nothing in this class switches the flipper's children; it is only stored and returned by
     * getViewFlipper.
     */
    @NotNull
    private final ViewFlipper viewFlipper;
    @NotNull
    private final TextControl nickText;
    @NotNull
    private final TextControl linkNickText;
    @NotNull
    private final TextControl passwordText;
    @NotNull
    private final TextControl linkPasswordText;
    @NotNull
    private final ButtonControl facebookButton;
    @NotNull
    private final TextControl facebookLoginLabel;
    /**
     * Set only by the two logged states; showFacebookLogin does not reset this text, so the last
     * logged label stays in it.
     */
    @NotNull
    private final TextControl facebookLoggedLabel;
    @NotNull
    private final View facebookLoggedLayout;
    @NotNull
    private final TextControl verifyAccountText;
    @NotNull
    private final InfoButton verifyAccountInfoButton;

    //email
    @NotNull
    private final TextControl currentEmailText;
    @NotNull
    private final TextControl toVerifyEmailText;
    @NotNull
    private final LinearLayout verifyEmailLayout;
    @NotNull
    private final TextControl linkEmailText;
    @NotNull
    private final TextControl linkVerifyEmailText;
    @NotNull
    private final SettingsVerifyTextControl emailVerifyControl;

    //phone
    @NotNull
    private final TextControl linkAddPhoneText;
    @NotNull
    private final TextControl linkVerifyPhoneText;
    @NotNull
    private final TextControl currentPhoneText;
    @NotNull
    private final TextControl unverifiedPhoneText;
    @NotNull
    private final SettingsVerifyTextControl phoneVerifyControl;
    @NotNull
    private final TextControl phoneChangesText;
    @NotNull
    private final TextControl registerDateText;

    /**
     * Returned by getPasswordExclamationMark, whose name differs from the field's.
     */
    @NotNull
    private final ImageControl passwordExclamationImage;

    /**
     * Most parameters are TextControl, so swapping two of them still compiles and silently binds
     * the wrong view. Callers must follow this exact parameter order, for example textControlNick
     * second and textControlLinkNick third. The assignments below follow the parameter order, not
     * the field order.
     */
    public AccountSettingsViews(
            @NotNull ViewFlipper viewFlipper,
            @NotNull TextControl textControlNick,
            @NotNull TextControl textControlLinkNick,
            @NotNull TextControl textControlPassword,
            @NotNull TextControl textControlLinkPassword,
            @NotNull ButtonControl buttonControlFacebook,
            @NotNull TextControl textControlFbLoginLabel,
            @NotNull TextControl textControlFbLoggedLabel,
            @NotNull View viewLoggedFbLayout,
            @NotNull TextControl textControlVerifyAccount,
            @NotNull InfoButton infoButtonVerifyAccount,
            @NotNull TextControl textControlCurrentEmail,
            @NotNull TextControl textControlToVerifyEmail,
            @NotNull LinearLayout linearLayoutVerifyEmail,
            @NotNull TextControl textControlLinkEmail,
            @NotNull TextControl textControlLinkVerifyEmail,
            @NotNull SettingsVerifyTextControl settingsVerifyTextControlEmail,
            @NotNull TextControl textControlLinkAddPhone,
            @NotNull TextControl textControlLinkVerifyPhone,
            @NotNull TextControl textControlCurrentPhone,
            @NotNull TextControl textControlSettingsUnverifiedPhone,
            @NotNull SettingsVerifyTextControl settingsVerifyTextControlPhone,
            @NotNull TextControl textControlPhoneChanges,
            @NotNull TextControl textControlRegisterDate,
            @NotNull ImageControl imageControlPasswordExclamationMark) {
        this.viewFlipper = viewFlipper;
        this.nickText = textControlNick;
        this.linkNickText = textControlLinkNick;
        this.passwordText = textControlPassword;
        this.linkPasswordText = textControlLinkPassword;
        this.facebookButton = buttonControlFacebook;
        this.facebookLoginLabel = textControlFbLoginLabel;
        this.facebookLoggedLabel = textControlFbLoggedLabel;
        this.facebookLoggedLayout = viewLoggedFbLayout;
        this.verifyAccountText = textControlVerifyAccount;
        this.verifyAccountInfoButton = infoButtonVerifyAccount;
        this.currentEmailText = textControlCurrentEmail;
        this.toVerifyEmailText = textControlToVerifyEmail;
        this.verifyEmailLayout = linearLayoutVerifyEmail;
        this.linkEmailText = textControlLinkEmail;
        this.linkVerifyEmailText = textControlLinkVerifyEmail;
        this.emailVerifyControl = settingsVerifyTextControlEmail;
        this.linkAddPhoneText = textControlLinkAddPhone;
        this.linkVerifyPhoneText = textControlLinkVerifyPhone;
        this.currentPhoneText = textControlCurrentPhone;
        this.unverifiedPhoneText = textControlSettingsUnverifiedPhone;
        this.phoneVerifyControl = settingsVerifyTextControlPhone;
        this.phoneChangesText = textControlPhoneChanges;
        this.registerDateText = textControlRegisterDate;
        this.passwordExclamationImage = imageControlPasswordExclamationMark;
    }

    @NotNull
    public final ButtonControl getFacebookButton() {
        return this.facebookButton;
    }

    @NotNull
    public final ImageControl getPasswordExclamationMark() {
        return this.passwordExclamationImage;
    }

    @NotNull
    public final InfoButton getVerifyAccountInfoButton() {
        return this.verifyAccountInfoButton;
    }

    @NotNull
    public final LinearLayout getVerifyEmailLayout() {
        return this.verifyEmailLayout;
    }

    @NotNull
    public final SettingsVerifyTextControl getEmailVerifyControl() {
        return this.emailVerifyControl;
    }

    @NotNull
    public final SettingsVerifyTextControl getPhoneVerifyControl() {
        return this.phoneVerifyControl;
    }

    @NotNull
    public final TextControl getCurrentEmailText() {
        return this.currentEmailText;
    }

    @NotNull
    public final TextControl getCurrentPhoneText() {
        return this.currentPhoneText;
    }

    @NotNull
    public final TextControl getLinkAddPhoneText() {
        return this.linkAddPhoneText;
    }

    @NotNull
    public final TextControl getLinkEmailText() {
        return this.linkEmailText;
    }

    @NotNull
    public final TextControl getLinkNickText() {
        return this.linkNickText;
    }

    @NotNull
    public final TextControl getLinkPasswordText() {
        return this.linkPasswordText;
    }

    @NotNull
    public final TextControl getLinkVerifyEmailText() {
        return this.linkVerifyEmailText;
    }

    @NotNull
    public final TextControl getLinkVerifyPhoneText() {
        return this.linkVerifyPhoneText;
    }

    @NotNull
    public final TextControl getNickText() {
        return this.nickText;
    }

    @NotNull
    public final TextControl getPasswordText() {
        return this.passwordText;
    }

    @NotNull
    public final TextControl getUnverifiedPhoneText() {
        return this.unverifiedPhoneText;
    }

    @NotNull
    public final TextControl getToVerifyEmailText() {
        return this.toVerifyEmailText;
    }

    @NotNull
    public final TextControl getVerifyAccountText() {
        return this.verifyAccountText;
    }

    @NotNull
    public final ViewFlipper getViewFlipper() {
        return this.viewFlipper;
    }

    /**
     * Shows the bare number through String.valueOf, so 3 becomes "3" and -1 becomes "-1", with no
     * label or extra formatting added.
     */
    public final void setPhoneChanges(short phoneChanges) {
        this.phoneChangesText.setText(String.valueOf(phoneChanges));
    }

    /**
     * Joins the register date label, one space and the date, so a label "Registered" and a date
     * string d give "Registered d". The date is used exactly as passed, so it must be formatted
     * before the call.
     */
    public final void setRegisterDate(@NotNull String date) {
        this.registerDateText.setText(LabelProvider.instance.getRegisterDateLabel() + " " + date);
    }

    /**
     * Not-logged state: puts the login prompt into facebookLoginLabel, calls setGone on the logged
     * layout and setVisible on the button. This undoes either logged state.
     */
    public final void showFacebookLogin() {
        this.facebookLoginLabel.setText(LabelProvider.instance.getFacebookLoginLabel());
        ViewUtilsKt.setGone(this.facebookLoggedLayout);
        ViewUtilsKt.setVisible(this.facebookButton);
    }

    /**
     * Logged state: shows the logged layout and writes both the title and the logged label.
     */
    public final void showFacebookLogged() {
        ViewUtilsKt.setVisible(this.facebookLoggedLayout);
        this.facebookLoginLabel.setText(LabelProvider.instance.getFacebookLoggedTitle());
        this.facebookLoggedLabel.setText(LabelProvider.instance.getFacebookLoggedLabel());
        // View.INVISIBLE keeps the button's space in the layout, unlike the setGone used
        // elsewhere, so the surrounding views do not move when it disappears.
        facebookButton.setVisibility(View.INVISIBLE);
    }

    /**
     * The same as showFacebookLogged except that facebookLoggedLabel gets the alternate logged
     * label. The title and the button handling are identical.
     */
    public final void showFacebookLoggedAlt() {
        ViewUtilsKt.setVisible(this.facebookLoggedLayout);
        this.facebookLoginLabel.setText(LabelProvider.instance.getFacebookLoggedTitle());
        this.facebookLoggedLabel.setText(LabelProvider.instance.getFacebookLoggedAltLabel());
        facebookButton.setVisibility(View.INVISIBLE);
    }

}
