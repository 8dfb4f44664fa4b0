/*
 * Sends a room id and a boolean flag after type code 854 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class RoomFlagPacket extends Request {
    private long roomId;
    private short flag;

    public RoomFlagPacket(long roomId, boolean flag) {
        this.roomId = roomId;
        // The boolean is stored as a short, 1 for true and 0 for false, so it can go out through
        // writeByte. getFlag turns it back by comparing with 1.
        this.flag = (short) (flag ? 1 : 0);
        this.type = 854;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type)
                .writeSequence(this.sequence)
                .writeVarLong(this.roomId)
                .writeByte(this.flag)
                .flushFrame();
    }

    public long getRoomId() {
        return roomId;
    }

    public boolean getFlag() {
        return flag == 1;
    }
}
