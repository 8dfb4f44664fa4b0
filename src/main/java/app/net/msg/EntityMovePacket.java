/*
 * Writes an entity id as an unsigned int and two coordinates as unsigned shorts after type code
 * 178, with no sequence field.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class EntityMovePacket extends Request {
    private final long entityId;
    private final int xCoord;
    private final int yCoord;
    
    public EntityMovePacket(long entityId, int xCoord, int yCoord) {
        this.entityId = entityId;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.type = 178;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // Wire order is entity id, then x, then y. The coordinates are ints held to the unsigned
        // short range of 0 to 65535.
        pMsgLib.writeLength(this.type).writeUInt(this.entityId)
                .writeUnsignedShort(this.xCoord).writeUnsignedShort(this.yCoord).flushFrame();
    }
}
