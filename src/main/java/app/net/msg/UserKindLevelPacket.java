/*
 * Sends a user id, a kind and a level after type code 863 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class UserKindLevelPacket extends Request {
    private final long userId;
    private final short kind;
    private final short level;

    public UserKindLevelPacket(long userId, short kind, short level) {
        this.userId = userId;
        this.kind = kind;
        this.level = level;
        this.type = 863;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // kind is written with writeShort and level with writeByte, though both are shorts. The
        // layout matches RoomKindLevelPacket.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence)
                .writeUInt(this.userId).writeShort(this.kind).writeByte(this.level).flushFrame();
    }
}
