/*
 * Holds the views of the email change screen, which has two stages shown one at a time: entering
 * and confirming a new address, then entering a verification code. showNewEmailGroup and
 * showVerifyEmailGroup swap the two ConstraintLayout groups, so each call shows one group and
 * calls setGone on the other. limitInputLengths sets length caps that the constructor does not
 * apply. setCurrentEmailVisible shows or hides the current address together with its title.
 */
package app.settings2;

import androidx.constraintlayout.widget.Group;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;

import app.text2.ViewUtilsKt;

import org.jetbrains.annotations.NotNull;

public final class EmailChangeViews {

    @NotNull
    private final TextControl currentEmailTitle;
    @NotNull
    private final TextControl currentEmail;
    @NotNull
    private final EditControl newEmailInput;
    @NotNull
    private final EditControl confirmEmailInput;
    @NotNull
    private final TextControl newEmailText;
    @NotNull
    private final ButtonControl changeEmailButton;
    @NotNull
    private final EditControl verificationCodeInput;
    @NotNull
    private final ButtonControl verifyEmailButton;

    /**
     * Only these two groups are toggled here; the views inside each group are not touched
     * individually.
     */
    @NotNull
    private final Group newEmailGroup;
    @NotNull
    private final Group verifyEmailGroup;

    public EmailChangeViews(
            @NotNull TextControl textControlCurrEmailTitle,
            @NotNull TextControl textControlCurrEmail,
            @NotNull EditControl editControlNewEmail,
            @NotNull EditControl editControlConfirmEmail,
            @NotNull TextControl textControlNewEmail,
            @NotNull ButtonControl buttonControlChangeEmail,
            @NotNull EditControl editControlVerificationCode,
            @NotNull ButtonControl buttonControlVerifyEmail,
            @NotNull Group groupNewEmail,
            @NotNull Group groupVerifyEmail) {
        this.currentEmailTitle = textControlCurrEmailTitle;
        this.currentEmail = textControlCurrEmail;
        this.newEmailInput = editControlNewEmail;
        this.confirmEmailInput = editControlConfirmEmail;
        this.newEmailText = textControlNewEmail;
        this.changeEmailButton = buttonControlChangeEmail;
        this.verificationCodeInput = editControlVerificationCode;
        this.verifyEmailButton = buttonControlVerifyEmail;
        this.newEmailGroup = groupNewEmail;
        this.verifyEmailGroup = groupVerifyEmail;
    }

    @NotNull
    public final ButtonControl getChangeEmailButton() {
        return this.changeEmailButton;
    }

    @NotNull
    public final ButtonControl getVerifyEmailButton() {
        return this.verifyEmailButton;
    }

    @NotNull
    public final EditControl getConfirmEmailInput() {
        return this.confirmEmailInput;
    }

    @NotNull
    public final EditControl getNewEmailInput() {
        return this.newEmailInput;
    }

    @NotNull
    public final EditControl getVerificationCodeInput() {
        return this.verificationCodeInput;
    }

    @NotNull
    public final TextControl getCurrentEmail() {
        return this.currentEmail;
    }

    @NotNull
    public final TextControl getNewEmailText() {
        return this.newEmailText;
    }

     /**
      * Passes 254 to setMaxLenght on the new-address input and 6 on the code input. Nothing in
      * this class calls it, so the caps apply only after a caller runs it.
      */
     public final void limitInputLengths() {
        this.newEmailInput.setMaxLenght(254);
        this.verificationCodeInput.setMaxLenght(6);
    }

     /**
      * Returns to the address stage; the code input keeps whatever text it held until
      * showVerifyEmailGroup clears it.
      */
     public final void showNewEmailGroup() {
        ViewUtilsKt.setVisible(this.newEmailGroup);
        ViewUtilsKt.setGone(this.verifyEmailGroup);
    }

     /**
      * Clears the code input before showing the stage, so a code typed on an earlier pass is not
      * shown when the user comes back to verification.
      */
     public final void showVerifyEmailGroup() {
        this.verificationCodeInput.setText("");
        ViewUtilsKt.setGone(this.newEmailGroup);
        ViewUtilsKt.setVisible(this.verifyEmailGroup);
    }

     /**
      * Title and address are always toggled as a pair. With false, setGone is called on both, so
      * neither can remain visible without the other.
      */
     public final void setCurrentEmailVisible(boolean visible) {
        if (visible) {
            ViewUtilsKt.setVisible(this.currentEmailTitle);
            ViewUtilsKt.setVisible(this.currentEmail);
        }
        else {
            ViewUtilsKt.setGone(this.currentEmailTitle);
            ViewUtilsKt.setGone(this.currentEmail);
        }
    }

}
