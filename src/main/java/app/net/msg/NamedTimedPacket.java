/*
 * Sends an owner id, two strings and a timestamp after type code 746 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class NamedTimedPacket extends Request {
    long ownerId;
    String nameA;
    String nameB;
    long timeStamp;

    public NamedTimedPacket(long ownerId,
                             String nameA,
                             String nameB,
                             long timeStamp
    ) {
        this.type = 746;
        this.ownerId = ownerId;
        this.nameA = nameA;
        this.nameB = nameB;
        this.timeStamp = timeStamp;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {

        // ownerId uses writeLong and timeStamp uses writeUInt, with both strings between them. The
        // receiver depends on this exact order and on these widths.
        pMsgLib.writeLength(this.type).writeSequence(sequence)
                .writeLong(ownerId)
                .writeString(nameA)
                .writeString(nameB)
                .writeUInt(timeStamp)
                .flushFrame();
    }
}
