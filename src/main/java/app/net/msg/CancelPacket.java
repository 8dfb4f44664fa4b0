/*
 * Serializes one room id as an unsigned int after type code 183 into a single flushed frame, with
 * no sequence field.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class CancelPacket extends Request {
    private final long roomId;
    
    public CancelPacket(long roomId) {
        this.roomId = roomId;
        this.type = 183;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // A null buffer fails here, before anything is written.
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        pMsgLib.writeLength(this.type).writeUInt(this.roomId).flushFrame();
    }
}
