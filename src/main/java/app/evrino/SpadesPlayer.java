/*
 * Mutable player entry holding an id, score, position, nickname and a GameEvent action, all set
 * through the constructor or setters. The no-argument form gives zeros, action NONE and an empty
 * nickname rather than null.
 */
package app.evrino;

final public class SpadesPlayer {
    private long id;
    private int score;
    private int position;
    /**
     * Can be null if a caller passes null; only the no-argument constructor guarantees NONE and a
     * non-null nickname.
     */
    private GiftInfo.GameEvent spadesAction;
    private String nick;

    public SpadesPlayer(long id, int score, int position, GiftInfo.GameEvent spadesAction, String nick) {
        this.id = id;
        this.score = score;
        this.position = position;
        this.spadesAction = spadesAction;
        this.nick = nick;
    }


    public SpadesPlayer() {
        this(0, 0, 0, GiftInfo.GameEvent.NONE, "");
    }

    final public String getNick() {
        return nick;
    }

    final public GiftInfo.GameEvent getSpadesAction() {
        return spadesAction;
    }

    final public int getScore() {
        return score;
    }

    final public long getId() {
        return id;
    }

    final public int getPosition() {
        return position;
    }

    final public void setPosition(int position) {
        this.position = position;
    }

    final public void setNick(String string) {
        nick = string;
    }

    final public void setSpadesAction(GiftInfo.GameEvent mode) {
        spadesAction = mode;
    }

    final public void setScore(int score) {
        this.score = score;
    }

    final public void setId(long id) {
        this.id = id;
    }
}
