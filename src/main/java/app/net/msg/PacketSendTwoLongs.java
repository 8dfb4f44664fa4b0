/*
 * Request carrying two values written as unsigned integers. The sequence number is placed between
 * them, so the frame order is type, first value, sequence, second value.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketSendTwoLongs extends Request {
    long firstValue;
    long secondValue;

    public PacketSendTwoLongs(long pFirstValue, long pSecondValue) {
        super();
        super.type = 108;
        firstValue = pFirstValue;
        secondValue = pSecondValue;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeUInt(firstValue)
            .writeVarLong(super.sequence)
            .writeUInt(secondValue)
            .flushFrame();
    }
}
