/*
 * Holds the nickname editor's three views: an edit control, a QuestionButtonControl and a button.
 * It adds one action, limitNickLength, which caps the input length.
 */
package app.settings2;

import com.garvirio.gamecommon.baseGame.controls.ButtonControl;
import com.garvirio.gamecommon.baseGame.controls.QuestionButtonControl;
import com.garvirio.gamecommon.baseGame.controls.editcontrol.EditControl;

import org.jetbrains.annotations.NotNull;

public final class NicknameViews {

    @NotNull
    private final EditControl nickEdit;
    @NotNull
    private final QuestionButtonControl nickQuestionButton;
    @NotNull
    private final ButtonControl nickButton;

    public NicknameViews(
            @NotNull EditControl editControlNick,
            @NotNull QuestionButtonControl questionButtonControlNick,
            @NotNull ButtonControl buttonControlNick) {
        this.nickEdit = editControlNick;
        this.nickQuestionButton = questionButtonControlNick;
        this.nickButton = buttonControlNick;
    }

    @NotNull
    public final ButtonControl getNickButton() {
        return this.nickButton;
    }

    @NotNull
    public final EditControl getNickEdit() {
        return this.nickEdit;
    }

    @NotNull
    public final QuestionButtonControl getNickQuestionButton() {
        return this.nickQuestionButton;
    }

    /**
     * Passes 14 to setMaxLenght on the nickname input. The constructor does not do this, so the
     * cap applies only after a caller runs it.
     */
    public final void limitNickLength() {
        this.nickEdit.setMaxLenght(14);
    }

}
