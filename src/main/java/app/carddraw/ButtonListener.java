package app.carddraw;

import app.reels.ViewEventCallback;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Forwards clicks to a callback after the base class handles them.
 */
public final class ButtonListener extends ClickListener {
    /**
     * Must not be null: every click calls it.
     */
    final ViewEventCallback callback;

    /**
     * {@link ButtonListener} constructor
     *
     * @param callback {@link ViewEventCallback}
     */
    ButtonListener(ViewEventCallback callback) {
        super();
        this.callback = callback;
    }

    /**
     * Transmits click action to {@link ViewEventCallback}
     *
     * @param event the event
     * @param x     x position
     * @param y     y position
     */
    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The base handling runs first, then the callback.
        super.clicked(event, x, y);

        callback.onEvent();
    }
}
