package app.chatlist;

public final class IdleState {

    /**
     * Marker type with one shared INSTANCE; the private constructor blocks further instances.
     */
    public static final IdleState INSTANCE = new IdleState();

    private IdleState(){}
}
