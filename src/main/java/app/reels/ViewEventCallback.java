package app.reels;

/**
 * Told when a scene view has finished what it was asked to do (a panel shown or hidden, a button
 * pressed, an animation played); it is the scene's {@link Callback} under the name the views use.
 */
public interface ViewEventCallback extends Callback {
    void onEvent();

    @Override
    default void run() {
        onEvent();
    }
}
