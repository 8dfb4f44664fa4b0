/*
 * Request carrying no data fields; its frame holds just the type and the sequence number before
 * the flush.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketRequestSync extends Request {
    public PacketRequestSync() {
        super();
        super.type = 813;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeVarLong(super.sequence)
            .flushFrame();
    }
}
