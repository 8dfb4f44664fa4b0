/*
 * A popup that reveals its content through a horizontal clip rectangle, which widens from the
 * centre or narrows back toward it, with a scroll-roll texture drawn at each side of the
 * rectangle. enableClose starts the opening animation, fades the popup in and then runs the
 * callback. hide starts the closing animation and fades out before handing off to the parent hide.
 * Each draw call advances the rectangle while animating is set, clips the children to it, and then
 * draws the two rolls unclipped. The scroller, leftEdge, rightEdge, animating and opening fields
 * carry that state between frames.
 */
package com.garvirio.casinoGame;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import app.carddraw.DialogPopup;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.Gdx;
import org.jetbrains.annotations.NotNull;
import app.reels.ViewEventCallback;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class BonusRollWidget extends DialogPopup {

    public BonusRollWidget(float width, float height, @NotNull final GameAssets pAssetManager) {
        super(width, height, pAssetManager.getSkin());
        this.width = width;
        assetManager = pAssetManager;
        // The background covers half the popup width and 90% of its height, and rollWidth is 13%
        // of that height. For a 1000x600 popup: backWidth 500, backHeight 540, rollWidth 70.2.
        backWidth = 0.5f * width;
        backHeight = 0.9f * height;
        rollRatio = 0.13f;
        rollWidth = rollRatio * backHeight;
        rollSpeed = 1000.0f;
        leftRollImage = pAssetManager.getTexture("images/jbgs_bonus_roll_left.png");
        rightRollImage = pAssetManager.getTexture("images/jbgs_bonus_roll_right.png");
        Image dialogBack = new Image(pAssetManager.getTexture("images/jbgs_bonus_back.png"));
        dialogBack.setSize(backWidth, backHeight);
        dialogBack.setPosition(getWidth() / 2 - backWidth / 2, getHeight() / 2 - backHeight / 2);
        backImage = dialogBack;

        // The clip starts one roll wide, centred, and at full height. With width 1000, x is 500 -
        // 35.1 = 464.9.
        scroller = new Rectangle((width / 2) - rollWidth / 2, 0, rollWidth, height);
        // Each roll is centred on a border of the clip. With the numbers above, leftEdge is 429.8
        // and rightEdge is 464.9 + 70.2 - 35.1 = 500.
        leftEdge = scroller.x - (float) rollWidth / 2;
        rightEdge = ((scroller.x + scroller.width) - (float) rollWidth / 2);

        opening = true;

        // Index 0 keeps the background behind any children the parent adds.
        addActorAt(0, backImage);
    }

    private final Image backImage;

    private final Rectangle scroller;
    private final GameAssets assetManager;
    private final float backWidth;
    private final float backHeight;
    private final float rollWidth;
    private final float rollRatio;
    private final float rollSpeed;
    private boolean animating;
    private final float width;
    private boolean opening;
    private float frameDelta;
    private float frameTime;

    private final Texture leftRollImage;
    private final Texture rightRollImage;
    private float leftEdge;
    private float rightEdge;

    private void updateRoll() {
        // The time step is capped at 1/30 s, so a long frame moves the clip by at most about 33.3
        // px at 1000 px/s.
        frameTime = Math.min(1.0f / 30.0f, Gdx.graphics.getDeltaTime());
        frameDelta = frameTime * rollSpeed;

        if (opening) {
            // The animation stops when the next step would pass the target. The width therefore
            // stays just short of backWidth (or just above rollWidth when closing) instead of
            // landing on it exactly.
            if (scroller.width + frameDelta > backWidth) {
                // done
                animating = false;
                return;
            } else
                scroller.width += frameDelta;
        } else {
            if (scroller.width - frameDelta < rollWidth) {
                // done
                animating = false;
                return;
            } else
                scroller.width -= frameDelta;
        }

        // The clip is re-centred after each resize and the roll positions are recomputed to match.
        scroller.x = (width / 2) - ((float) scroller.width / 2);
        leftEdge = scroller.x - (float) rollWidth / 2;
        rightEdge = ((scroller.x + scroller.width) - (float) rollWidth / 2);
    }

    @Override
    public void hide(final ViewEventCallback callback) {
        animating = true;
        opening = false;

        // Clearing first drops any fade-in sequence still pending from enableClose, so its
        // callback cannot fire after closing has begun.
        clearActions();
        addAction(Actions.sequence(
                Actions.fadeOut(0.4f),
                Actions.run(() -> {
                    BonusRollWidget.super.hide(callback);
                    clearActions();
                })
        ));
    }

    @Override
    public void draw(@NotNull final Batch oBatch, final float pAlpha) {
        if (animating)
            updateRoll();

        // Only the children are clipped; sprites queued earlier are flushed before clipBegin so
        // they are not cut, and the batch is flushed again before clipEnd so the children are.
        oBatch.flush();
        clipBegin(scroller.x, scroller.y, scroller.width, scroller.height);
        super.draw(oBatch, pAlpha);

        oBatch.end();
        clipEnd();
        oBatch.begin();

        // The rolls are drawn after clipEnd, so they are not cut by the clip rectangle. They sit 4
        // px below the background's bottom edge.
        oBatch.draw(rightRollImage, rightEdge, (float) (getHeight() / 2 - backHeight / 2) - 4, rollWidth, backHeight);
        oBatch.draw(leftRollImage, leftEdge, (float) (getHeight() / 2) - backHeight / 2 - 4, rollWidth, backHeight);
    }

    @Override
    public void dismiss() {
        // Hides the popup at once, with no roll or fade animation. The animating flag is left as
        // it is.
        opening = false;
        clearActions();
        addAction(Actions.fadeOut(0.0f));
        setVisible(false);
    }

    @Override
    public void enableClose(final ViewEventCallback callback) {
        super.enableClose(callback);
        animating = true;
        opening = true;
        // The callback clears the actions before invoking the caller's handler.
        final Runnable oClick = new Runnable() {
            @Override
            public void run() {
                clearActions();
                callback.onEvent();
            }
        };
        addAction(Actions.sequence(Actions.fadeIn(0.4f),
                Actions.run(oClick)
        ));
    }
}
