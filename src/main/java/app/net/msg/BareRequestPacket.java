/*
 * Builds a frame from type code 680 and the inherited sequence number alone, then flushes it with
 * no payload.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class BareRequestPacket extends Request {
    public BareRequestPacket() {
        type = 680;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(type)
                .writeSequence(sequence)
                .flushFrame();
    }
}
