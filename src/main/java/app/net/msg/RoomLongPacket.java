/*
 * Writes a room id as an unsigned int after type code 824 and the sequence, then a fixed empty
 * string.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class RoomLongPacket extends Request {
    private long roomId;

    public RoomLongPacket(long roomId) {
        this.type = 824;
        this.roomId = roomId;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // The trailing string is a constant, so every frame of this type ends the same way.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeUInt(this.roomId).writeString("").flushFrame();
    }

    public long getRoomId() {
        return roomId;
    }
}
