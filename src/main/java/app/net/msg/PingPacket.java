/*
 * Emits type code 874 with the sequence and no payload, then flushes the frame.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class PingPacket extends Request {
    public PingPacket() {
        this.type = 874;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).flushFrame();
    }
}
