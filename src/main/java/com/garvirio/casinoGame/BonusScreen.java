/*
 * Popup entity for a bonus round: onAttached builds a dimmed full-size background, a centred
 * square image, three centred labels and a start button, then shows the free-games text. The show
 * methods only re-text and re-place those children, so they and addStartButton need onAttached to
 * have run first. A start tap travels from the button's touch handler through notifyStartClicked
 * to the listener given to setListener, and clearListener cuts both links.
 */
package com.garvirio.casinoGame;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import org.andengine.opengl.texture.region.ITextureRegion;
import app.ui.Formatter;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import app.lobby.AppTypes;
import app.text.AppUtils;
import app.game.view.ReelText;

/**
 * Bonus popup showing a fade background, an image, three labels and a start button. Its content is
 * built in onAttached.
 */
public class BonusScreen extends org.andengine.entity.Entity {

    /**
     * Fonts for the number, big and small labels, read at indices 0, 1 and 2, so the array needs
     * at least three entries.
     */
    private org.andengine.opengl.font.Font[] textStyles;
    private VertexBufferObjectManager atlas;
    private ReelText numberLabel, bigLabel, smallLabel;
    private BonusStartButton startButton;
    private BonusStartListener listener;

    public BonusScreen(float x, float y, float width, float height, org.andengine.opengl.font.Font[] textStyles, VertexBufferObjectManager atlas) {
        super(x, y, width, height);
        this.textStyles = textStyles;
        this.atlas = atlas;
    }

