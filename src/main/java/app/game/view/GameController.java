/*
 * Drives the AndEngine engine, camera and scene for the reel view from GL surface callbacks. Calls
 * must come in order: initializeEngine makes the engine and starts its update thread,
 * setSurfaceView binds that engine as renderer, and setGameScene supplies the ReelScene. The first
 * onSurfaceCreated calls createGame, which builds the texture atlases and the scene, attaches the
 * ReelScene, and queues a resume. A later surface creation reloads resources and restarts the
 * engine, or sets reloadPending if creation has not finished, and onGameCreated then consumes that
 * flag. Each scene tick passes the frame time to the ReelScene and to TimedAction.updateAll, and
 * releaseResources stops everything and nulls the references.
 */
package app.game.view;

import android.opengl.GLSurfaceView;

import app.lobby.AppTypes;
import app.main.GameApplication;
import app.reels.SlotViewListener;
import app.text.ColorPalette;
import app.text.Log2;
import app.ui.ThreadUtils;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.engine.camera.Camera;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import org.andengine.entity.util.FPSCounter;
import org.andengine.engine.Engine;
import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.util.GLState;
import org.andengine.entity.text.Text;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.opengl.view.IRendererListener;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.handler.IUpdateHandler;

public final class GameController implements IRendererListener, IUpdateHandler {
    private Engine engine;
    private Camera camera;
    private Scene scene;

    private TimerHandler fpsTimer;
    private FPSCounter fpsCounter;
    private Text fpsText;
    private Font fpsFont;

    /**
     * Set through setGameScene; attachScene and onUpdate use it without a null check, so it must
     * be set before the first surface is created.
     */
    private ReelScene gameScene;

    private GameControllerListener listener;
    private RenderSurfaceView surfaceView;
    private final AssetManager resourceManager = AssetManager.getInstance();

    /**
     * gameRequested is set before createGame runs, so a surface created again during creation does
     * not build a second game; it sets reloadPending instead.
     */
    private boolean gameCreated;
    private boolean gameRequested;
    private boolean reloadPending;

    private float width;
    private float height;

