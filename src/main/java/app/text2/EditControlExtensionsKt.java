package app.text2;

import aj.l_2;

import android.text.Editable;

import app.lobby.CommentValidity;

import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.FormEditControl;

import si.n_2;

public final class EditControlExtensionsKt {
    public static final void clearText(EditControl editControl) {
        n_2.f(editControl, "<this>");
        editControl.setText("");
        editControl.setNormalState();
    }

    public static final String getTextOrEmpty(EditControl editControl) {
        n_2.f(editControl, "<this>");
        Editable text = editControl.getText();
        // Blank text, not only null, yields "", so callers can test emptiness directly.
        return (text == null || l_2.p(text)) ? "" : String.valueOf(editControl.getText());
    }

    /**
     * INVALID and INCORRECT show their own message when one is given and fall back to the bare
     * invalid state when it is null or blank.
     */
    public static final void applyValidationState(EditControl editControl, CommentValidity commentValidity, String str, String str2) {
        n_2.f(editControl, "<this>");
        n_2.f(commentValidity, "state");
        switch (commentValidity) {
            case VALID:
                editControl.setValidState();
                break;
            case INVALID:
                if (str == null || l_2.p(str)) {
                    editControl.setInvalidState();
                    break;
                }
                editControl.setInvalid(str);
                break;
            case INCORRECT:
                if (str2 == null || l_2.p(str2)) {
                    editControl.setInvalidState();
                    break;
                }
                editControl.setInvalid(str2);
                break;
            case NORMAL:
                editControl.setNormalState();
                break;
            default:
                break;
        }
    }

    public static final String getFormTextOrEmpty(FormEditControl formEditControl) {
        n_2.f(formEditControl, "<this>");
        Editable text = formEditControl.getText();
        // Same rule as getTextOrEmpty: null or blank text becomes "".
        return (text == null || l_2.p(text)) ? "" : String.valueOf(formEditControl.getText());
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
