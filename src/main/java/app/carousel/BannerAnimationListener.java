/*
 * Callback pair marking the start and end of a banner animation cycle.
 */
package app.carousel;

public interface BannerAnimationListener {
    void onCycleStart();

    void onCycleEnd();
}
