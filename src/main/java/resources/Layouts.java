package resources;

/**
 * Layout ids (R.layout).
 */
public final class Layouts {
    public static final int winPanelLayout = R.layout.winPanelLayout;
}
