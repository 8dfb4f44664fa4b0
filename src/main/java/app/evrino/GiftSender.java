package app.evrino;

/**
 * GiftSender - Identifies a player who sent a gift by id, nickname and code.
 */
public class GiftSender {

    /**
     * Id, nick and code are fixed once the sender is built.
     */
    private final long id;
    private final String nick;
    private final short code;

    public GiftSender(long id, String nick, short code) {
        this.id = id;
        this.nick = nick;
        this.code = code;
    }

    final public String getNick() {
        return nick;
    }

    final public long getId() {
        return id;
    }

    final public short getCode() {
        return code;
    }
}
