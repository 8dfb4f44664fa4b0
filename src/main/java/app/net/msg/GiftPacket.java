/*
 * Sends a target id as a long after type code 445 and the sequence. The user id is stored for
 * getUserId but is never written to the frame.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class GiftPacket extends Request {
    private final long userId;
    private final long targetId;

    public GiftPacket(long userId, long targetId) {
        this.userId = userId;
        this.targetId = targetId;
        this.type = 445;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // This id uses writeLong rather than the writeUInt used for most ids in these packets.
        pMsgLib.writeLength(this.type)
                .writeSequence(this.sequence)
                .writeLong(this.targetId).flushFrame();
    }

    public final long getUserId() {
        return userId;
    }

}
