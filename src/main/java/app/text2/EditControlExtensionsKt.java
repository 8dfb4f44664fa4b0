/*
 * Helpers for EditControl and FormEditControl fields: clearing text, reading text with blank
 * treated as empty, and mapping a CommentValidity state onto the control's error display.
 * applyValidationState$default sets messages to null by bit mask and then calls
 * applyValidationState.
 */
package app.text2;

import kotlin.text.StringsKt;

import android.text.Editable;

import app.lobby.CommentValidity;

import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.FormEditControl;

import kotlin.jvm.internal.Intrinsics;

public final class EditControlExtensionsKt {
    public static final void clearText(EditControl editControl) {
        Intrinsics.checkNotNullParameter(editControl, "<this>");
        editControl.setText("");
        editControl.clearError();
    }

    public static final String getTextOrEmpty(EditControl editControl) {
        Intrinsics.checkNotNullParameter(editControl, "<this>");
        Editable text = editControl.getText();
        // Whitespace-only text counts as empty, but other text is returned untrimmed: "  ab "
        // comes back as "  ab ".
        return (text == null || StringsKt.isBlank(text)) ? "" : String.valueOf(editControl.getText());
    }

    public static final void applyValidationState(EditControl editControl, CommentValidity commentValidity, String invalidMessage, String incorrectMessage) {
        Intrinsics.checkNotNullParameter(editControl, "<this>");
        Intrinsics.checkNotNullParameter(commentValidity, "state");
        switch (commentValidity) {
            case VALID:
                editControl.resetError();
                break;
            case INVALID:
                // A null or blank message is never passed to setInvalid; clearInvalid is called
                // instead.
                if (invalidMessage == null || StringsKt.isBlank(invalidMessage)) {
                    editControl.clearInvalid();
                    break;
                }
                editControl.setInvalid(invalidMessage);
                break;
            case INCORRECT:
                if (incorrectMessage == null || StringsKt.isBlank(incorrectMessage)) {
                    editControl.clearInvalid();
                    break;
                }
                editControl.setInvalid(incorrectMessage);
                break;
            case NORMAL:
                editControl.clearError();
                break;
            // Any other constant leaves the control unchanged.
            default:
                break;
        }
    }

    public static final String getFormTextOrEmpty(FormEditControl formEditControl) {
        Intrinsics.checkNotNullParameter(formEditControl, "<this>");
        Editable text = formEditControl.getText();
        return (text == null || StringsKt.isBlank(text)) ? "" : String.valueOf(formEditControl.getText());
    }

    /**
     * Bit 2 sets invalidMessage to null and bit 4 sets incorrectMessage to null; mask 6 nulls
     * both, so INVALID and INCORRECT then both call clearInvalid. obj is ignored.
     */
    public static void applyValidationState$default(EditControl editControl, CommentValidity commentValidity, String invalidMessage, String incorrectMessage, int mask, Object obj) {
        if ((mask & 2) != 0) {
            invalidMessage = null;
        }
        if ((mask & 4) != 0) {
            incorrectMessage = null;
        }
        applyValidationState(editControl, commentValidity, invalidMessage, incorrectMessage);
    }
}
