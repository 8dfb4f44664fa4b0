/*
 * Writes type code 644 plus the inherited sequence, with no payload, and flushes the frame.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class SyncRequestPacket extends Request {
    public SyncRequestPacket() {
        this.type = 644;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(type).writeSequence(sequence).flushFrame();
    }
}
