package app.reels;

/**
 * Told when a scene view has finished what it was asked to do (a panel shown or hidden, a button
 * pressed, an animation played).
 */
public interface ViewEventCallback {
    void onEvent();
}
