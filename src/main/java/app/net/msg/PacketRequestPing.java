/*
 * Request with no payload of its own; its frame holds only the type and the sequence number, then
 * it is flushed.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketRequestPing extends Request {
    public PacketRequestPing() {
        super();
        super.type = 421;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeVarLong(super.sequence)
            .flushFrame();
    }
}
