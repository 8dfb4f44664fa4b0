/*
 * Sends an owner id and a target id after type code 181, with the sequence written between them.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class OwnerTargetPacket extends Request {
    private final long ownerId;
    private final long targetId;
    
    public OwnerTargetPacket(long ownerId, long targetId) {
        this.ownerId = ownerId;
        this.targetId = targetId;
        this.type = 181;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // Wire order: type, ownerId, sequence, targetId, with both ids as unsigned ints.
        // LongPairPacket uses the same layout.
        pMsgLib.writeLength(this.type).writeUInt(this.ownerId)
                .writeSequence(this.sequence).writeUInt(this.targetId).flushFrame();
    }
}
