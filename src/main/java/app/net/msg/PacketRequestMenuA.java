/*
 * Payload-free request whose frame consists of the type and the sequence number, followed by a
 * flush.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketRequestMenuA extends Request {
    public PacketRequestMenuA() {
        super();
        super.type = 760;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib.writeLength(super.type).writeVarLong(super.sequence).flushFrame();
    }
}
