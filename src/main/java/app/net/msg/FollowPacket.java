/*
 * Writes a user id as an unsigned int after type code 635 and the sequence; getUserId hands the
 * same id back to callers after sending.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class FollowPacket extends Request {
    private final long userId;

    public FollowPacket(long userId) {
        this.type = 635;
        this.userId = userId;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type)
                .writeSequence(this.sequence)
                .writeUInt(this.userId)
                .flushFrame();
    }

    public long getUserId() {
        return this.userId;
    }
}
