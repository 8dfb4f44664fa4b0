/*
 * Immutable pair of nick and background color ints with value equality, so two instances with the
 * same colors compare equal and hash alike.
 */
package app.stats;

public final class ChatNickColorData {
    private final int nickColor;
    private final int backgroundColor;

    public ChatNickColorData(int nickColor, int backgroundColor) {
        this.nickColor = nickColor;
        this.backgroundColor = backgroundColor;
    }

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }

    public final int getNickColor() {
        return this.nickColor;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ChatNickColorData)) {
            return false;
        }
        ChatNickColorData that = (ChatNickColorData) other;
        // Both colors must match; null or any other type fails the instanceof test first.
        return this.nickColor == that.getNickColor() && this.backgroundColor == that.backgroundColor;
    }

    @Override
    public int hashCode() {
        // Nick times 31 plus background, consistent with equals on both fields; nick 2 and
        // background 3 hash to 65.
        return this.backgroundColor + (this.nickColor * 31);
    }

    @Override
    public String toString() {
        return "ChatNickColorData(nickColor=" + this.nickColor + ", backgroundColor=" + this.backgroundColor + ")";
    }
}
