/*
 * Writes an entity id as an unsigned int and two coordinates as unsigned shorts after type code
 * 180, with no sequence field; EntityMovePacket uses the same layout with code 178.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class EntityActionPacket extends Request {
    private final long entityId;
    private final int xCoord;
    private final int yCoord;
    
    public EntityActionPacket(long entityId, int xCoord, int yCoord) {
        this.entityId = entityId;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.type = 180;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // The coordinates are ints but go out as unsigned shorts, whose range is 0 to 65535.
        pMsgLib.writeLength(this.type).writeUInt(this.entityId)
                .writeUnsignedShort(this.xCoord).writeUnsignedShort(this.yCoord).flushFrame();
    }

}
