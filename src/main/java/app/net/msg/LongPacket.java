/*
 * Frames a single room id as an unsigned int after type code 177, with no sequence field.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class LongPacket extends Request {
    private final long roomId;

    public LongPacket(long roomId) {
        this.roomId = roomId;
        this.type = 177;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // A null buffer stops execution before any write.
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        pMsgLib.writeLength(this.type).writeUInt(this.roomId).flushFrame();
    }
}
