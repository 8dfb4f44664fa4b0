/*
 * Sends two long values after type code 143, with the sequence placed between them rather than
 * right after the code.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class LongPairPacket extends Request {
    private final long valueA;
    private final long valueB;

    public LongPairPacket(long valueA, long valueB) {
        this.valueA = valueA;
        this.valueB = valueB;
        this.type = 143;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // Order on the wire: type, valueA, sequence, valueB, with both values written as unsigned
        // ints.
        pMsgLib.writeLength(this.type).writeUInt(this.valueA)
                .writeSequence(this.sequence).writeUInt(this.valueB).flushFrame();
    }
}
