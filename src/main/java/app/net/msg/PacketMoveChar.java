/*
 * Request carrying two unsigned integers and a character. The frame holds the type, the first
 * value, the sequence number, the second value and the character, then it is flushed.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public final class PacketMoveChar extends Request {
    private final long firstValue;
    private final long secondValue;
    private final char symbol;

    public PacketMoveChar(long pFirstValue, long pSecondValue, char pSymbol) {
        super();
        firstValue = pFirstValue;
        secondValue = pSecondValue;
        symbol = pSymbol;
        super.type = 140;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        // The sequence number sits between the two values, so the order on the wire differs from
        // the constructor's argument order.
        pMsgLib
            .writeLength(super.type)
            .writeUInt(firstValue)
            .writeVarLong(super.sequence)
            .writeUInt(secondValue)
            .writeChar(symbol)
            .flushFrame();
    }
}
