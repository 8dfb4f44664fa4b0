/*
 * Payload-free request: execute writes the type, then the sequence number, and flushes the frame
 * to complete it.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public final class PacketRequestRefresh extends Request {

    public PacketRequestRefresh() {
        super();
        super.type = 850;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeVarLong(super.sequence)
            .flushFrame();
    }
}
