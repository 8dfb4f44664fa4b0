package app.reels;

/**
 * Advanced by the scene once per frame.
 */
public interface Tickable {
    void tick();
}
