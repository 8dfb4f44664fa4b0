/*
 * libGDX Game that runs one BaseScene. create prepares the pack cache, hands it to the scene, lets
 * the scene load its assets, makes the scene the current screen and sends input to its stage. In
 * debug builds an FpsOverlay is created, then updated and drawn after each frame. dispose clears
 * the asset cache and the overlay before the superclass dispose.
 */
package app.graphics;

import app.lobby.AppTypes;
import app.main.GameApplication;
import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import kotlin.jvm.internal.Intrinsics;

/**
 * basically a wrapper of the BaseScene which in turn is just wrapper of Actors
 * contains simple functions such as dispose on resize etc
 */
public final class GameScreen extends Game {
  private final BaseScene scene2;
  private final Disposable listener;
  private AssetManager resourceManager;
  private FpsOverlay debugOverlay;

  public GameScreen(BaseScene scene, Disposable listener) {
    super();
    Intrinsics.checkNotNullParameter(scene, "scene");
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.scene2 = scene;
    this.listener = listener;
    resourceManager = AssetManager.getInstance();
  }

  @Override
  public void pause() {
    super.pause();
  }

  @Override
  public void dispose() {
    this.resourceManager.clearCache();
    FpsOverlay fpsOverlay = this.debugOverlay;
    if (fpsOverlay != null) {
      fpsOverlay.dispose();
    }
    super.dispose();
  }

  @Override
  public void resize(int width, int height) {
    super.resize(width, height);
    FpsOverlay fpsOverlay = this.debugOverlay;
    if (fpsOverlay != null) {
      fpsOverlay.resize(width, height);
    }
    // The listener's dispose() runs on every resize, after the scene and the overlay have been
    // resized. When the listener is a BaseGameFragment, that call posts surfaceReady to the scene
    // view model.
    this.listener.dispose();
  }

  @Override
  public void create() {
    this.resourceManager.initPackCache();
    this.scene2.setAssetManager(this.resourceManager.getPackCache());
    BaseScene baseScene = this.scene2;
    GameAssets packCache = this.resourceManager.getPackCache();
    Intrinsics.checkNotNullExpressionValue(packCache, "resourceManager.assetManager");
    baseScene.loadAssets(packCache);
    setScreen(this.scene2);
    // setScreen has already called the scene's show(), so the stage exists and getStage does not
    // throw here.
    Gdx.input.setInputProcessor(this.scene2.getStage());
    if (GameApplication.getLogLevel() == AppTypes.BuildType.DEBUG) {
      this.debugOverlay = new FpsOverlay();
    }
  }

  @Override
  public void render() {
    // The overlay is updated and drawn after the scene, so it appears on top of it.
    super.render();
    FpsOverlay fpsOverlay = this.debugOverlay;
    if (fpsOverlay != null) {
      fpsOverlay.updateFps();
    }
    FpsOverlay fpsOverlay2 = this.debugOverlay;
    if (fpsOverlay2 != null) {
      fpsOverlay2.renderFps();
    }
  }
}
