/*
 * Frames a room id as an unsigned int after type code 650 and the sequence; getRoomId returns that
 * same id afterwards.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class LeavePacket extends Request {
    long roomId;

    public LeavePacket(long roomId) {
        this.type = 650;
        this.roomId = roomId;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeUInt(this.roomId).flushFrame();
    }

    public long getRoomId(){
        return roomId;
    }
}
