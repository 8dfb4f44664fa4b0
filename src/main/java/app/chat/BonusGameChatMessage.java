/*
 * Immutable value holding one bonus-game chat entry: a game id, a payout type, an amount and a
 * one-character color. All four fields are set once in the constructor. Equality, hashing and the
 * string form all use exactly those four, so two instances built from the same arguments are
 * interchangeable as map keys or set members.
 */
package app.chat;

public final class BonusGameChatMessage {
    private final long gameId;
    
    private final PayoutType type;
    
    private final long value;
    
    private final char color;
    
    public BonusGameChatMessage(final long gameId, final PayoutType type, final long value, final char color) {
        this.gameId = gameId;
        this.type = type;
        this.value = value;
        this.color = color;
    }
    
    public final char getColor() {
        return this.color;
    }
    
    public final long getGameId() {
        return this.gameId;
    }
    
    public final PayoutType getType() {
        return this.type;
    }
    
    public final long getValue() {
        return this.value;
    }
    
    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BonusGameChatMessage)) {
            return false;
        }
        final BonusGameChatMessage otherMessage = (BonusGameChatMessage) other;
        if (this.gameId != otherMessage.gameId) {
            return false;
        }
        // Enum fields are compared by reference, which is exact for enum constants.
        if (this.type != otherMessage.type) {
            return false;
        }
        if (this.value != otherMessage.value) {
            return false;
        }
        return this.color == otherMessage.color;
    }
    
    @Override
    public int hashCode() {
        // Standard 31-multiplier chain in field order; the char color is added as its numeric
        // code, so 'a' contributes 97.
        int hc = Long.hashCode(this.gameId);
        hc = 31 * hc + this.type.hashCode();
        hc = 31 * hc + Long.hashCode(this.value);
        hc = 31 * hc + this.color;
        return hc;
    }
    
    @Override
    public String toString() {
        return "BonusGameChatMessage(gid=" + this.gameId + ", type=" + this.type + ", value=" + this.value + ", color=" + this.color + ")";
    }
}
