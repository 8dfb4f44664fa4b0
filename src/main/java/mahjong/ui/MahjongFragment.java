/*
 * Hosts the Mahjong scene and links it to two activity-scoped view models. MahjongActionViewModel
 * supplies events, which handleEvent turns into scene calls, and club events, which go straight to
 * the scene. Scene callbacks from MahjongListener are each wrapped in a runnable passed to post,
 * which calls a static forwarder on MahjongViewModel. onCreate must obtain MahjongViewModel before
 * any event or callback arrives, and the Fragment lifecycle gives this because onCreate precedes
 * onActivityCreated.
 */
package mahjong.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import app.club.game.ClubGameBaseFragment;
import app.graphics.GameScreen;
import app.text.AppUtils;

import mahjong.ui.MahjongActionViewModel.MahjongEvent;

/**
 * Hosts the Mahjong game scene: forwards scene callbacks to the native content view model
 * and applies actions from the action view model to the scene.
 */
@SuppressWarnings("Convert2MethodRef")
public final class MahjongFragment extends ClubGameBaseFragment<MahjongActionViewModel, MahjongScene>
    implements MahjongListener {

    /**
     * Shared creator; newInstance returns a new fragment with no arguments.
     */
    public static final Factory factory = new Factory();
    private MahjongViewModel viewModelNativeContent;
    /**
     * Emptied by clearViews when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // board height relative to its width
    private final float aspectRatio = 1.77F;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        FragmentActivity activity = requireActivity();
        // The scene view model must be set before the observers below read it; scoping it to the
        // activity shares it with other fragments there.
        setSceneViewModel(new ViewModelProvider(activity)
            .get(MahjongActionViewModel.class));
        // Observed with the view lifecycle, so delivery stops once the view is destroyed, and the
        // current value is delivered again to a new view's observer.
        getSceneViewModel().getActions()
            .observe(getViewLifecycleOwner(), action -> handleEvent(this, action));
        // Club events skip handleEvent and go directly to the scene's onActionEvent.
        getSceneViewModel().getClubEvent()
            .observe(getViewLifecycleOwner(), event -> getScene().onActionEvent(event));
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = requireActivity();
        // Scoped to the activity, so the instance outlives this fragment's recreation.
        viewModelNativeContent = new ViewModelProvider(activity).get(MahjongViewModel.class);
    }

    // initialize the scene and game graphics
    @Override
    protected void createScene() {
        // Width is 320 scaled by the density factor and height follows the ratio: with a factor of
        // 2, the board is 640 by 1132.8.
        float width = 320.0F * AppUtils.getDoubleDensity();
        float height = aspectRatio * width;
        // The scene receives the same ratio that getAspectRatio reports, and GameScreen gets both
        // the scene and this fragment.
        setScene(new MahjongScene(width, height, aspectRatio, this));
        setGdxGame(new GameScreen(getScene(), this));
    }

    // events from the scene

    @Override
    public void onTilePair(MahjongTileData tile1, MahjongTileData tile2) {
        // Each scene callback goes through post instead of calling the view model directly.
        post(() -> forwardTilePair(this, tile1, tile2));
    }

    @Override
    public void onSceneStart() {
        post(() -> forwardNativeStart(this));
    }

    @Override
    public void onSceneStop() {
        post(() -> forwardNativeStop(this));
    }

    @Override
    protected float getAspectRatio() {
        return aspectRatio;
    }

    @Override
    public void onTileUpdate(MahjongTileData tileData, boolean invert) {
        post(() -> forwardTileUpdate(this, tileData, invert));
    }

    @Override
    public void onIndexSelected(int index) {
        post(() -> forwardIndex(this, index));
    }

    // clean up
    @Override
    public void onDestroyView() {
        // Base teardown runs first, then the cache is dropped.
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    // applies an action from the view model to the scene
    private static void handleEvent(MahjongFragment fragment, MahjongEvent action) {
        // The chain stops at the first match; a null action from clearAction matches nothing and
        // is ignored.
        if (action instanceof MahjongEvent.TilesSelectedEvent) {
            fragment.getScene().setTiles(((MahjongEvent.TilesSelectedEvent) action).getTiles());
        }
        else if (action instanceof MahjongEvent.SceneEvent) {
            fragment.getScene().loadSceneData(((MahjongEvent.SceneEvent) action).getSceneData());
        }
        else if (action instanceof MahjongEvent.HistoryUpdateEvent) {
            fragment.getScene().restoreState(
                ((MahjongEvent.HistoryUpdateEvent) action).getRounds(),
                ((MahjongEvent.HistoryUpdateEvent) action).getLevel(),
                ((MahjongEvent.HistoryUpdateEvent) action).getSeed(),
                ((MahjongEvent.HistoryUpdateEvent) action).getHistoryTiles(),
                ((MahjongEvent.HistoryUpdateEvent) action).getTiles(),
                ((MahjongEvent.HistoryUpdateEvent) action).isAnimate()
            );
        }
        else if (action instanceof MahjongEvent.RollbackEvent) {
            fragment.getScene().rollback(
                ((MahjongEvent.RollbackEvent) action).getIndex(),
                ((MahjongEvent.RollbackEvent) action).getFirstData(),
                ((MahjongEvent.RollbackEvent) action).getSecondData()
            );
        }
        else if (action instanceof MahjongEvent.HistoryEvent) {
            fragment.getScene().replaceTiles(
                ((MahjongEvent.HistoryEvent) action).getIndex(),
                ((MahjongEvent.HistoryEvent) action).getTiles()
            );
        }
        else if (action instanceof MahjongEvent.HintEvent) {
            // HintEvent maps to resetBoard here.
            fragment.getScene().resetBoard();
        }
        else if (action instanceof MahjongEvent.SwapEvent) {
            fragment.getScene().exchangeTiles(
                ((MahjongEvent.SwapEvent) action).getFirst(),
                ((MahjongEvent.SwapEvent) action).getSecond()
            );
        }
        else if (action instanceof MahjongEvent.IdleEvent) {
            // IdleEvent and PromptEvent are handled by posting a second step instead of acting at
            // once.
            fragment.scheduleTilesRefresh();
        }
        else if (action instanceof MahjongEvent.PromptEvent) {
            fragment.scheduleVisibility();
        }
        else if (action instanceof MahjongEvent.ShuffleEvent) {
            // ShuffleEvent reports the scene's current tile count to the other view model instead
            // of changing the scene.
            fragment.viewModelNativeContent.updateTilesRemaining(
                fragment.getScene().getTileCount()
            );
        }
        else if (action instanceof MahjongEvent.RestartEvent) {
            fragment.getScene().disableButtons();
        }
    }

    // forwarding methods from the scene callbacks to the native content view model

    private static void forwardIndex(MahjongFragment fragment, int index) {
        // The selected index goes to refreshTilesRemaining.
        fragment.viewModelNativeContent.refreshTilesRemaining(index);
    }

    private static void forwardTilePair(MahjongFragment fragment, MahjongTileData tile1, MahjongTileData tile2) {
        fragment.viewModelNativeContent.requestSwap(tile1, tile2);
    }

    private static void forwardNativeStart(MahjongFragment fragment) {
        // Scene start maps to sendRequestIfActive, and scene stop, below, maps to enableAutoPlay.
        fragment.viewModelNativeContent.sendRequestIfActive();
    }

    private static void forwardNativeStop(MahjongFragment fragment) {
        fragment.viewModelNativeContent.enableAutoPlay();
    }

    private void scheduleVisibility() {
        post(() -> updateVisibility(this));
    }

    // picks the view model call by whether the scene is ready
    private static void updateVisibility(MahjongFragment fragment) {
        // Ready leads to startProcessing and anything else to hideDialog, checked when the posted
        // runnable runs rather than when PromptEvent arrived.
        if (fragment.getScene().isReady()) {
            fragment.viewModelNativeContent.startProcessing();
        }
        else {
            fragment.viewModelNativeContent.hideDialog();
        }
    }

    private void scheduleTilesRefresh() {
        post(() -> refreshTiles(this));
    }

    // sends the first two history tiles, or clears when there are none
    private static void refreshTiles(MahjongFragment fragment) {
        ArrayList<MahjongTileData> historyTiles = fragment.getScene().getHistoryTiles();
        if (historyTiles != null) {
            // A non-null list must hold at least two tiles, as get(0) and get(1) throw otherwise;
            // only their getXyz values are sent.
            fragment.viewModelNativeContent.requestMeld(
                historyTiles.get(0).getXyz(),
                historyTiles.get(1).getXyz()
            );
        }
        else {
            fragment.viewModelNativeContent.clearDialog();
        }
    }

    private static void forwardTileUpdate(MahjongFragment fragment, MahjongTileData tileData, boolean invert) {
        // The flag passes through unchanged; MahjongListener names it visited.
        fragment.viewModelNativeContent.selectTile(tileData, invert);
    }

    public static final class Factory {
        private Factory() {
        }

        public MahjongFragment newInstance() {
            return new MahjongFragment();
        }
    }
}
