/*
 * Hosts a libGDX game inside an Android fragment. onCreateView builds the GL view from the
 * GameScreen held in gdxGame. onViewCreated and applyConfiguration then size that view to the
 * screen width, with height equal to width times getAspectRatio(). The scene, its view model and
 * the room view model are filled through setters, and each must be set before its getter is used,
 * or the getter throws. On teardown the scene is told to exit and the view model is cleared. The
 * static Gdx fields are nulled in both onDestroyView and onDestroy.
 */
package app.graphics;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.chatlist.RoomViewModel;
import com.badlogic.gdx.Gdx;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * base class for games
 */
public class BaseGameFragment<T extends GdxGameViewModel, K extends RoomViewModel, G extends BaseScene> extends AndroidFragmentApplication implements Disposable {
  protected K gameContentViewModel;
  protected G scene;
  protected T sceneViewModel;
  public GameScreen gdxGame;
  protected View gameView;
  /**
   * Views keyed by integer, kept in insertion order by the LinkedHashMap, and emptied by
   * clearViews as the last step of onDestroyView.
   */
  public Map<Integer, View> views = new LinkedHashMap<>();

  /**
   * Does not free anything itself: it queues surfaceReady() on the scene view model through
   * postRunnable, so the call runs on the render loop rather than on the caller's thread.
   */
  @Override
  public void dispose() {
    postRunnable(() -> BaseGameFragment.this.getSceneViewModel().surfaceReady());
  }

  /**
   * Nulls the static Gdx service fields. It is called from both onDestroyView and onDestroy, and
   * assigning null a second time has no further effect.
   */
  private final void clearGlobals() {
    Gdx.app = null;
    Gdx.graphics = null;
    Gdx.input = null;
    Gdx.net = null;
    Gdx.gl = null;
    Gdx.gl20 = null;
    Gdx.gl30 = null;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
    config.g = 4;
    // gdxGame must already be set here, because getGdxGame throws when it is not.
    View initializeForView = initializeForView(getGdxGame(), config);
    Intrinsics.checkNotNullExpressionValue(initializeForView, "initializeForView(gdxGame, config)");
    setGameView(initializeForView);
    return getGameView();
  }

  @Override
  public void onDestroy() {
    clearGlobals();
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // The scene exits and its state is cleared while the Gdx fields still exist. Only then are the
    // globals nulled and the view torn down by the superclass, and clearViews runs last.
    getScene().onExitScene();
    getSceneViewModel().clearState();
    clearGlobals();
    super.onDestroyView();
    clearViews();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    int screenWidth = getScreenWidth();
    ViewGroup.LayoutParams layoutParams = getGameView().getLayoutParams();
    Intrinsics.checkNotNullExpressionValue(layoutParams, "gameView.layoutParams");
    layoutParams.width = screenWidth;
    // Height is width times the aspect ratio. A 1080 px wide screen at ratio 1.5 gives 1620 px;
    // with the base getAspectRatio of 0, the height is 0.
    layoutParams.height = (int) (((float) screenWidth) * getAspectRatio());
    getGameView().setLayoutParams(layoutParams);
  }

  /**
   * Reads the current width in pixels from the default display's metrics, so it reports the
   * horizontal side in whichever orientation is active.
   */
  private final int getScreenWidth() {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    return displayMetrics.widthPixels;
  }

  /**
   * Height-to-width ratio used by both sizing paths; it is overridable, and the base returns 0.
   */
  protected float getAspectRatio() {
    return 0.0f;
  }

  /**
   * Each lazy getter below returns its field or throws an uninitialised-property exception naming
   * it; the throw null after that call is never reached.
   */
  protected final K getGameContentViewModel() {
    K k = this.gameContentViewModel;
    if (k != null) {
      return k;
    }
    Intrinsics.throwUninitializedPropertyAccessException("gameContentViewModel");
    throw null;
  }

  public final GameScreen getGdxGame() {
    GameScreen gameScreen = this.gdxGame;
    if (gameScreen != null) {
      return gameScreen;
    }
    Intrinsics.throwUninitializedPropertyAccessException("gdxGame");
    throw null;
  }

  protected final G getScene() {
    G g = this.scene;
    if (g != null) {
      return g;
    }
    Intrinsics.throwUninitializedPropertyAccessException("scene");
    throw null;
  }

  protected final T getSceneViewModel() {
    T t = this.sceneViewModel;
    if (t != null) {
      return t;
    }
    Intrinsics.throwUninitializedPropertyAccessException("sceneViewModel");
    throw null;
  }

  /**
   * Each setter rejects null with an exception, so once a field is set it stays non-null.
   */
  protected final void setGameContentViewModel(K k) {
    Intrinsics.checkNotNullParameter(k, "<set-?>");
    this.gameContentViewModel = k;
  }

  public final void setGdxGame(GameScreen gameScreen) {
    Intrinsics.checkNotNullParameter(gameScreen, "<set-?>");
    this.gdxGame = gameScreen;
  }

  protected final void setScene(G g) {
    Intrinsics.checkNotNullParameter(g, "<set-?>");
    this.scene = g;
  }

  protected final void setSceneViewModel(T t) {
    Intrinsics.checkNotNullParameter(t, "<set-?>");
    this.sceneViewModel = t;
  }

  protected final View getGameView() {
    View view = this.gameView;
    if (view != null) {
      return view;
    }
    Intrinsics.throwUninitializedPropertyAccessException("gameView");
    throw null;
  }

  protected final void setGameView(View view) {
    Intrinsics.checkNotNullParameter(view, "<set-?>");
    this.gameView = view;
  }

  @Override // androidx.fragment.app.Fragment
  public void onConfigurationChanged(Configuration config) {
    Intrinsics.checkNotNullParameter(config, "config");
    // The layout is reapplied before the superclass handles the configuration change.
    applyConfiguration(config);
    super.onConfigurationChanged(config);
  }

  protected void applyConfiguration(Configuration config) {
    Intrinsics.checkNotNullParameter(config, "config");
    int width = getScreenWidth();
    // In landscape the view uses 70% of the width; 1920 becomes 1344. Gravity.CENTER centres it.
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      width = (int) (((float) width) * 0.7f);
    }
    // The MATCH_PARENT and WRAP_CONTENT values are only placeholders, because the explicit width
    // and height set right after replace them.
    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.width = width;
    layoutParams.height = (int) (((float) width) * getAspectRatio());
    layoutParams.gravity = Gravity.CENTER;
    getGameView().setLayoutParams(layoutParams);
  }

  /**
   * Only empties the map; the views themselves are not detached or released here.
   */
  public void clearViews() {
    this.views.clear();
  }
}
