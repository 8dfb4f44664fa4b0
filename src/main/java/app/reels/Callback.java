package app.reels;

/**
 * Run once when a reel or card-draw animation has finished; it is the {@link ViewEventCallback}
 * of the views under the name the scenes use.
 */
public interface Callback extends ViewEventCallback {
    void run();

    @Override
    default void onEvent() {
        run();
    }
}
