/*
 * Request sending one long: its frame holds the type, the sequence number, then the value written
 * with writeLong.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public final class PacketSendLongValue extends Request {
    private final long value;

    public PacketSendLongValue(long pValue) {
        super();
        value = pValue;
        super.type = 740;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeVarLong(super.sequence)
            .writeLong(value)
            .flushFrame();
    }
}
