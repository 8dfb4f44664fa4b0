/*
 * Sends a room id as an unsigned int and a mode through writeShort, after type code 857 and the
 * sequence.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class RoomModePacket extends Request {
    private long roomId;
    private short mode;

    /**
     * mode is kept as given, and no range check is made before it is written.
     */
    public RoomModePacket(long roomId, short mode) {
        this.type = 857;
        this.roomId = roomId;
        this.mode = mode;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type)
                .writeSequence(this.sequence)
                .writeUInt(this.roomId)
                .writeShort(this.mode)
                .flushFrame();
    }
}
