/*
 * Sends one long value as an unsigned int after type code 470 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class ValuePacket extends Request {
    private final long value;
    
    public ValuePacket(long value) {
        this.value = value;
        this.type = 470;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // SingleValuePacket carries a long the same way but uses the variable-length encoding.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeUInt(this.value).flushFrame();
    }
}
