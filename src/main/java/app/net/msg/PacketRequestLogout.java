/*
 * Request without payload fields; execute writes the type, then the sequence number, and flushes
 * the frame.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketRequestLogout extends Request {
    public PacketRequestLogout() {
        super();
        super.type = 994;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib.writeLength(super.type)
            .writeVarLong(super.sequence)
            .flushFrame();
    }
}
