package app.ui;

/**
 * A player seen in a room, as the server lists it: id, VIP level, status, nick, registration time
 * and service type.
 */
public class Player extends Player2 {
    private long regTime;

    public void setUserId(long userId) {
        setUid(userId);
    }

    public void setNick(String nick) {
        setDisplayName(nick);
    }

    public void setRegTime(long regTime) {
        this.regTime = regTime;
    }
}
