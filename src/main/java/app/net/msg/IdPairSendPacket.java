/*
 * Frames two ids after type code 73 without a sequence field, the first as an unsigned int and the
 * second as a long.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class IdPairSendPacket extends Request {
    long fromId;
    long toId;
    public IdPairSendPacket(long fromId, long toId) {
        this.type = 73;
        this.fromId = fromId;
        this.toId = toId;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // fromId and toId use different writers, so their widths differ on the wire.
        pMsgLib.writeLength(type)
                .writeUInt(fromId)
                .writeLong(toId)
                .flushFrame();
    }
}
