/*
 * Writes a user id as an unsigned int after type code 456 and the sequence, rejecting a null
 * buffer first.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class UserRefPacket extends Request {

    private final long userId;
    
    public UserRefPacket(long userId) {
        this.userId = userId;
        this.type = 456;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeUInt(this.userId).flushFrame();
    }

    /**
     * Returns the id from the constructor; the frame is not consulted.
     */
    public final long getUserId() {
        return this.userId;
    }
}
