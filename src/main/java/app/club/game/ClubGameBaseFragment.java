package app.club.game;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.chatlist.RoomViewModel;
import app.graphics.BaseGameFragment;
import app.graphics.BaseScene;
import app.ui.ThreadUtils;

/**
 * The game scene of a club table, hosted inside the table's fragment. The scene is built before
 * the libGDX view is created; calls from the render thread come back to the UI thread through
 * post.
 */
public abstract class ClubGameBaseFragment<VM extends ClubGameBaseViewModel, S extends BaseScene>
        extends BaseGameFragment<VM, RoomViewModel, S> {

    /** Sets the scene and the game screen that draws it. */
    protected abstract void createScene();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        createScene();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void post(Runnable runnable) {
        ThreadUtils.post(runnable);
    }
}
