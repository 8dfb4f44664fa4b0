package carousel;

/**
 * Listener of the lobby's game splash: told when a splash starts, so the lobby can hide its tab
 * bar behind it.
 */
public interface SplashListener {
    void onSplashStarted();
}
