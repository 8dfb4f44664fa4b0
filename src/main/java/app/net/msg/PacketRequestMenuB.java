/*
 * Request with no body: its frame holds the type and the sequence number, then it is flushed.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketRequestMenuB extends Request {
    public PacketRequestMenuB() {
        super();
        super.type = 750;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib.writeLength(super.type).writeVarLong(super.sequence).flushFrame();
    }
}
