/*
 * A libGDX Screen that owns a Stage drawn through an ExtendViewport and an orthographic camera.
 * The design size is 720 units wide and aspectRatio times 720 high. show() must run before resize
 * or getStage, since it creates the viewport and the stage. render acts and draws the stage only
 * after setInitialized(true). The SlotViewListener callbacks delegate to the interface's default
 * implementations, and onEnter, onExitScene and loadAssets are empty here.
 */
package app.graphics;

import app.lobby.AppTypes;
import app.reels.SlotViewListener;
import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * a very base scene
 * it only has initialization of the stage object.
 * contains current EngineType.
 * contains e(delta) override for drawing
 */
public class BaseScene implements Screen, SlotViewListener {
  /**
   * Height per unit of width. With the fixed 720 design width, a ratio of 1.5 gives a world height
   * of 1080.
   */
  private final float aspectRatio;
  private final float designWidth;
  /**
   * Copied from the camera viewport in show(); the public setters can change these values later
   * without touching the camera.
   */
  private float worldWidth;
  private float worldHeight;
  public Stage stage;
  private Viewport viewport;
  /**
   * Gates stage act and draw in render; it is false until setInitialized(true) is called.
   */
  private boolean initialized;
  /**
   * Starts as a fresh GameAssets, and GameScreen.create replaces it with the pack cache before
   * loadAssets runs.
   */
  private GameAssets assetManager;
  private final OrthographicCamera camera;

  public BaseScene(float aspectRatio) {
    this.aspectRatio = aspectRatio;
    this.assetManager = new GameAssets();
    this.camera = new OrthographicCamera();
    this.designWidth = 720.0f;
  }

  @Override
  public void pause() {
  }

  @Override
  public void resume() {
  }

  @Override
  public void hide() {
  }

  @Override
  public void dispose() {
    // Checks the raw field instead of calling getStage, so disposing before show() or disposing
    // twice does nothing.
    if (this.stage != null) {
      this.stage.dispose();
      this.stage = null;
    }
  }

  @Override
  public AppTypes.EngineType getState2() {
    return AppTypes.EngineType.LIBGDX;
  }

  @Override
  public void onStart() {
    SlotViewListener.DefaultImpls.onStart(this);
  }

  @Override
  public void onEnd() {
    SlotViewListener.DefaultImpls.onEnd(this);
  }

  @Override
  public void showJackpotCelebration(long winAmount, long duration) {
    SlotViewListener.DefaultImpls.showJackpotCelebration(this, winAmount, duration);
  }

  @Override
  public void resize(int width, int height) {
    // Throws if show() has not yet created the viewport; otherwise it passes the new screen size
    // to the viewport.
    Viewport it = this.viewport;
    if (it == null) {
      Intrinsics.throwUninitializedPropertyAccessException("viewport");
      throw null;
    }
    it.update(width, height);
  }

  @Override
  public void onReady() {
    SlotViewListener.DefaultImpls.onReady(this);
  }

  public void onPause() {
  }

  public void onResume() {
  }

  @Override
  public void render(float delta) {
    // The clear runs every frame, even before initialisation: the colour buffer is cleared to
    // opaque black and the depth buffer to 1.0, so the screen is blank until the stage draws.
    this.camera.update();
    Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    Gdx.gl.glClear(16384);
    Gdx.gl.glClearDepthf(1.0f);
    Gdx.gl.glClear(256);
    if (this.initialized) {
      getStage().act(delta);
      getStage().draw();
    }
  }

  public void onDestroy() {
  }

  @Override
  public void onHide() {
    SlotViewListener.DefaultImpls.onHide(this);
  }

  @Override
  public void onReset() {
    SlotViewListener.DefaultImpls.onReset(this);
  }

  @Override
  public void onUpdate() {
    SlotViewListener.DefaultImpls.onUpdate(this);
  }

  public void onEnter() {
  }

  public void onExitScene() {
  }

  public void loadAssets(GameAssets assetManager) {
    Intrinsics.checkNotNullParameter(assetManager, "assetManager");
  }

  public final GameAssets getAssetManager() {
    return this.assetManager;
  }

  public final void setAssetManager(GameAssets assetManager) {
    Intrinsics.checkNotNullParameter(assetManager, "<set-?>");
    this.assetManager = assetManager;
  }

  protected final OrthographicCamera getCamera() {
    return this.camera;
  }

  public final float getWorldWidth() {
    return this.worldWidth;
  }

  public final void setWorldWidth(float worldWidth) {
    this.worldWidth = worldWidth;
  }

  public final float getWorldHeight() {
    return this.worldHeight;
  }

  public final void setWorldHeight(float worldHeight) {
    this.worldHeight = worldHeight;
  }

  @Override
  public void setMuted(boolean muted) {
    SlotViewListener.DefaultImpls.setMuted(this, muted);
  }

  @Override
  public void showBigwinCelebration(long winAmount, long duration) {
    SlotViewListener.DefaultImpls.showBigwinCelebration(this, winAmount, duration);
  }

  @Override
  public void setPaused(boolean paused) {
    SlotViewListener.DefaultImpls.setPaused(this, paused);
  }

  protected final boolean isInitialized() {
    return this.initialized;
  }

  protected final void setInitialized(boolean initialized) {
    this.initialized = initialized;
  }

  public final Stage getStage() {
    Stage stage2 = this.stage;
    if (stage2 != null) {
      return stage2;
    }
    Intrinsics.throwUninitializedPropertyAccessException("stage");
    throw null;
  }

  public final void setStage(Stage stage) {
    Intrinsics.checkNotNullParameter(stage, "<set-?>");
    this.stage = stage;
  }

  @Override
  public void show() {
    // The camera and the viewport share the 720 by (aspectRatio × 720) design size. ExtendViewport
    // keeps that area visible and extends one axis to fill screens of other shapes.
    this.camera.setToOrtho(false, this.designWidth, this.aspectRatio * this.designWidth);
    this.camera.update();
    this.viewport = new ExtendViewport(this.designWidth, this.aspectRatio * this.designWidth, this.camera);
    OrthographicCamera camera2 = this.camera;
    // World size is read back from the camera after setToOrtho, so it equals the design size.
    this.worldWidth = camera2.viewportWidth;
    this.worldHeight = camera2.viewportHeight;
    // Any earlier stage is disposed before a new one is built on the new viewport, so repeated
    // show() calls release the previous stage.
    if (this.stage != null) {
      this.stage.dispose();
    }
    setStage(new Stage(this.viewport));
    getStage().getViewport().apply();
    // onEnter runs last, once the stage and viewport exist.
    onEnter();
  }
}
