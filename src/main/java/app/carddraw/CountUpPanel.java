/*
 * Shows a win amount counting up from zero over a set duration on top of coin particles, then
 * fades itself out. startCountUp records the start time, the total and the duration and fades the
 * group in, after which the particles start. Each draw renders particles behind and in front of
 * the children and updates the amount text from the elapsed time. Once the duration has passed it
 * calls playHideAnimation, which stops the particles, waits 3 s, fades out over 1 s and hides the
 * group.
 */
package app.carddraw;

import app.graphics.CoinParticleEffect;
import app.graphics.GraphicsHelper;
import app.lobby.AppTypes;
import app.ui.Formatter;
import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import org.jetbrains.annotations.NotNull;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.Batch;

public class CountUpPanel extends Group implements com.badlogic.gdx.utils.Disposable {
    private final float width;
    private final float height;
    private final float baseWidth;
    private final float baseHeight;
    private final Camera camera;
    private final GameAssets assets;
    private final AppTypes.Currency currency;
    private CoinParticleEffect loader;
    private final float backgroundWidth;
    private final float labelWidth;
    private final Image background;
    private final Image labelImage;
    private final Label amountLabel;
    private final WinLightsEffect progressBar;
    /**
     * Target amount; the text is updated only while this is positive.
     */
    private long totalAmount;
    /**
     * Wall-clock time in milliseconds at which the count started.
     */
    private long startTime;
    /**
     * Count duration in milliseconds, measured from startTime; it is not an absolute time.
     */
    private long endTime;

    public CountUpPanel(float width, float height, float baseWidth, float baseHeight, @NotNull Camera camera,
                        @NotNull GameAssets assetManager, @NotNull AppTypes.Currency currency, @NotNull String backgroundPath,
                        @NotNull String labelPath) {
        super();
        this.width = width;
        this.height = height;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.camera = camera;
        this.assets = assetManager;
        this.currency = currency;
        this.loader = new CoinParticleEffect(width, height - 60, assetManager);
        // The background is 58% of the base width and the label 75% of that; e.g. a base width of
        // 1000 gives 580 and 435. Heights keep each image's aspect ratio.
        this.backgroundWidth = (float)0.58 * baseWidth;
        this.labelWidth = (float)0.75 * this.backgroundWidth;
        Image image = new Image(assetManager.loadRegion(backgroundPath));
        image.setSize(this.backgroundWidth, image.getHeight() / image.getWidth() * this.backgroundWidth);
        image.setPosition(baseWidth / 2 - image.getWidth() / 2, baseHeight / 2 - image.getHeight() / 2);
        this.background = image;
        image = new Image(assetManager.loadRegion(labelPath));
        image.setSize(this.labelWidth, image.getHeight() / image.getWidth() * this.labelWidth);
        // The label is centered horizontally, with its bottom on the background's vertical center.
        image.setPosition(this.background.getX() + this.background.getWidth() / 2 - image.getWidth() / 2, this.background.getY() + this.background.getHeight() / 2);
        // Label pulses between 60% and full opacity
        image.addAction(Actions.forever(Actions.sequence(Actions.alpha((float)0.6, (float)1), Actions.alpha((float)1, (float)1))));
        this.labelImage = image;
        this.amountLabel = new Label("0$", assetManager.getSkin(), GameAssets.colors.getAccent(), GameAssets.colors.getShadow());
        this.amountLabel.setSize(this.background.getWidth(), this.background.getHeight());
        // The amount label covers the background, shifted 20 down, with centered wrapping text.
        this.amountLabel.setPosition(this.background.getX(), this.background.getY() - 20);
        this.amountLabel.setAlignment(Align.center);
        this.amountLabel.setWrap(true);
        // The lights effect is built from the background's center point and 84% by 64% of its
        // size.
        this.progressBar = new WinLightsEffect(this.background.getX() + this.background.getWidth() / 2, this.background.getY() + this.background.getHeight() / 2, this.background.getWidth() * 0.84F, this.background.getHeight() * 0.64F, assetManager);
        this.setPosition(0.0F, 0.0F);
        this.setSize(baseWidth, baseHeight);
        this.addActor(this.background);
        this.addActor(this.labelImage);
        this.addActor(this.amountLabel);
        this.addActor(this.progressBar);
        // Starts hidden; startCountUp makes it visible.
        this.setVisible(false);
    }

    private final long getElapsedMillis() {
        return System.currentTimeMillis() - this.startTime;
    }

    private final boolean isCountFinished() {
        return this.getElapsedMillis() >= this.endTime;
    }

    // Shows the part of the total amount proportional to the elapsed time
    private final void updateAmountText() {
        if (this.totalAmount > 0L) {
            long elapsed = this.getElapsedMillis();
            String cashValue;
            if (this.endTime > elapsed) {
                // Linear share of the total; e.g. a total of 1000, a duration of 2000 ms and 500
                // ms elapsed give 1000 * 0.25 = 250. At or past the duration the full total is
                // shown.
                long currentCashValue = (long) ((float) this.totalAmount * ((float) elapsed / (float) this.endTime));
                cashValue = Formatter.formatByType(currentCashValue, this.currency);
            } else {
                cashValue = Formatter.formatByType(this.totalAmount, this.currency);
            }

            this.amountLabel.setText(cashValue);
        }
    }

    public final void playHideAnimation() {
        this.loader.stop();
        // The particles stop at once; the group waits 3 s, fades over 1 s and hides, and then
        // finishHide deactivates the particles and clears the actions.
        this.addAction(Actions.sequence(Actions.delay((float)3), Actions.fadeOut((float)1), Actions.visible(false), Actions.run(() -> finishHide(this))));
    }

    /**
     * Hides everything at once, with no fade.
     */
    public final void stopCountUp() {
        this.loader.stop();
        this.loader.setActive(false);
        this.setVisible(false);
    }

    public final void startCountUp(long amount, long duration) {
        // endTime takes the duration itself, and the count runs from the time of this call even
        // while the fade-in is still going.
        this.endTime = duration;
        this.startTime = System.currentTimeMillis();
        this.totalAmount = amount;
        this.addAction(Actions.sequence(Actions.visible(true), Actions.fadeIn(GraphicsHelper.scaleDuration(1000)), Actions.run(() -> finishShow(this))));
    }

    @Override
    public void dispose() {
        // Disposes the particle effect and clears the images' actions and listeners; the label
        // image is also removed from this group.
        this.loader.dispose();
        this.labelImage.clear();
        this.labelImage.remove();
        this.background.clear();
        this.progressBar.clear();
        super.clear();
    }

    @Override
    public void draw(@NotNull Batch batch, float parentAlpha) {
        float delta = Gdx.graphics.getDeltaTime();
        // Particles are drawn in two passes around the children, so some appear behind the panel
        // and some in front of it.
        this.loader.renderFirst(batch, delta);
        super.draw(batch, parentAlpha);
        this.loader.renderSecond(batch, delta);
        this.updateAmountText();
        if (this.isCountFinished()) {
            this.playHideAnimation();
        }

    }

    private static final void finishHide(CountUpPanel this$0) {
        this$0.loader.setActive(false);
        this$0.clearActions();
    }

    private static final void finishShow(CountUpPanel this$0) {
        // The particles start only after the fade-in has ended.
        this$0.loader.start();
        this$0.clearActions();
    }
}
