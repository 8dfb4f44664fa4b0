/*
 * Writes a start id and an end id after type code 633 and the sequence, each with a different
 * encoding.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class RangePacket extends Request {
    long startId;
    long endId;

    public RangePacket(long startId, long endId) {
        this.type = 633;
        this.startId = startId;
        this.endId = endId;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // startId is a variable-length long and endId is an unsigned int.
        pMsgLib.writeLength(type)
                .writeSequence(sequence)
                .writeVarLong(startId)
                .writeUInt(endId)
                .flushFrame();
    }
}
