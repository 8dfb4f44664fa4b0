/*
 * Hosts a RewardsFragment and forwards slot-view callbacks to it. The expected order is:
 * initialize stores the sizes, vertex buffer manager and scene; loadFont builds the font from the
 * reel width; onAttached then creates the fragment from those values. Celebration and speed calls
 * reach the fragment only after it exists. The started flag is set by onEnd and setMuted, and
 * cleared by onReset.
 */
package app.game.view;

import app.game.BaseTableState;
import app.lobby.AppTypes;
import app.reels.SlotViewListener;
import app.text.AppUtils;
import app.ui.Formatter;
import app.ui.Vector2;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ReelScene extends Entity implements SlotViewListener {

    /**
     * Supplies the currency that the fragment uses to format amounts when it is attached.
     */
    public final BaseTableState gameModel;
    private Font font;

    public VertexBufferObjectManager vertexBufferObjectManager;
    private Scene scene;
    protected AssetManager resourceManager;

    private float reelWidth;
    private float reelHeight;
    private RewardsFragment reel;
    /**
     * Set by onEnd and setMuted and cleared by onReset; subclasses read it through isStarted.
     */
    private boolean started;

    public ReelScene(BaseTableState pGameModel) {
        gameModel = pGameModel;
    }

    @Override
    public AppTypes.EngineType getState2() {
        return AppTypes.EngineType.ANDENGINE;
    }

    public interface RunningHandler {
        boolean isRunning();
        void postToUpdateThread(Runnable pRunnable);
    }


    public final VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    @Override
    public void onEnd() {
        // isReadyToStart returns false here and setPaused is empty, so the pause branch does
        // nothing unless a subclass overrides them; onHide then resets the fragment.
        started = true;
        if(isReadyToStart()) {
            setPaused(true);
        }
        onHide();
        // Passes true on to the SlotViewListener default setSoundMuted.
        applyEnabledState(true);
    }

    @Override
    public void showJackpotCelebration(long pulled, long duration) {
        if (reel != null) {
            reel.startJackpot(pulled, duration);
        }
    }

    @Override
    public void onAttached() {
        super.onAttached();

        // Built from the fields set by initialize and loadFont, so both must run before attaching;
        // if they have not, the fragment gets zero sizes and a null font.
        reel = new RewardsFragment(reelWidth, reelHeight, font, getVertexBufferObjectManager());
        reel.setAmountFormat(gameModel.getCurrency());
        attachChild(reel);
    }

    @Override
    public void onReady() {
        SlotViewListener.DefaultImpls.onReady(this);
    }


    public void setSpeed(float speed) {
        if (reel != null) {
            // Ignored until onAttached has created the fragment.
            reel.advance(speed);
        }
    }

    public void initialize(AssetManager pResourceManager, float reelWidth, float reelHeight,
                           VertexBufferObjectManager vertexBufferObjectManager, Scene scene) {
        setResourceManager(pResourceManager);
        this.reelWidth = reelWidth;
        this.reelHeight = reelHeight;
        setVertexBufferObjectManager(vertexBufferObjectManager);
        // Only stores values; nothing is built until the entity is attached.
        this.scene = scene;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onHide() {
        // The null check lets onHide run before attachment, for example when onEnd is called
        // first.
        if (reel != null) {
            reel.reset();
        }
    }

    public final String formatAmount(long pAmount, AppTypes.Currency pCurrency) {
        return Formatter.formatByType(pAmount, pCurrency);
    }

    @Override
    public void setPaused(boolean pPaused) {
    }

    public final float getReelHeight() {
        return reelHeight;
    }

    @Override
    public void onReset() {
        started = false;
    }

    public final float getReelWidth() {
        return reelWidth;
    }

    public boolean isReadyToStart() {
        return false;
    }

    protected final boolean isStarted() {
        return started;
    }

    @Override
    public void onUpdate() {
        SlotViewListener.DefaultImpls.onUpdate(this);
    }


    public void applyEnabledState(boolean pEnabled) {

        SlotViewListener.DefaultImpls.setSoundMuted(this, pEnabled);
    }

    public void loadFont(AssetManager pResourceManager, Engine pEngine, float pReelWidth, float pReelHeight) {

        // The fragment's assets are loaded before the font, and both are needed by the fragment
        // that onAttached creates.
        RewardsFragment.loadAssets();

        // The font size scales with the reel width. For example, a reel width of 600 and a density
        // value of 2.0 give 600 / 2.0 * 0.05 = 15.
        font = pResourceManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf",
                pReelWidth / AppUtils.getDoubleDensity() * 0.05f, pEngine);
    }

    public final Vector2 computeScreenPosition(IEntity entity) {
        Vector2 result;
        // Recurses up the parent chain and stops at the root or at a ReelScene. At each level it
        // adds the entity position minus half the parent size. For example, a parent at (100, 50)
        // sized 40 by 20 with a child at (30, 10) gives (110, 50).
        if(entity.getParent() != null && !(entity.getParent() instanceof ReelScene)) {
            result = computeScreenPosition(entity.getParent());
            result.setX(result.getX() + entity.getX() - entity.getParent().getWidth() * 0.5f);
            result.setY(result.getY() + entity.getY() - entity.getParent().getHeight() * 0.5f);
        } else {
            // At the top of the chain a new Vector2 is created, and each lower level of the
            // recursion adds its own offset to it.
            result = new Vector2(entity.getX(), entity.getY());
        }
        return result;
    }

    @Override
    public void setMuted(boolean pMuted) {
        SlotViewListener.DefaultImpls.setMuted(this, pMuted);
        // Muting also runs onEnd, which sets started to true again.
        started = pMuted;
        if(pMuted) {
            onEnd();
        }
    }

    public final void setVertexBufferObjectManager(VertexBufferObjectManager pVBOM) {
        vertexBufferObjectManager = pVBOM;
    }

    protected final void setResourceManager(AssetManager pResourceManager) {
        resourceManager = pResourceManager;
    }



    @Override
    public void showBigwinCelebration(long pulled, long duration) {
        if (reel != null) {
            reel.startBigWin(pulled, duration);
        }
    }
}
