package app.game;

/**
 * The slot state of a table model: its symbol grid and spin info, and the flags of a round.
 * GameDefaults holds the default answers for a table without slots.
 */
public interface SlotModel {
    int getNoIndex();

    char[] getEmptyChars();

    GameSpinInfo getGameInfo();

    char getNullChar();

    char[][] getSymbolGrid();

    boolean isReady2();

    boolean isRunning();

    void setLocked(boolean flag);

    boolean isLocked();

    boolean hasPendingBonus();

    boolean hasDefaultSeat();
}
