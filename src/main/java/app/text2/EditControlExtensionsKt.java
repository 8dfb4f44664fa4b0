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
        // Blank text, not only null, yields "", so callers can test emptiness directly.
        return (text == null || StringsKt.isBlank(text)) ? "" : String.valueOf(editControl.getText());
    }

    /**
     * INVALID and INCORRECT show their own message when one is given and fall back to the bare
     * invalid state when it is null or blank.
     */
    public static final void applyValidationState(EditControl editControl, CommentValidity commentValidity, String str, String str2) {
        Intrinsics.checkNotNullParameter(editControl, "<this>");
        Intrinsics.checkNotNullParameter(commentValidity, "state");
        switch (commentValidity) {
            case VALID:
                editControl.resetError();
                break;
            case INVALID:
                if (str == null || StringsKt.isBlank(str)) {
                    editControl.clearInvalid();
                    break;
                }
                editControl.setInvalid(str);
                break;
            case INCORRECT:
                if (str2 == null || StringsKt.isBlank(str2)) {
                    editControl.clearInvalid();
                    break;
                }
                editControl.setInvalid(str2);
                break;
            case NORMAL:
                editControl.clearError();
                break;
            default:
                break;
        }
    }

    public static final String getFormTextOrEmpty(FormEditControl formEditControl) {
        Intrinsics.checkNotNullParameter(formEditControl, "<this>");
        Editable text = formEditControl.getText();
        // Same rule as getTextOrEmpty: null or blank text becomes "".
        return (text == null || StringsKt.isBlank(text)) ? "" : String.valueOf(formEditControl.getText());
    }

    /**
     * Mask bit 2 drops the invalid message and bit 4 the incorrect one, each becoming null.
     */
    public static void applyValidationState$default(EditControl editControl, CommentValidity commentValidity, String str, String str2, int mask, Object obj) {
        if ((mask & 2) != 0) {
            str = null;
        }
        if ((mask & 4) != 0) {
            str2 = null;
        }
        applyValidationState(editControl, commentValidity, str, str2);
    }
}
