/*
 * Writes a room id as an unsigned int after type code 826 and the sequence; getRoomId returns the
 * same value afterwards.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class RoomIdPacket extends Request {
    private long roomId;

    public RoomIdPacket(long roomId) {
        this.type = 826;
        this.roomId = roomId;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeUInt(this.roomId).flushFrame();
    }

    public long getRoomId() {
        return roomId;
    }
}
