/*
 * Request with no payload: its frame holds just the type and the sequence number before it is
 * flushed.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketRequestList extends Request {
    public PacketRequestList() {
        super();
        super.type = 710;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib.writeLength(super.type).writeVarLong(super.sequence).flushFrame();
    }
}
