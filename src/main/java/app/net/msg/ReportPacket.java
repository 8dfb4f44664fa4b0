/*
 * Frames a user id as an unsigned int after type code 809 and the sequence; getUserId lets callers
 * read the same id back after sending.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class ReportPacket extends Request {
    private long userId;

    public ReportPacket(long userId) {
        this.type = 809;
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
