/*
 * Bundles the six controls of a password-change form so other code can reach them through one
 * object: the current, new and repeated password edit fields, a text control for the current
 * password, a submit button and a question button. The constructor checks every argument for null
 * and stores each in a final field, so the set cannot change afterwards. limitPasswordLengths is
 * the only behaviour beyond the getters and applies the same cap of 32 to all three edit fields.
 */
package app.settings2;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.QuestionButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;

import kotlin.jvm.internal.Intrinsics;

public final class PasswordChangeControls {
    private final EditControl currentPasswordEdit;
    private final TextControl currentPasswordText;
    private final ButtonControl submitPasswordButton;
    private final EditControl newPasswordEdit;
    private final EditControl reNewPasswordEdit;
    private final QuestionButtonControl passwordQuestionButton;

    /**
     * Every argument is checked before any field is assigned, so a null control stops construction
     * before a partly filled object exists, and the failure reports the parameter name passed to
     * the check.
     */
    public PasswordChangeControls(EditControl editControlCurrPassword, TextControl textControlCurrPassword, ButtonControl buttonControlSubmitNewPassword, EditControl editControlNewPassword, EditControl editControlReNewPassword, QuestionButtonControl questionButtonControlPassword) {
        Intrinsics.checkNotNullParameter(editControlCurrPassword, "editControlCurrPassword");
        Intrinsics.checkNotNullParameter(textControlCurrPassword, "textControlCurrPassword");
        Intrinsics.checkNotNullParameter(buttonControlSubmitNewPassword, "buttonControlSubmitNewPassword");
        Intrinsics.checkNotNullParameter(editControlNewPassword, "editControlNewPassword");
        Intrinsics.checkNotNullParameter(editControlReNewPassword, "editControlReNewPassword");
        Intrinsics.checkNotNullParameter(questionButtonControlPassword, "questionButtonControlPassword");
        this.currentPasswordEdit = editControlCurrPassword;
        this.currentPasswordText = textControlCurrPassword;
        this.submitPasswordButton = buttonControlSubmitNewPassword;
        this.newPasswordEdit = editControlNewPassword;
        this.reNewPasswordEdit = editControlReNewPassword;
        this.passwordQuestionButton = questionButtonControlPassword;
    }

    public final ButtonControl getSubmitPasswordButton() {
        return this.submitPasswordButton;
    }

    public final EditControl getCurrentPasswordEdit() {
        return this.currentPasswordEdit;
    }

    public final EditControl getNewPasswordEdit() {
        return this.newPasswordEdit;
    }

    public final EditControl getReNewPasswordEdit() {
        return this.reNewPasswordEdit;
    }

    public final QuestionButtonControl getPasswordQuestionButton() {
        return this.passwordQuestionButton;
    }

    public final TextControl getCurrentPasswordText() {
        return this.currentPasswordText;
    }

    /**
     * Only the three edit fields get the cap; the text control and the two buttons keep whatever
     * limit they had, and calling this again simply sets 32 again.
     */
    public final void limitPasswordLengths() {
        this.currentPasswordEdit.setMaxLenght(32);
        this.reNewPasswordEdit.setMaxLenght(32);
        this.newPasswordEdit.setMaxLenght(32);
    }
}
