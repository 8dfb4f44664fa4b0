/*
 * Lets the caller choose the type code at construction, then sends that code with the sequence and
 * no payload.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class DynamicOpcodePacket extends Request {
    /**
     * Holds the same value that the constructor stores in type; execute writes only type.
     */
    private final int opcode;
    
    public DynamicOpcodePacket(int opcode) {
        this.opcode = opcode;
        this.type = opcode;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).flushFrame();
    }
}
