/*
 * Writes two ids as variable-length longs followed by two strings, after type code 580 and without
 * a sequence field.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class DualIdTextPacket extends Request {

    long ownerId;
    long targetId;
    String nameA;
    String nameB;

    public DualIdTextPacket(long ownerId, long targetId, String nameA, String nameB) {

        this.type = 580;
        this.ownerId = ownerId;
        this.targetId = targetId;
        this.nameA = nameA;
        this.nameB = nameB;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // Field order here is the wire order: ownerId, targetId, nameA, nameB. Reordering these
        // calls changes what the receiver reads in each position.
        pMsgLib.writeLength(this.type)
                .writeVarLong(ownerId)
                .writeVarLong(targetId)
                .writeString(nameA)
                .writeString(nameB)
                .flushFrame();
    }
}