    public GameController(GameControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the monitor so that a deferred reload runs after gameCreated is set and only once; a
     * failing reload is logged, not rethrown.
     */
    private final void onGameCreated() {
        synchronized (this) {
            Log2.verbose("%s.onGameCreated", GameController.class.getName());
            gameCreated = true;
            if (reloadPending) {
                reloadPending = false;

                try {
                    reloadResources();
                } catch (Throwable ex) {
                    Log2.warnWithCause(ex, "%s.onReloadResources failed. @(Thread: '%s')", GameController.class.getName(), Thread.currentThread().getName());
                }
            }
        }
    }

    public interface GameControllerListener {
        void onSurfaceSizeChanged();
        void onSurfaceReady();
    }

    /**
     * Passes the stored logical size and the engine's buffer manager to the ReelScene before
     * attaching it. Nothing happens without an engine, and only the attach is skipped without a
     * scene.
     */
    private final void attachScene() {
        Engine engine = this.engine;

        if (engine == null) return;
        Scene stage = scene;

        if (stage != null) {
            gameScene.initialize(resourceManager, width, height, engine.getVertexBufferObjectManager(), stage);
            gameScene.setVisible(true);
            stage.attachChild(gameScene);
        }
    }

    private static final void resumeOnUpdateThread(GameController controller) {
        controller.resumeEngine();
    }

    private static final void retryStartEngine(final GameController controller) {
        controller.startEngine();
    }

    /**
     * Registering this controller on the scene makes onUpdate run on every scene tick; the FPS
     * display is added only in DEBUG log level.
     */
    private final void populateScene() {
        Log2.verbose("%s.populateScene", GameController.class.getName());
        attachScene();

        if (GameApplication.getLogLevel() == AppTypes.BuildType.DEBUG)
            createFpsCounter();

        Entity root = scene;
        if (root != null) root.registerUpdateHandler(this);
    }

    /**
     * Asks the engine to reload its resources after the GL context is recreated.
     */
    private final void reloadResources() {
        Log2.verbose("%s.reloadResources", GameController.class.getName());
        Engine engine = this.engine;
        if (engine != null){
            engine.onReloadResources();
        }
    }

    /**
     * Hands the ReelScene the engine and logical size so it can load its font; does nothing before
     * initializeEngine.
     */
    public final void loadSceneResources() {
        Engine engine = this.engine;

        if (engine != null) {
            ReelScene gameScene = this.gameScene;
            AssetManager resourceManager = this.resourceManager;

            float width = this.width;
            float height = this.height;
            gameScene.loadFont(resourceManager, engine, width, height);
        }
    }

    /**
     * Queues resumeEngine on the engine's update thread rather than running it here.
     */
    private final void callGameResumedOnUIThread() {
        Log2.verbose("%s.callGameResumedOnUIThread", GameController.class.getName());
        final GameController controller = this;
        runOnUpdateThread(() -> resumeOnUpdateThread(controller));
    }

    /**
     * Stops the engine, clears and disposes the scene tree, destroys the engine, releases the
     * surface view, then nulls the references. Clearing the listener means later surface callbacks
     * reach no one.
     */
    public final void releaseResources() {
        Scene scene = this.scene;

        Engine current = engine;
        if (current != null) current.stop();

        if (scene != null) {
            scene.clearTouchAreas();
            scene.clearChildScene();
            // The scene is torn down after the engine is stopped, so no update tick touches
            // half-cleared nodes.
            disposeEntity(scene);
            scene.detachChildren();
            scene.clearUpdateHandlers();
        }

        if (current != null) {
            current.onDestroy();
        }

        this.scene = null;
        engine = null;
        fpsTimer = null;
        fpsCounter = null;
        camera = null;
        RenderSurfaceView view = surfaceView;

        if (view != null) {
            view.release();
        }

        surfaceView = null;
        listener = null;
    }

    /**
     * Three cases: after creation, reload and restart the engine; while creation is requested but
     * not finished, defer the reload; otherwise start creation. The listener is told first in
     * every case.
     */
    @Override
    public void onSurfaceCreated(GLState pGlState) {
        Log2.verbose("%s.onSurfaceCreated", GameController.class.getName());

        if (listener != null) listener.onSurfaceReady();

        if (gameCreated) {
            reloadResources();
            if (gameCreated) resumeEngine();
        } else if (gameRequested) {
            reloadPending = true;
        } else {
            gameRequested = true;
            createGame();
        }
    }

    @Override
    public void onSurfaceChanged(GLState pGlState, int pWidth, int pHeight) {
        if (listener != null) listener.onSurfaceSizeChanged();
    }

    /**
     * ftpf is the frame time in seconds; TimedAction converts it to whole milliseconds.
     */
    @Override
    public void onUpdate(float ftpf) {
        ReelScene gameScene = this.gameScene;

        gameScene.setSpeed(ftpf);
        TimedAction.updateAll(ftpf);
    }

    /**
     * Unloads any earlier FPS font before loading the new one, so repeated creations do not keep
     * both.
     */
    private final void loadFpsFont() {
        Log2.verbose("%s.loadFpsFont", GameController.class.getName());
        Font current = fpsFont;
        if (current != null) current.unload();

        current = resourceManager.loadTexture("fonts/Montserrat-EvenDigits_v3.ttf", 10f, engine);
        fpsFont = current;
    }

    /**
     * Resumes the surface view and starts the engine. Without an engine it retries through
     * ThreadUtils.postDelayed with 50, again and again until initializeEngine has stored one.
     */
    public final void startEngine() {
        Engine engine = this.engine;
        if (engine != null) {
            GLSurfaceView view = surfaceView;
            if (view != null) view.onResume();
            engine.start();
        } else {
            // the engine is not created yet, try again shortly
            final GameController controller = this;
            ThreadUtils.postDelayed(() -> retryStartEngine(controller), 50);
        }
    }

    private final Engine createEngine(EngineOptions engineOptions) {
        Log2.verbose("%s.createEngine", GameController.class.getName());
        return new Engine(engineOptions);
    }

    /**
     * Runs the task on the GL thread through GLSurfaceView.queueEvent; without a surface view the
     * task is dropped.
     */
    public final void postToGlThread(Runnable runnable) {
        GLSurfaceView surfaceView = this.surfaceView;

        if (surfaceView != null) {
            surfaceView.queueEvent(runnable);
        }
    }

    /**
     * Synchronized on the controller, like onGameCreated and createGame.
     */
    public final synchronized void resumeEngine() {
        Engine current = engine;
        if (current != null) current.start();
    }

    /**
     * Runs the action on the engine's update thread; with no engine it is dropped.
     */
    public final void runOnUpdateThread(Runnable action) {
        Log2.verbose("%s.runOnUpdateThread", GameController.class.getName());
        Engine current = engine;
        if (current != null) current.runOnUpdateThread(action);
    }

    /**
     * Not fullscreen, portrait following the sensor, fill resolution policy, with dithering on.
     */
    private final EngineOptions createEngineOptions(Camera camera) {
        Log2.verbose("%s.createEngineOptions", GameController.class.getName());
        FillResolutionPolicy policy = new FillResolutionPolicy();

        EngineOptions engineOptions = new EngineOptions(false, ScreenOrientation.PORTRAIT_SENSOR, policy, camera);
        engineOptions.getRenderOptions().setDithering(true);
        return engineOptions;
    }

    /**
     * The stored size is the logical space used by the camera, the ReelScene and the FPS label.
     * The update thread starts before the engine is published in the field.
     */
    public final void initializeEngine(float width, float height) {
        this.width = width;
        this.height = height;
        camera = new Camera(0f, 0f, this.width, this.height);

        Engine createdEngine = createEngine(createEngineOptions(camera));

        if (createdEngine != null) {
            createdEngine.startUpdateThread();
        }

        engine = createdEngine;
    }

    /**
     * The label holds up to 32 characters and sits so that its far corner meets the camera's
     * (width, height) corner. The counter is registered on the engine; a repeating 1.0 s timer on
     * the scene refreshes the text.
     */
    private final void createFpsCounter() {
        Log2.verbose("%s.createFpsCounter", GameController.class.getName());
        fpsCounter = new FPSCounter();
        Text fpsLabel = new Text(0.0f, 0.0f, fpsFont, "FPS:000", 32, engine != null ? engine.getVertexBufferObjectManager() : null);
        fpsLabel.setX(width - fpsLabel.getWidth());
        fpsLabel.setY(height - fpsLabel.getHeight());
        Entity root = scene;

        if (root != null) root.attachChild(fpsLabel);
        fpsText = fpsLabel;
        Engine current = engine;
        if (current != null) current.registerUpdateHandler(fpsCounter);
        fpsTimer = new TimerHandler(1.0f, true, tick -> updateFpsCounter(GameController.this, tick));
        root = scene;
        if (root != null) root.registerUpdateHandler(fpsTimer);
    }

    /**
     * Reads then resets the counter so each value covers the last second. The color mixes red and
     * green by fps, e.g. 45 fps gives red 0.25 and green 0.75.
     */
    private static final void updateFpsCounter(GameController controller, TimerHandler tick) {
        FPSCounter cnt = controller.fpsCounter;

        if (cnt != null) {
            int fps = (int) cnt.getFps();
            cnt.reset();

            Text txt = controller.fpsText;

            if (txt != null) {
                StringBuilder builder = new StringBuilder();
                builder.append("FPS:").append(fps);
                txt.setText(builder.toString());
            }

            Entity text = controller.fpsText;
            if(text != null){
                float pct = (60 - fps) / 60.0F;

                text.setColor(pct, fps / 60.0F, 0.0F);
            }
        }
    }

    /**
     * Depth first, so every child Entity is disposed before its parent.
     */
    private final void disposeEntity(Entity entity) {
        int childCount = entity.getChildCount();

        int index;
        for (index = 0; index < childCount; ++index) {
            IEntity child = entity.getChild(index);
            if (child != null && child instanceof Entity) {
                disposeEntity((Entity) child);
            }
        }

        entity.dispose();
    }

    /**
     * The argument must be a ReelScene, otherwise the cast throws ClassCastException.
     */
    public final void setGameScene(SlotViewListener pGameScene) {
        gameScene = (ReelScene) pGameScene;
    }

    /**
     * The scene is built only when createResources reports the atlases as built; otherwise
     * gameCreated stays false.
     */
    private final synchronized void createGame() {
        Log2.verbose("%s.createGame", GameController.class.getName());
        if (createResources()) {
            createScene();
            populateScene();
            onGameCreated();
            callGameResumedOnUIThread();
        }
    }

    /**
     * Passes the engine field as it is now, so initializeEngine must run first; attachOverlay
     * calls them in that order.
     */
    public final void setSurfaceView(RenderSurfaceView pRenderSurfaceView) {
        surfaceView = pRenderSurfaceView;

        RenderSurfaceView view = surfaceView;
        if (view != null) {
            view.setRenderer(engine, this);
        }
    }

    /**
     * The scene is given to the engine before the field is set; populateScene then reads the
     * field.
     */
    private final void createScene() {
        Log2.verbose("%s.createScene", GameController.class.getName());
        Scene newScene = new Scene();

        newScene.getBackground().setColor(ColorPalette.colorDark);
        Engine current = engine;
        if (current != null) current.setScene(newScene);
        scene = newScene;
    }

    /**
     * The asset base path is set before any region is loaded. The result of buildAtlases is
     * returned even when there is no engine.
     */
    private final boolean createResources() {
        Log2.verbose("%s.createResources", GameController.class.getName());
        Engine current = engine;
        if (current != null) {
            BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("images/");
            resourceManager.reset(current.getTextureManager());
            loadSceneResources();

            if(GameApplication.getLogLevel() == AppTypes.BuildType.DEBUG)
                loadFpsFont();
        }

        return resourceManager.buildAtlases();
    }
}
