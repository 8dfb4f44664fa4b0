package app.reels;

/**
 * Run once when a reel or card-draw animation has finished.
 */
public interface Callback {
    void run();
}
