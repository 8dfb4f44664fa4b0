/*
 * Hosts the game surface in a fragment and links host callbacks to a GameController.
 * setHostCallbacks computes the logical size and creates the controller, so it must come before
 * attachOverlay and postToHost. attachOverlay creates the engine, binds the content view as the
 * surface, passes the scene, and starts the engine if the fragment is already resumed; onResume
 * starts it otherwise. A surface size change is posted to the GL thread and then calls the host's
 * onHostClosed. onDestroy releases the controller.
 */
package app.game.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.main.UiResourceIds;
import app.main.ViewIds2;
import app.reels.SlotViewListener;
import app.text.AppUtils;
import app.text.Log2;
import com.garvirio.gamecommon.baseGame.controls.BaseGameContent;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GameFragment extends BaseGameFragment implements GameController.GameControllerListener {

    public static final GameFragmentFactory FACTORY = new GameFragmentFactory();

    private float width;
    private float height;

    private Callbacks listener;
    private GameController game;

    public static final class GameFragmentFactory {
        private GameFragmentFactory() { }

        public final GameFragment create() { return new GameFragment(); }
    }

    /**
     * Cleared by clearCachedViews, which runs after onDestroyView.
     */
    public Map<Integer, View> views = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(UiResourceIds.fragment_ae_game, container, false);
    }

    /**
     * Sets the content view's aspect ratio from the logical size, e.g. 640 by 960 gives about
     * 0.667. Without a view nothing is attached.
     */
    private final void attachGameContent() {
        View v = getView();
        if (v == null) {
            return;
        }

        View content = v.findViewById(ViewIds2.ae_content);
        BaseGameContent aeContent = (BaseGameContent) content;
        aeContent.setAspectRatio((double) width / height);

        game.setSurfaceView(aeContent);
    }

    /**
     * listener is cleared first, so a notifyListenerReady still queued on the GL thread finds no
     * host.
     */
    @Override
    public void onDestroy() {
        Log2.verbose("%s.onDestroy", GameFragment.class.getName());
        listener = null;

        // releaseResources also clears the controller's listener, so surface callbacks after this
        // point reach nobody. A fragment whose host never called setHostCallbacks has no controller.
        if (game != null) {
            game.releaseResources();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        View view = getView();
        if (view != null) {
            View content = view.findViewById(ViewIds2.ae_content);
            BaseGameContent aeContent = (BaseGameContent) content;
            aeContent.release();
        }

        super.onDestroyView();
        clearCachedViews();
    }

    /**
     * Needs the controller from setHostCallbacks; the action runs on the engine's update thread,
     * and is dropped if there is no engine.
     */
    @Override
    public void postToHost(Runnable action) {
        game.runOnUpdateThread(action);
    }

    /**
     * The logical width is getDoubleDensity times 320 and the height is width times the host's
     * getDensity value, e.g. 2 and 1.5 give 640 by 960. With a null host the earlier size is kept.
     * A new controller replaces any earlier one without releasing it.
     */
    @Override
    public void setHostCallbacks(Callbacks pListener) {
        listener = pListener;
        if (pListener != null) {
            float ratio = pListener.getDensity();
            width = AppUtils.getDoubleDensity() * 320.0f;
            height = width * ratio;
        }

        game = new GameController(this);
    }

    /**
     * Posted to the GL thread, so the host hears about it after queued GL work.
     */
    @Override
    public void onSurfaceSizeChanged() {
        game.postToGlThread(() -> notifyListenerReady(GameFragment.this));
    }

    private static final void notifyListenerReady(GameFragment fragment) {
        Callbacks hostListener = fragment.listener;

        if (hostListener != null) {
            hostListener.onHostClosed();
        }
    }

    @Override
    public void onSurfaceReady() {
    }

    /**
     * Engine creation must come before attachGameContent, since setSurfaceView passes the current
     * engine as renderer.
     */
    @Override
    public void attachOverlay(SlotViewListener pGameScene) {
        game.initializeEngine(width, height);
        attachGameContent();

        game.setGameScene(pGameScene);
        if (isResumed()) {
            game.startEngine();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (game != null) { // set up by the host's setHostCallbacks, which may come after
            game.startEngine();
        }
    }

    @Override
    public void clearCachedViews() {
        views.clear();
    }

    public GameFragment() {
    }
}
