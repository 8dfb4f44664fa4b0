/*
 * Writes type code 22 and flushes, with neither a sequence nor a payload in the frame.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class EmptyPacket extends Request {
    public EmptyPacket() {
        type = 22;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(type).flushFrame();
    }
}
