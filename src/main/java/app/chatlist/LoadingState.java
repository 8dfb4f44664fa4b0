package app.chatlist;

public final class LoadingState {

    /**
     * Marker type with one shared INSTANCE; the private constructor blocks further instances.
     */
    public static final LoadingState INSTANCE = new LoadingState();

    private LoadingState(){}
}
