/*
 * Sends a one-byte kind, a user id and a timestamp after type code 417 and the sequence; getters
 * expose the kind and the timestamp but not the user id.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class KindUserPacket extends Request {
    private short kind;
    private long userId;
    private long timeStamp;

    public KindUserPacket(short kind, long userId, long timeStamp) {
        type = 417;
        this.kind = kind;
        this.userId = userId;
        this.timeStamp = timeStamp;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // Three widths in a fixed order: kind through writeByte, userId as a variable-length long,
        // then timeStamp as an unsigned int.
        pMsgLib.writeLength(type)
                .writeSequence(sequence)
                .writeByte(kind)
                .writeVarLong(userId)
                .writeUInt(timeStamp)
                .flushFrame();
    }

    public short getKind() {
        return kind;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
