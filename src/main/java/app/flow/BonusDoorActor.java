/*
 * Shows a full-area popup that two door images reveal and conceal. enableClose slides the doors
 * together, makes the dimmed background, both lanterns and the scroll visible while the doors
 * cover them, then slides the doors apart; hide plays the reverse and then hands over to the
 * parent's hide. The scroll is a group whose stretched image carries the text lines and cancel
 * button, so they all slide in and out together. Two flags coordinate the flows: hiding is true
 * while the reveal runs, and active is true once a close has started, which makes the cancel
 * button ignore further clicks.
 */
package app.flow;

import app.carddraw.DialogPopup;
import app.graphics.GraphicsHelper;
import app.reels.ViewEventCallback;
import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public final class BonusDoorActor extends DialogPopup {
    private final GameAssets assetManager;
    private final float areaWidth;
    private final float areaHeight;
    private final Texture doorLeftTexture;
    private final Texture doorRightTexture;
    private final Texture lanternTexture;
    private final Texture scrollTexture;
    private final Texture backgroundTexture;
    private float scrollWidth;
    private float scrollHeight;
    private float buttonWidth;
    private float buttonHeight;
    private float lanternWidth;
    private float lanternHeight;
    /**
     * Both durations are raw values passed through GraphicsHelper.scaleDuration before use;
     * openDuration times each door move and the pause between meeting and opening.
     */
    private final int openDuration;
    private final int settleDuration;
    /**
     * True from enableClose until the doors have opened again; hide checks it to cut the reveal
     * short instead of playing the door animation.
     */
    private boolean hiding;
    /**
     * Set by hide when a close begins, and cleared by enableClose, dismiss or a second hide call;
     * the cancel button reads it through isActive.
     */
    private boolean active;
    private Image background;
    private Image leftDoor;
    private Image rightDoor;
    private Image lantern;
    private Image lanternGlow;
    private ScrollGroup scrollGroup;
    private Label textLine1;
    private Label textLine2;
    private Label textLine3;

    /**
     * The first child is the scroll image, and later children are placed in the group's own
     * coordinates, so moving the group moves them all.
     */
    public static final class ScrollGroup extends Group {
        private Image content;

        public ScrollGroup(final Texture texture) {
            content = new Image(texture);
            content.setSize(texture.getWidth(), texture.getHeight());
            content.setPosition(0.0f, 0.0f);
            addActor(content);
        }

        public final void addContent(final Actor actor) {
            addActor(actor);
        }

        @Override
        public void setSize(float pWidth, float pHeight) {
            super.setSize(pWidth, pHeight);
            content.setSize(pWidth, pHeight);
        }

    }

    public BonusDoorActor(float pAreaWidth, float pAreaHeight, final GameAssets pAssetManager) {
        super(pAreaWidth, pAreaHeight, pAssetManager.getSkin());
        
        areaWidth = pAreaWidth;
        areaHeight = pAreaHeight;
        assetManager = pAssetManager;
        
        doorLeftTexture = pAssetManager.getTexture("images/me_bonus_door_left.png");
        doorRightTexture = pAssetManager.getTexture("images/me_bonus_door_right.png");
        lanternTexture = pAssetManager.getTexture("images/me_bonus_lantern.png");
        scrollTexture = pAssetManager.getTexture("images/me_bonus_scroll.png");
        // A solid texture the size of the area, black at 80% opacity, used to dim what lies behind
        // the popup.
        backgroundTexture = GraphicsHelper.createSolidTexture((int) pAreaWidth, (int) pAreaHeight, new Color(0.0f, 0.0f, 0.0f, 0.8f));
        
        // The scroll and lanterns are drawn at three quarters of their texture size; for example,
        // a 400x600 scroll texture gives a 300x450 scroll.
        scrollWidth = scrollTexture.getWidth() * 0.75f;
        scrollHeight = scrollTexture.getHeight() * 0.75f;
        lanternWidth = lanternTexture.getWidth() * 0.75f;
        lanternHeight = lanternTexture.getHeight() * 0.75f;
        
        openDuration = 150;
        settleDuration = 200;
        
        background = new Image(backgroundTexture);
        leftDoor = new Image(doorLeftTexture);
        rightDoor = new Image(doorRightTexture);
        lantern = new Image(lanternTexture);
        lanternGlow = new Image(lanternTexture);
        scrollGroup = new ScrollGroup(scrollTexture);
        
        final GameAssets.Colors style = GameAssets.colors;
        textLine1 = new Label("", pAssetManager.getSkin(), style.getAccent(), style.getShadow());
        textLine2 = new Label("", pAssetManager.getSkin(), style.getPrimary(), style.getShadow());
        textLine3 = new Label("", pAssetManager.getSkin(), style.getAccent(), style.getShadow());
        
        // All four loaded textures are sampled with linear filtering, which smooths them at the
        // reduced scale.
        Texture.TextureFilter nearest = Texture.TextureFilter.Linear;
        doorLeftTexture.setFilter(nearest, nearest);
        doorRightTexture.setFilter(nearest, nearest);
        lanternTexture.setFilter(nearest, nearest);
        scrollTexture.setFilter(nearest, nearest);
        
        background.setPosition(0.0f, 0.0f);
        background.setSize(pAreaWidth, pAreaHeight);
        background.setVisible(false);
        
        // Each door is half the area wide and starts just outside it. For a 1280-wide area the
        // left door spans -640..0 and the right door spans 1280..1920, so they only appear when
        // they slide to x 0 and x 640.
        leftDoor.setPosition(-pAreaWidth / 2.0f, 0.0f);
        leftDoor.setSize(pAreaWidth / 2.0f, pAreaHeight * 0.98f);
        
        rightDoor.setPosition(pAreaWidth, 0.0f);
        rightDoor.setSize(pAreaWidth / 2.0f, pAreaHeight * 0.98f);
        
        lantern.setSize(lanternWidth, lanternHeight);
        // The left lantern hangs from the top edge, with its right 30% overlapping the scroll's
        // left edge.
        lantern.setPosition(pAreaWidth / 2.0f - scrollWidth / 2.0f - (lantern.getWidth() * 0.7f), pAreaHeight - lanternHeight);
        lantern.setVisible(false);
        
        lanternGlow.setSize(lanternWidth, lanternHeight);
        lanternGlow.setPosition(pAreaWidth / 2.0f + scrollWidth / 2.0f + (lantern.getWidth() * 0.7f), pAreaHeight - lanternHeight);
        // The flip is about the left edge, so this lantern extends leftward from its x and mirrors
        // the left one around the center, overlapping the scroll's right edge by the same 30%.
        lanternGlow.setScaleX(-1.0f);
        lanternGlow.setVisible(false);
        
        scrollGroup.setSize(scrollWidth, scrollHeight);
        // The scroll starts with its bottom on the top edge, fully above the visible area, until
        // layoutScrollShown drops it to y 0.
        scrollGroup.setPosition(pAreaWidth / 2.0f - scrollGroup.getWidth() / 2.0f, pAreaHeight);
        
        addActor(background);
        addActor(lantern);
        addActor(lanternGlow);
        addActor(scrollGroup);
        
        // Lines sit at 66%, 54% and 40% of the scroll height; their text is still empty here, so
        // each text setter centers its label again once it has text.
        textLine1.setPosition(scrollWidth / 2.0f - textLine1.getPrefWidth() / 2.0f, scrollHeight * 0.66f);
        textLine2.setPosition(scrollWidth / 2.0f - textLine2.getPrefWidth() / 2.0f, scrollHeight * 0.54f);
        textLine3.setPosition(scrollWidth / 2.0f - textLine3.getPrefWidth() / 2.0f, scrollHeight * 0.4f);
        
        scrollGroup.addContent(textLine1);
        // textLine3 is attached only by setSubtitle, so a popup without a subtitle shows two
        // lines.
        scrollGroup.addContent(textLine2);
        
        // Doors are added last so they are drawn above everything else.
        addActor(leftDoor);
        addActor(rightDoor);
    }

    public static final boolean isActive(BonusDoorActor actor) {
        return actor.active;
    }

    // Slides the scroll back up above the visible area.
    private void layoutScroll() {
        
        // Clearing first keeps a pending slide-down from running after this slide-up or against
        // it.
        scrollGroup.clearActions();
        Actor scroll = scrollGroup;
        
        scroll.addAction(Actions.sequence(Actions.moveTo(areaWidth / 2.0f - scroll.getWidth() / 2.0f, areaHeight, GraphicsHelper.scaleDuration(settleDuration))));
    }

    private void centerLabel(Label label) {
        // Uses the preferred width of the current text, so it must run after every setText.
        label.setX(scrollWidth / 2.0f - label.getPrefWidth() / 2.0f);
    }

    // Shows the scroll and slides it down into view after a short delay.
    private void layoutScrollShown() {
        scrollGroup.setVisible(true);
        scrollGroup.clearActions();
        
        Actor scroll = scrollGroup;
        
        // Called when the doors meet: the scroll waits 100 scaled units, then drops to y 0 over
        // settleDuration.
        scroll.addAction(Actions.sequence(Actions.delay(GraphicsHelper.scaleDuration(100)), Actions.moveTo(areaWidth / 2.0f - scroll.getWidth() / 2.0f, 0.0f, GraphicsHelper.scaleDuration(settleDuration))));
    }

    @Override
    public void setSubtitle(String pText) {
        textLine3.setText(pText);
        centerLabel(textLine3);
        scrollGroup.addContent(textLine3);
    }

    @Override
    public void hide(ViewEventCallback pCallback) {
        // A second hide during a running close clears active and fires the callback at once,
        // leaving the running door actions alone.
        if (active) {
            active = false;
            if (pCallback != null) pCallback.onEvent();
            return;
        }
        
        active = true;
        // Still in the opening animation: skip the door animation and reset at once.
        if (hiding) {
            hiding = false;
            if (pCallback != null) pCallback.onEvent();
            // dismiss also resets active to false, so the popup is ready for another enableClose.
            dismiss();
            return;
        }
        
        // The scroll starts sliding up at once, before the doors close over it.
        layoutScroll();
        
        // Doors close over the popup, the content is hidden behind them, then they open again.
        Actor leftDoorActor = leftDoor;
        // Only the left door carries the step that hides the content at the moment the doors meet;
        // layoutScroll there restarts the slide-up from wherever the scroll currently is.
        leftDoorActor.addAction(Actions.sequence(Actions.delay(GraphicsHelper.scaleDuration(100)), Actions.moveTo(0.0f, 0.0f, GraphicsHelper.scaleDuration(openDuration)), Actions.run(() -> {
            background.setVisible(false);
            lantern.setVisible(false);
            lanternGlow.setVisible(false);
            layoutScroll();
        }), Actions.delay(GraphicsHelper.scaleDuration(openDuration)), Actions.moveTo(0.0f - areaWidth / 2.0f, 0.0f, GraphicsHelper.scaleDuration(openDuration))));
        
        Actor rightDoorActor = rightDoor;
        // Both doors use the same timing, so this final step runs once both doors have opened
        // again. It fires the callback and then passes it to the parent's hide.
        rightDoorActor.addAction(Actions.sequence(Actions.delay(GraphicsHelper.scaleDuration(100)), Actions.moveTo(areaWidth / 2.0f, 0.0f, GraphicsHelper.scaleDuration(openDuration)), Actions.delay(GraphicsHelper.scaleDuration(openDuration)), Actions.moveTo(areaWidth, 0.0f, GraphicsHelper.scaleDuration(openDuration)), Actions.run(() -> {
            if (pCallback != null) pCallback.onEvent();
            super.hide(pCallback);
        })));
    }

    @Override
    public void dismiss() {
        // Stops this popup's own actions, hides every content piece and the popup, and resets both
        // flags.
        clearActions();
        scrollGroup.setVisible(false);
        background.setVisible(false);
        lantern.setVisible(false);
        lanternGlow.setVisible(false);
        setVisible(false);
        hiding = false;
        active = false;
    }

    @Override
    public void setCancelButton(Drawable pImageDown, Drawable pImageUp, ViewEventCallback pClickCallback) {
        ImageButton button = new ImageButton(pImageDown, pImageUp);
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent pEvent, float pX, float pY) {
                super.clicked(pEvent, pX, pY);
                
                // Clicks are ignored while a close is under way.
                if (!isActive(BonusDoorActor.this)) {
                    BonusDoorActor.this.hide(pClickCallback);
                }
            }
        });
        
        // The button is drawn at three quarters of the down drawable's minimum size and centered
        // in the scroll at 32% of its height, below the text lines.
        buttonWidth = pImageDown.getMinWidth() * 0.75f;
        float height = pImageDown.getMinHeight() * 0.75f;
        buttonHeight = height;
        button.setSize(buttonWidth, height);
        button.setPosition(scrollWidth / 2.0f - buttonWidth / 2.0f, scrollHeight * 0.32f);
        
        scrollGroup.addContent(button);
        setImageButton(button);
    }

    @Override
    public void setBottomText(String pText) {
        textLine2.setText(pText);
        centerLabel(textLine2);
    }

    @Override
    public void setTopText(String pText) {
        textLine1.setText(pText);
        centerLabel(textLine1);
    }

    @Override
    public void enableClose(ViewEventCallback pCallback) {
        // The scroll is snapped back above the area, so each reveal starts from the same layout.
        active = false;
        
        Actor scroll = scrollGroup;
        scroll.setPosition(areaWidth / 2.0f - scroll.getWidth() / 2.0f, areaHeight);
        super.enableClose(pCallback);
        
        // Cleared again by the last step of the left door's sequence, or early by hide.
        hiding = true;
        
        // Doors meet in the middle, the content is revealed behind them, then they slide open.
        Actor leftDoorActor = leftDoor;
        // The doors take openDuration to meet; then the content appears behind them and pCallback
        // runs unconditionally, so it must not be null here. After a pause they open over
        // openDuration.
        leftDoorActor.addAction(Actions.sequence(Actions.moveTo(0.0f, 0.0f, GraphicsHelper.scaleDuration(openDuration)), Actions.run(() -> {
            background.setVisible(true);
            lantern.setVisible(true);
            lanternGlow.setVisible(true);
            layoutScrollShown();
            pCallback.onEvent();
        }), Actions.delay(GraphicsHelper.scaleDuration(openDuration)), Actions.moveTo(0.0f - areaWidth / 2.0f, 0.0f, GraphicsHelper.scaleDuration(openDuration)), Actions.run(() -> {
            hiding = false;
        })));
        
        Actor rightDoorActor = rightDoor;
        rightDoorActor.addAction(Actions.sequence(Actions.moveTo(areaWidth / 2.0f, 0.0f, GraphicsHelper.scaleDuration(openDuration)), Actions.delay(GraphicsHelper.scaleDuration(openDuration)), Actions.moveTo(areaWidth, 0.0f, GraphicsHelper.scaleDuration(openDuration))));
    }
}
