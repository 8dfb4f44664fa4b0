/*
 * Sends a room id, a kind and a level after type code 881 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class RoomKindLevelPacket extends Request {
    private final long roomId;
    private final short kind;
    private final short level;

    public RoomKindLevelPacket(long roomId, short kind, short level) {
        this.roomId = roomId;
        this.kind = kind;
        this.level = level;
        this.type = 881;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // Both kind and level are shorts, but kind goes through writeShort and level through
        // writeByte. UserKindLevelPacket uses the same layout with a user id.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence)
                .writeUInt(this.roomId).writeShort(this.kind).writeByte(this.level).flushFrame();
    }
}
