/*
 * Shows a dialog with an animated symbol view layered behind a gradient label that reads "x"
 * followed by a number. playEntry scales the symbol to 0.3 and back to full size, and only then
 * attaches the caller's callback to the symbol view. animateIdle starts the symbol's idle loop,
 * first adding a shrink to 0.1 when the symbol is at full size. setMultiplier changes the label
 * text and picks a two-tone or a flat color.
 */
package app.flow2;

import app.carddraw.GradientLabel;
import app.graphics.GraphicsHelper;
import app.reels.ViewEventCallback;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import com.badlogic.gdx.math.Interpolation;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.layout.DialogBase;

import kotlin.jvm.internal.Intrinsics;

import app.textures.TextureAtlas;

public final class MultiplierPanel extends DialogBase {
    private final AssetManager assets;
    private final GradientLabel multiplierLabel;
    private final DialogText symbolView;

    public MultiplierPanel(float f, float f2, TextureAtlas textureAtlas, AssetManager assetManager) {
        Intrinsics.checkNotNullParameter(textureAtlas, "pTextureAtlas");
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        this.assets = assetManager;
        this.symbolView = new DialogText(f, f2, textureAtlas);
        // The label starts with a single space as its text.
        this.multiplierLabel = new GradientLabel(" ", assetManager.getFont(), AssetManager.DEFAULT_PALETTE.getFontName(), assetManager.getColor(AssetManager.DEFAULT_PALETTE.getBaseColor()), null, null, 48, null);
        addEntity(this.symbolView).setZOrder(-10.0f);
        getLastAddedEntity().setZOrder(-14.0f);
        addEntity(this.multiplierLabel);
        // Mask 1 makes the first parameter take its default, so the false passed here is ignored.
        GradientLabel.setAnimated$default(this.multiplierLabel, false, 1, (Object) null);
    }

    /**
     * Runs as the last action of the entry sequence, so the symbol view has no callback attached
     * until both scale steps have finished.
     */
    private static final void onEntryFinished(MultiplierPanel multiplierPanel, ViewEventCallback viewEventCallback) {
        Intrinsics.checkNotNullParameter(multiplierPanel, "this$0");
        Intrinsics.checkNotNullParameter(viewEventCallback, "$viewEventCallback");
        multiplierPanel.symbolView.setEventCallback(viewEventCallback);
    }

    public final void animateIdle() {
        // Shrinks only from exactly full size, so repeated calls do not stack scale actions: after
        // playEntry ends at 1.0 the first call adds the shrink to 0.1, and a second call sees 0.1
        // and skips it.
        if (this.symbolView.getScaleX() == 1.0f && this.symbolView.getScaleY() == 1.0f) {
            this.symbolView.addAction(Actions.scaleTo(0.1f, 0.1f, GraphicsHelper.scaleDuration(0), Interpolation.linear));
        }
        this.symbolView.playIdleLoop();
    }

    public final void playEntry(ViewEventCallback viewEventCallback) {
        Intrinsics.checkNotNullParameter(viewEventCallback, "viewEventCallback");
        // Two 50-unit scale steps, to 0.3 and back to full size, with the callback hooked up last.
        this.symbolView.addAction(Actions.sequence(Actions.scaleTo(0.3f, 0.3f, GraphicsHelper.scaleDuration(50), Interpolation.linear), Actions.scaleTo(1.0f, 1.0f, GraphicsHelper.scaleDuration(50), Interpolation.linear), Actions.run(() -> onEntryFinished(this, viewEventCallback))));
    }

    public final void setMultiplier(int i, boolean z) {
        // For example, i = 3 shows "x3".
        this.multiplierLabel.setText("x" + i);
        // When true, the label gets the highlight-to-shadow gradient; when false, it uses the base
        // color on both ends, so it looks flat.
        if (z) {
            this.multiplierLabel.setTopColor(this.assets.getColor(AssetManager.DEFAULT_PALETTE.getHighlightColor()));
            this.multiplierLabel.setBottomColor(this.assets.getColor(AssetManager.DEFAULT_PALETTE.getShadowColor()));
        } else {
            this.multiplierLabel.setTopColor(this.assets.getColor(AssetManager.DEFAULT_PALETTE.getBaseColor()));
            this.multiplierLabel.setBottomColor(this.assets.getColor(AssetManager.DEFAULT_PALETTE.getBaseColor()));
        }
        // Mask 3 makes both coordinates take their defaults, so the 0f values passed are ignored.
        GradientLabel.setPosition$default(this.multiplierLabel, 0.0f, 0.0f, 3, (Object) null);
    }
}
