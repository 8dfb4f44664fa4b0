/*
 * Frames a message id as an unsigned int after type code 712 and the sequence, then flushes the
 * frame.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class DeletePacket extends Request {
    long messageId;

    public DeletePacket(long messageId) {
        this.type = 712;
        this.messageId = messageId;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeUInt(messageId).flushFrame();
    }
}
