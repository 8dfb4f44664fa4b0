package res;

/**
 * View ids (R.id).
 */
public final class GameViewIds {
    public static final int startButtonControl = R.id.startButtonControl;
}
