/*
 * Draws one mahjong tile as a scene2d Table with three layers: a stone background, a prompt
 * overlay and a symbol face taken from a texture atlas. All three are sized and placed to match
 * the actor every frame. A touch down on the actor reports its tile index to an optional listener.
 * Flags set by select, showPrompt and showSymbol decide which layers are drawn. The bounce and
 * glow animators are advanced from draw, so they move only while the actor is being drawn.
 */
package mahjong;

import com.garvirio.gamecommon.baseGame.managers.GameAssets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.graphics.ProgressAnimator;
import app.graphics.PulseAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

import com.badlogic.gdx.graphics.GLTexture;

public final class TileSprite extends Table {
    private final GameAssets assetManager;

    /**
     * Listener told about touches. It may be null, in which case touches are still claimed but
     * nothing is reported.
     */
    private final TileSelectListener sceneData;
    /**
     * setSymbolId sets this at once, while symbolSprite is only swapped on a later frame.
     */
    private Integer symbolId;
    private final int tileIndex;

    private final Texture stoneRegion;
    private final Texture selectedStoneRegion;
    private final Texture promptStoneRegion;
    private final TextureAtlas symbolAtlas;

    private final Sprite stoneSprite;
    private final Sprite promptSprite;
    private Sprite symbolSprite;

    /**
     * Own copy of the size. setSize keeps it up to date, and draw pushes it to every sprite
     * through setBounds.
     */
    private float width;
    private float height;
    private boolean symbolVisible;
    private boolean highlighted;
    private boolean selected;

    private ProgressAnimator bounceEffect = null;
    private PulseAnimator glowEffect = null;

