/*
 * Builds a scene2d Table popup that stacks labels one per row with 5 units of padding, in the
 * order the add methods are called, and can append a cancel image button bound to a callback. It
 * keeps the top and bottom labels so their text can be changed later. Those setters do nothing if
 * the matching add method was never called. Showing only sets visibility, and hiding also drops
 * actions and listeners.
 */
package app.carddraw;

import app.reels.ViewEventCallback;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class DialogPopup extends Table {
    private ImageButton imageButton;
    private Label topLabel;
    private Label bottomLabel;

    private final Skin skin;

    public DialogPopup(float width, float height, Skin pSkin) {
        super();

        skin = pSkin;

        setX(0);
        setX(0);

        setWidth(width);
        setHeight(height);

        // The popup starts with setVisible set to false; enableClose and the hide methods set it.
        setVisible(false);
    }

    public void addTopLabel(String text, String fontName, String colorName) {
        topLabel = new Label(text, skin, fontName, colorName);

        // Keeps a reference so setTopText can change this label later.
        add(topLabel).pad(5).row();
    }

    /**
     * No reference is kept, so this label's text cannot be changed afterwards.
     */
    public void addLabel(String text, String fontName, String colorName) {
        Label label;
        label = new Label(text, skin, fontName, colorName);

        add(label).pad(5).row();
    }

    public void addBottomLabel(String text, String fontName, String colorName) {
        bottomLabel = new Label(text, skin, fontName, colorName);

        add(bottomLabel).pad(5).row();
    }

    public void hide(ViewEventCallback viewEventCallback) {
        setVisible(false);
        clearActions();
        // Only listeners on the table itself are removed; the ButtonListener sits on the cancel
        // button and stays.
        clearListeners();
    }

    public void dismiss() {
        setVisible(false);
        clearActions();
        clearListeners();
    }

    /**
     * Stores the button without adding it to the table.
     */
    protected final void setImageButton(ImageButton imageButton) {
        this.imageButton = imageButton;
    }

    public void setCancelButton(Drawable imageDown, Drawable imageUp, final ViewEventCallback viewEventCallback) {
        imageButton = new ImageButton(imageDown, imageUp);

        imageButton.addListener(new ButtonListener(viewEventCallback));

        // The button is 24% of the popup width with its aspect kept: a 500 wide popup and a 100 by
        // 50 image give 120 by 60.
        final float maxButtonWidth = getWidth() * .24f;

        add(imageButton).size(maxButtonWidth, maxButtonWidth * (imageButton.getHeight() / imageButton.getWidth()));
    }

    public void setBottomText(String text) {
        if (bottomLabel != null) {
            bottomLabel.setText(text);
        }
    }

    public void setTopText(String text) {
        if (topLabel != null) {
            topLabel.setText(text);
        }
    }

    public void enableClose(ViewEventCallback callback) {
        setVisible(true);
    }

    public void setSubtitle(String text) {
        // do nothing in this implementation
    }
}
