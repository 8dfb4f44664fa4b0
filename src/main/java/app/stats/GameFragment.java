/*
 * Abstract base for game screens: subclasses supply the game lifecycle (start, resume, refresh,
 * rules), while this class decides visibility from the hidden flag, the activity's overlay state
 * and the parent fragment stack, and tracks a one-shot close. destroyGame sets closing and runs
 * the listener given to setOnCloseListener at most once; pauseScreen and resumeScreen toggle the
 * root view's visibility, with resumeScreen also calling onShow2.
 */
package app.stats;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.garvirio.gamecommon.baseGame.activity.GameActivity;
import com.garvirio.gamecommon.baseGame.fragment.BaseFragment;
import com.garvirio.gamecommon.baseGame.fragment.NavigationFragment;

import app.dialog.DialogHostFragment;
import app.game.GameModel;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class GameFragment extends BaseFragment {
    /**
     * Cache of views by id, emptied in onDestroyView so no entry outlives its layout.
     */
    public Map<Integer, View> views = new LinkedHashMap();

    public abstract GameModel getGameInfo();

    public abstract int getGameType();

    public abstract boolean isGameRunning();

    public abstract void refreshGame();

    public abstract void resumeGame();

    public abstract void runWhenReady(Runnable what);

    public abstract void showRules();

    public abstract void startGame();

    /**
     * True only when the host activity is a GameActivity whose screen overlay is visible; any
     * other activity type gives false. requireActivity throws if the fragment is detached.
     */
    private final boolean isActivityInGame() {
        FragmentActivity activity = requireActivity();
        GameActivity gameActivity;
        if (activity instanceof GameActivity) {
            gameActivity = (GameActivity) activity;
        } else {
            gameActivity = null;
        }
        if (gameActivity != null) {
            return gameActivity.isScreenOverlayVisible();
        }
        return false;
    }

    /**
     * Reads the parent manager's list with the last entry as topmost: a GameFragment there counts,
     * and a DialogHostFragment on top with more than one entry defers to the entry below it. With
     * [lobby, game, dialog host] the result is true; with [game, other] or an empty list it is
     * false.
     */
    private final boolean isGameFragmentOnTop() {
        FragmentManager fragmentManager = getParentFragmentManager();
        boolean isGameFragmentOnTop = false;
        if (!fragmentManager.getFragments().isEmpty()) {
            List<Fragment> fragments = fragmentManager.getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, "fragments");
            Fragment topFragment = CollectionsKt.last(fragments);
            if (topFragment instanceof GameFragment) {
                isGameFragmentOnTop = true;
            } else if (fragmentManager.getFragments().size() > 1 && (topFragment instanceof DialogHostFragment)) {
                List<Fragment> priorfragment = fragmentManager.getFragments();
                List<Fragment> allFragments = fragmentManager.getFragments();
                Intrinsics.checkNotNullExpressionValue(allFragments, "fragments");
                isGameFragmentOnTop = priorfragment.get(CollectionsKt.getLastIndex(allFragments) - 1) instanceof GameFragment;
            }
        }
        return isGameFragmentOnTop;
    }

    /**
     * Visible only when isHidden() is false, the activity is not reporting in-game, and this type of
     * fragment is on top of the stack.
     */
    public final boolean isGameFragmentVisible() {
        if (isHidden() || isActivityInGame() || !isGameFragmentOnTop()) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    public void clearViews() {
        this.views.clear();
    }

    /**
     * Only null-checks the argument; subclasses may override to react to an attached sub-menu.
     */
    public void onSubMenuAttached(NavigationFragment pSubMenuFragment) {
        Intrinsics.checkNotNullParameter(pSubMenuFragment, "pSubMenuFragment");
    }

    /**
     * Set by setOnCloseListener; while null, destroyGame only flips closing.
     */
    private Runnable onCloseListener;
    private boolean closing;

    public void setOnCloseListener(Runnable listener) {
        this.onCloseListener = listener;
    }

    public boolean isClosing() {
        return closing;
    }

    /**
     * Marks the game as closing and tells the close listener once.
     */
    public void destroyGame() {
        if (!closing) {
            closing = true;
            if (onCloseListener != null) {
                onCloseListener.run();
            }
        }
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike GONE; nothing happens before the view
     * exists.
     */
    public void pauseScreen() {
        if (getView() != null) {
            getView().setVisibility(View.INVISIBLE);
        }
    }

    /** The game is shown (the lobby's resumeScreen, as for the lobby's own screen): visible, then its onShow2. */
    public void resumeScreen() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
        onShow2();
    }
}