    public TileSprite(int pTileIndex, float pWidth, float pHeight, GameAssets pAssetManager, TileSelectListener pSceneData, Integer pSymbolId) {
        Intrinsics.checkNotNullParameter(pAssetManager, "assetManager");
        this.tileIndex = pTileIndex;
        this.assetManager = pAssetManager;
        this.sceneData = pSceneData;
        this.symbolId = pSymbolId;
        // The three stone textures and the symbol atlas are loaded from the asset manager by fixed
        // path.
        this.stoneRegion = this.assetManager.getTexture("images/mj_stone.png");
        this.selectedStoneRegion = this.assetManager.getTexture("images/mj_stone_selected.png");
        this.promptStoneRegion = this.assetManager.getTexture("images/mj_stone_prompt.png");
        this.symbolAtlas = this.assetManager.getAtlas("images/mj_classic_stone.atlas");
        this.width = pWidth;
        this.height = pHeight;
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The select call happens on press, not on release. Returning true claims the
                // touch, so this listener also receives the rest of that touch sequence.
                TileSelectListener listener = TileSprite.this.getSelectListener();
                if (listener != null) {
                    listener.onSelect(TileSprite.this.getTileIndex());
                }
                return true;
            }
        });
        setTouchable(Touchable.enabled);
        Texture.TextureFilter textureFilter = Texture.TextureFilter.Linear;
        this.stoneRegion.setFilter(textureFilter, textureFilter);
        this.selectedStoneRegion.setFilter(textureFilter, textureFilter);
        this.promptStoneRegion.setFilter(textureFilter, textureFilter);
        this.stoneSprite = new Sprite(this.stoneRegion);
        this.promptSprite = new Sprite(this.promptStoneRegion);
        // Starts as the plain stone texture, so setBounds and draw have a sprite to work on before
        // any symbol is set.
        this.symbolSprite = new Sprite(this.stoneRegion);
        Integer initialSymbolId = this.symbolId;
        // A symbol given here goes through setSymbolId, so its atlas lookup also waits for a later
        // frame.
        if (initialSymbolId != null) {
            setSymbolId(initialSymbolId.intValue());
        }
    }

    private static final void animateBounce(final TileSprite tileSprite, final float pX, final float pY) {
        Intrinsics.checkNotNullParameter(tileSprite, "this$0");
        // Runs once the move has finished: removes the tile after a short delay.
        final class RemoveAfterDelay extends Lambda implements Function0 {
            private static void removeTile(TileSprite tileSprite2) {
                Intrinsics.checkNotNullParameter(tileSprite2, "this$0");
                tileSprite2.remove();
            }

            @Override
            public Object invoke() {
                removeAfterDelay();
                return Unit.INSTANCE;
            }

            public final void removeAfterDelay() {
                tileSprite.addAction(Actions.sequence(Actions.fadeOut(0.2f), Actions.run(() -> removeTile(tileSprite))));
            }

            RemoveAfterDelay() {
                super(0);
            }
        }
        // The animator targets this actor and runs from its current position to (pX, pY) at speed
        // 4, starting from progress 0. Storing it in bounceEffect is what lets draw advance it.
        ProgressAnimator progressAnimator = new ProgressAnimator(new RemoveAfterDelay());
        progressAnimator.setTarget(tileSprite);
        progressAnimator.setStartPosition(new Vector2(tileSprite.getX(), tileSprite.getY()));
        progressAnimator.setEndPosition(new Vector2(pX, pY));
        progressAnimator.setSpeed(4.0f);
        progressAnimator.setProgress(0.0f);
        tileSprite.bounceEffect = progressAnimator;
    }

    private static final void updateSymbol(TileSprite tileSprite, int pSymbolId) {
        Intrinsics.checkNotNullParameter(tileSprite, "this$0");
        // Region indexes start at one, so symbol id 0 uses region index 1 and id 33 uses index 34.
        // If the region is missing, the check below throws.
        Sprite symbol = tileSprite.symbolAtlas.createSprite("mj_classic_stone", pSymbolId + 1);
        Intrinsics.checkNotNullExpressionValue(symbol, "symbolRegion.createSprit\u2026ic_stone\", pSymbolId + 1)");
        tileSprite.symbolSprite = symbol;
        // Uses the stored width and height; the next setBounds call in draw sets the position.
        symbol.setSize(tileSprite.width, tileSprite.height);
        GLTexture symbolTexture = tileSprite.symbolSprite.getTexture();
        Texture.TextureFilter textureFilter = Texture.TextureFilter.Linear;
        symbolTexture.setFilter(textureFilter, textureFilter);
    }

    public final void showSymbol() {
        this.symbolVisible = true;
    }

    public final void bounceTo(float pX, final float pY, final boolean pBChar) {
        // First moves 5 units right when pBChar is true, or 5 units left otherwise, without using
        // pX. At the same time it scales up by 0.1 over 0.1 seconds, and only then does the move
        // toward (pX, pY) begin.
        final float targetX = pBChar ? getX() + 5.0f : getX() - 5.0f;
        final TileSprite tileSprite = this;
        addAction(Actions.sequence(Actions.parallel(Actions.moveTo(targetX, getY(), 0.1f), Actions.scaleBy(0.1f, 0.1f, 0.1f)), Actions.run(() -> animateBounce(tileSprite, pX, pY))));
    }

    public final void hidePrompt() {
        // Only stops the overlay from drawing; glowEffect is kept and is still updated each frame.
        this.highlighted = false;
    }

    public final void deselect() {
        this.stoneSprite.setRegion(this.stoneRegion);
        this.selected = false;
    }

    @Override
    public void setBounds(float x, float y, float width, float height) {
        // draw calls this every frame with the stored size, so the actor and all three sprites are
        // reset to that width and height at the current position.
        super.setBounds(x, y, width, height);
        this.stoneSprite.setSize(width, height);
        this.stoneSprite.setPosition(x, y);
        this.promptSprite.setSize(width, height);
        this.promptSprite.setPosition(x, y);
        this.symbolSprite.setSize(width, height);
        this.symbolSprite.setPosition(x, y);
    }

    @Override
    public void setSize(float pWidth, float pHeight) {
        super.setSize(pWidth, pHeight);
        this.width = pWidth;
        this.height = pHeight;
    }

    public final void clearEffects() {
        ProgressAnimator progressAnimator = this.bounceEffect;
        if (progressAnimator != null) {
            // Detaches the animators from their targets but keeps the objects. Because glowEffect
            // stays non-null, showPrompt will not build a new one afterwards.
            progressAnimator.clearTarget();
        }
        PulseAnimator pulseAnimator = this.glowEffect;
        if (pulseAnimator != null) {
            pulseAnimator.clearTarget();
        }
    }

    public final GameAssets getAssetManager() {
        return this.assetManager;
    }

    public final Integer getSymbolId() {
        return this.symbolId;
    }

    @Override
    public void draw(Batch spriteBatch, float parentAlpha) {
        Intrinsics.checkNotNullParameter(spriteBatch, "batch");
        // The Table content is drawn first, so the tile layers appear on top of it.
        super.draw(spriteBatch, parentAlpha);
        setBounds(getX(), getY(), this.width, this.height);
        this.stoneSprite.setOrigin(getOriginX(), getOriginY());
        // The stone and symbol follow the actor's alpha, which is how the fade in the removal step
        // hides them. The prompt sprite's alpha is not set here.
        this.stoneSprite.setAlpha(getColor().a);
        this.stoneSprite.draw(spriteBatch);
        // The prompt overlay is skipped while the tile is selected, so the selected stone shows
        // instead.
        if (this.highlighted && !this.selected) {
            this.promptSprite.draw(spriteBatch);
        }
        if (this.symbolVisible) {
            this.symbolSprite.setOrigin(getOriginX(), getOriginY());
            this.symbolSprite.setAlpha(getColor().a);
            this.symbolSprite.draw(spriteBatch);
        }
        // Caps each step at 1/30 s (about 0.033 s), so a long frame advances the animations by no
        // more than one 30 fps step.
        float delta = Math.min(Gdx.graphics.getDeltaTime(), 1.0f / 30);
        ProgressAnimator progressAnimator = this.bounceEffect;
        if (progressAnimator != null) {
            progressAnimator.update(delta);
        }
        PulseAnimator pulseAnimator = this.glowEffect;
        if (pulseAnimator != null) {
            pulseAnimator.update(delta);
        }
    }

    public final TileSelectListener getSelectListener() {
        return this.sceneData;
    }

    public final float getSpriteHeight() {
        return this.height;
    }

    public final int getTileIndex() {
        return this.tileIndex;
    }

    public final float getSpriteWidth() {
        return this.width;
    }

    public final void hide() {
        setVisible(false);
    }

    public final void showPrompt() {
        this.highlighted = true;
        if (this.glowEffect == null) {
            // Built only on the first call; later calls just set the flag. It targets the prompt
            // sprite with speed 1.4, max 1.0 and min 0.4.
            PulseAnimator pulseAnimator = new PulseAnimator(false, 1, null);
            pulseAnimator.setTarget(this.promptSprite);
            pulseAnimator.setSpeed(1.4f);
            pulseAnimator.setMax(1.0f);
            pulseAnimator.setMin(0.4f);
            this.glowEffect = pulseAnimator;
        }
    }

    public final void select() {
        // Only the stone texture changes; the symbol and prompt layers are unaffected.
        this.stoneSprite.setRegion(this.selectedStoneRegion);
        this.selected = true;
    }

    public final void setSymbolId(final int pSymbolId) {
        this.symbolId = Integer.valueOf(pSymbolId);
        // The atlas sprite is built through postRunnable on a later frame, and until then the
        // previous symbol sprite keeps drawing.
        Gdx.app.postRunnable(() -> updateSymbol(this, pSymbolId));
    }

    public final void show() {
        setVisible(true);
    }

   /**
    * Implemented by the owner that wants tile presses; it receives the index given at
    * construction.
    */
   public interface TileSelectListener {
        void onSelect(int tileIndex);
    }

}
