package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

/**
 * Request carrying an id and two shorts. Its frame holds the type, the sequence number, the id as
 * an unsigned integer, shortA through writeShort and shortB through writeByte.
 */
public final class PacketSetShorts extends Request {
    private final long id;
    private final short shortA;
    private final short shortB;

    public PacketSetShorts(long pId, short pShortA, short pShortB) {
        super();
        id = pId;
        shortA = pShortA;
        shortB = pShortB;
        super.type = 865;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeVarLong(super.sequence)
            .writeUInt(id)
            .writeShort(shortA)
            .writeByte(shortB)
            .flushFrame();
    }
}