    /**
     * Called from the button's callback; a tap with no listener set, or after clearListener, does
     * nothing.
     */
    private void notifyStartClicked() {
        if (listener != null) {
            listener.onStart2();
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();
        ITextureRegion popupSpriteSheet = AssetManager.getInstance().getLoadedTexture("images/gb_game_fade.png");
        org.andengine.entity.Entity background = new org.andengine.entity.sprite.Sprite(getWidth()/2, getHeight()/2,
                getWidth(), getHeight(), popupSpriteSheet, atlas);
        // Seventy percent opacity lets the scene behind show through the fade.
        background.setAlpha(0.7f);
        attachChild(background);

        ITextureRegion lampIcon = AssetManager.getInstance().getLoadedTexture("images/gb_bonus_enter_game.png");
        // The image is square and scales with the popup width; a popup 828 wide gives a side of
        // about 336.7.
        float popupImageWidth = getWidth()*0.40660226f;

        attachChild(new org.andengine.entity.sprite.Sprite(getWidth()/2, getHeight()/2, popupImageWidth,
                popupImageWidth, lampIcon, atlas));

        numberLabel = new ReelText("numberLbl", 64, textStyles[0], new org.andengine.entity.text.TextOptions(org.andengine.util.adt.align.HorizontalAlign.CENTER), atlas);
        bigLabel = new ReelText("bigLbl", 64,textStyles[1], new org.andengine.entity.text.TextOptions(org.andengine.util.adt.align.HorizontalAlign.CENTER), atlas);
        smallLabel = new ReelText("smallLbl", 64,textStyles[2], new org.andengine.entity.text.TextOptions(org.andengine.util.adt.align.HorizontalAlign.CENTER), atlas);

        attachChild(numberLabel);
        attachChild(bigLabel);
        attachChild(smallLabel);

        numberLabel.setColor(0xff5f3a14);
        bigLabel.setColor(0xff5f3a14);
        smallLabel.setColor(0xff5f3a14);

        ITextureRegion buttonTexture = AssetManager.getInstance().getLoadedTexture("images/gb_bonus_start.png");
        float buttonWidth = getWidth()*0.20531401f;
        // Height keeps the texture's aspect ratio: a popup 828 wide gives a button width of 170,
        // so a 200 by 100 texture gives a height of 85.
        float buttonHeight = buttonTexture.getHeight()*buttonWidth/buttonTexture.getWidth();
        startButton = new BonusStartButton(getWidth()/2, getHeight()/2,
                buttonWidth, buttonHeight, buttonTexture, atlas, () -> notifyStartClicked());
        attachChild(startButton);
        // The popup therefore shows the free-games text as soon as it is attached.
        showFreeGamesIntro();
    }

    /**
     * The button exists only after onAttached, and registering it with the scene is what lets it
     * receive touches at all.
     */
    void addStartButton(org.andengine.entity.scene.Scene stage) {
        stage.registerTouchArea(startButton);
    }

    /**
     * Also clears the button's own callback, so a later tap reaches neither notifyStartClicked nor
     * the listener.
     */
    public void clearListener() {
        this.listener = null;
        if (startButton != null) {
            startButton.clearCallback();
        }
    }

    void setListener(BonusStartListener listener) {
        this.listener = listener;
    }

    /**
     * Labels must already exist, so call this only after onAttached has run.
     */
    public void showBonusIntro() {
        setVisible(true);
        numberLabel.setText("15");
        numberLabel.setPosition(getWidth()/2, getHeight()*0.65f);
        bigLabel.setText(AppUtils.localize("gb_additional"));
        bigLabel.setPosition(getWidth()/2, getHeight()*0.55f);
        smallLabel.setText(AppUtils.localize("gb_games"));
        smallLabel.setPosition(getWidth()/2, getHeight()*0.48f);
        startButton.setPosition(getWidth()/2, getHeight()*0.35f);
        startButton.setVisible(true);
    }

    /**
     * Puts the localized win word above the formatted amount and hides the start button, so this
     * message offers nothing to tap.
     */
    public void showWinMessage(long winValue, AppTypes.Currency currency) {
        setVisible(true);
        bigLabel.setText(AppUtils.localize("gb_win"));
        bigLabel.setPosition(getWidth()/2, getHeight()*0.6f);
        numberLabel.setText(Formatter.formatByType(winValue, currency));
        numberLabel.setPosition(getWidth()/2, getHeight()*0.5f);
        smallLabel.setText(AppUtils.localize("gb_congratulations"));
        smallLabel.setPosition(getWidth()/2, getHeight()*0.4f);
        startButton.setVisible(false);
    }

    /**
     * Same layout as showBonusIntro with different localized texts; onAttached calls this one.
     */
    public void showFreeGamesIntro() {
        setVisible(true);
        numberLabel.setText("15");
        numberLabel.setPosition(getWidth()/2, getHeight()*0.65f);
        bigLabel.setText(AppUtils.localize("gb_games_for_free"));
        bigLabel.setPosition(getWidth()/2, getHeight()*0.55f);
        smallLabel.setText(AppUtils.localize("gb_wins"));
        smallLabel.setPosition(getWidth()/2, getHeight()*0.48f);
        startButton.setPosition(getWidth()/2, getHeight()*0.35f);
        startButton.setVisible(true);
    }

    private static class BonusStartButton extends org.andengine.entity.sprite.Sprite {

        private Runnable onClick;

        BonusStartButton(float centerX, float centerY, float width, float heightOfRect, ITextureRegion texture, VertexBufferObjectManager atlas, Runnable onClick) {
            super(centerX, centerY, width, heightOfRect, texture, atlas);
            this.onClick = onClick;
        }

        public void clearCallback() {
            this.onClick = null;
        }

        // consumes touches while shown; the callback runs on touch down
        @Override
        public boolean onAreaTouched(org.andengine.input.touch.TouchEvent motionEvent, float x, float y) {
            // A button that is hidden itself or sits inside a hidden popup returns false, leaving
            // the touch for other areas; hasParent is checked before getParent is read.
            if (!this.isVisible() || !hasParent() || !getParent().isVisible()) {
                return false;
            }
            // Only the down event fires, so one tap runs the callback once while its other events
            // are still consumed.
            if (motionEvent.isActionDown() && onClick != null) {
                onClick.run();
            }
            return true;
        }
    }

    /**
     * Receives the start tap; onStart2 runs once per touch-down on the visible button.
     */
    public interface BonusStartListener {

        void onStart2();

    }
}
