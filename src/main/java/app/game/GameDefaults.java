package app.game;

public final class GameDefaults {
    public static GameSpinInfo createEmptyState(SlotModel model) {
        return new GameSpinInfo(new char[0][], false, 0L, 0L, new char[0], new char[0]);
    }

    public static int getNoIndex(SlotModel model) {
        return -1;
    }

    public static char[] getEmptyChars(SlotModel model) {
        return new char[0];
    }

    public static char getNullChar(SlotModel model) {
        return '\u0000';
    }

    public static char[][] getEmptyGrid(SlotModel model) {
        return new char[0][];
    }

    public static boolean isDisabled(SlotModel model) {
        return false;
    }

    public static boolean isHidden(SlotModel model) {
        return false;
    }

    public static boolean isLocked(SlotModel model) {
        return false;
    }

    public static boolean isEmpty(SlotModel model) {
        return false;
    }

    public static boolean isClosed(SlotModel model) {
        return false;
    }

    public static void setFlag(SlotModel model, boolean flag) {
    }
}
