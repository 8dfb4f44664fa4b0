/*
 * Sends a one-byte kind and a timestamp after type code 411 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class TimedKindPacket extends Request {
    private final short kind;
    private final long timeStamp;

    public TimedKindPacket(short kind, long timeStamp) {
        this.kind = kind;
        this.timeStamp = timeStamp;
        this.type = 411;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // kind goes through writeByte, then timeStamp as a variable-length long, in that order.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeByte(this.kind).writeVarLong(this.timeStamp).flushFrame();
    }
}
