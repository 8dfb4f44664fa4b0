/*
 * Request carrying one short value, kept readable through getValue. Its frame holds the type, the
 * sequence number, then the value passed to writeByte.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public final class PacketSendShort extends Request {
    private final short value;

    public short getValue() {
        return value;
    }

    public PacketSendShort(short pValue) {
        super();
        value = pValue;
        super.type = 403;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeVarLong(super.sequence)
            .writeByte(value)
            .flushFrame();
    }
}
