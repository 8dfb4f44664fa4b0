/*
 * Frames a user id as an unsigned int after type code 803 and the sequence; getUserId returns that
 * id afterwards.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class UnblockPacket extends Request {
    private long userId;

    public UnblockPacket(long userId) {
        this.type = 803;
        this.userId = userId;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeUInt(this.userId).flushFrame();
    }

    public long getUserId() {
        return userId;
    }
}
