/*
 * Sends a frame holding only type code 763 and the sequence inherited from Request, with no
 * payload fields.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class BareActionPacket extends Request {
    public BareActionPacket() {
        type = 763;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(type)
                .writeSequence(sequence)
                .flushFrame();
    }
}
