/*
 * Writes a room id as an unsigned int after type code 184 and flushes, leaving out the sequence.
 * CancelPacket and LongPacket share this layout with other codes.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class KickPacket extends Request {

    private final long roomId;

    public KickPacket(long roomId) {
        this.roomId = roomId;
        this.type = 184;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        pMsgLib.writeLength(this.type).writeUInt(this.roomId).flushFrame();
    }

}
