/*
 * Sends one long value as a variable-length long after type code 734 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class SingleValuePacket extends Request {

    private final long value;

    public SingleValuePacket(long value) {
        this.value = value;
        this.type = 734;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // ValuePacket has the same shape but writes its value as an unsigned int.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeVarLong(this.value).flushFrame();
    }
}
