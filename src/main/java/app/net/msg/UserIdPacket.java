/*
 * Writes a user id as an unsigned int after type code 656 and the sequence, then flushes the
 * frame.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class UserIdPacket extends Request {
    private long userId;

    public UserIdPacket(long userId) {
        this.type = 656;
        this.userId = userId;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeUInt(this.userId).flushFrame();
    }
}
