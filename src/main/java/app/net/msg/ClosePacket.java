/*
 * Emits type code 726 plus the inherited sequence and nothing else, then flushes the frame.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class ClosePacket extends Request {
    public ClosePacket() {
        this.type = 726;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).flushFrame();
    }
}
