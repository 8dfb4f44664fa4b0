/*
 * Groups the controls of a phone-change form and switches it between two steps: entering a new
 * number and verifying it with a code. The constructor null-checks and stores ten controls, among
 * them two constraint-layout groups, one per step, whose visibility setVerifyStepVisible flips so
 * that one group is shown and the other gone after each call. That method clears the prefix,
 * number and code fields first, so text typed in one step does not carry into the other.
 * limitPhoneLengths caps input lengths and does not depend on which step is shown.
 */
package app.settings2;

import androidx.constraintlayout.widget.Group;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;

import app.text2.EditControlExtensionsKt;
import app.text2.ViewUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PhoneChangeControls {
    private final EditControl phonePrefixEdit;
    private final EditControl phoneCodeEdit;
    private final EditControl newPhoneEdit;
    private final TextControl currentPhoneText;
    private final TextControl currentPhoneTitleText;
    private final TextControl newPhoneText;
    /**
     * The two groups have no getters; their visibility is changed only through
     * setVerifyStepVisible.
     */
    private final Group verifyPhoneGroup;
    private final Group newPhoneGroup;
    private final ButtonControl changePhoneButton;
    private final ButtonControl verifyPhoneButton;

    /**
     * Arguments are checked in parameter order before any field is set, so a null control stops
     * construction and the failure names that parameter.
     */
    public PhoneChangeControls(EditControl editControlPhonePrefix, EditControl editControlPhoneCode, EditControl editControlNewPhone, TextControl textControlCurrentPhone, TextControl textControlCurrentPhoneTitle, TextControl textControlNewPhone, Group groupVerifyPhone, Group groupNewPhone, ButtonControl buttonControlChangePhone, ButtonControl buttonControlVerifyPhone) {
        Intrinsics.checkNotNullParameter(editControlPhonePrefix, "editControlPhonePrefix");
        Intrinsics.checkNotNullParameter(editControlPhoneCode, "editControlPhoneCode");
        Intrinsics.checkNotNullParameter(editControlNewPhone, "editControlNewPhone");
        Intrinsics.checkNotNullParameter(textControlCurrentPhone, "textControlCurrentPhone");
        Intrinsics.checkNotNullParameter(textControlCurrentPhoneTitle, "textControlCurrentPhoneTitle");
        Intrinsics.checkNotNullParameter(textControlNewPhone, "textControlNewPhone");
        Intrinsics.checkNotNullParameter(groupVerifyPhone, "groupVerifyPhone");
        Intrinsics.checkNotNullParameter(groupNewPhone, "groupNewPhone");
        Intrinsics.checkNotNullParameter(buttonControlChangePhone, "buttonControlChangePhone");
        Intrinsics.checkNotNullParameter(buttonControlVerifyPhone, "buttonControlVerifyPhone");
        this.phonePrefixEdit = editControlPhonePrefix;
        this.phoneCodeEdit = editControlPhoneCode;
        this.newPhoneEdit = editControlNewPhone;
        this.currentPhoneText = textControlCurrentPhone;
        this.currentPhoneTitleText = textControlCurrentPhoneTitle;
        this.newPhoneText = textControlNewPhone;
        this.verifyPhoneGroup = groupVerifyPhone;
        this.newPhoneGroup = groupNewPhone;
        this.changePhoneButton = buttonControlChangePhone;
        this.verifyPhoneButton = buttonControlVerifyPhone;
    }

    public final ButtonControl getChangePhoneButton() {
        return this.changePhoneButton;
    }

    public final ButtonControl getVerifyPhoneButton() {
        return this.verifyPhoneButton;
    }

    public final EditControl getNewPhoneEdit() {
        return this.newPhoneEdit;
    }

    public final EditControl getPhoneCodeEdit() {
        return this.phoneCodeEdit;
    }

    public final EditControl getPhonePrefixEdit() {
        return this.phonePrefixEdit;
    }

    public final TextControl getCurrentPhoneText() {
        return this.currentPhoneText;
    }

    public final TextControl getCurrentPhoneTitleText() {
        return this.currentPhoneTitleText;
    }

    public final TextControl getNewPhoneText() {
        return this.newPhoneText;
    }

    /**
     * Prefix and code are capped at 5 characters and the new number at 20; the three text controls
     * and the two buttons are not limited.
     */
    public final void limitPhoneLengths() {
        this.phoneCodeEdit.setMaxLenght(5);
        this.phonePrefixEdit.setMaxLenght(5);
        this.newPhoneEdit.setMaxLenght(20);
    }

    /**
     * All three edit fields are cleared on both branches, before visibility changes, so switching
     * steps in either direction discards any typed prefix, number or code.
     */
    public final void setVerifyStepVisible(boolean visible) {
        EditControlExtensionsKt.clearText(this.phonePrefixEdit);
        EditControlExtensionsKt.clearText(this.newPhoneEdit);
        EditControlExtensionsKt.clearText(this.phoneCodeEdit);
        // With visible true the new-number group becomes gone and the verify group visible; with
        // false the reverse, and the early return keeps the false branch from undoing the true
        // one.
        if (visible) {
            ViewUtilsKt.setGone(this.newPhoneGroup);
            ViewUtilsKt.setVisible(this.verifyPhoneGroup);
            return;
        }
        ViewUtilsKt.setVisible(this.newPhoneGroup);
        ViewUtilsKt.setGone(this.verifyPhoneGroup);
    }
}
