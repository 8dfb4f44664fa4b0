/*
 * Sends a user id and a boolean after type code 811 and the sequence; the getters return the
 * values as constructed.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class EnabledPacket extends Request {

    private long userId;
    private boolean state;

    public EnabledPacket(long userId, boolean state) {
        type = 811;
        this.userId = userId;
        this.state = state;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // The boolean goes out negated, so state true is written as false, while getEnabled still
        // returns the state as given.
        pMsgLib.writeLength(type)
                .writeSequence(sequence)
                .writeUInt(userId)
                .writeBoolean(!state)
                .flushFrame();
    }

    public long getUserId() {
        return userId;
    }

    public boolean getEnabled() {
        return state;
    }
}
