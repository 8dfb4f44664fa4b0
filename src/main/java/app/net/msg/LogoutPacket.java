/*
 * Writes type code 742 and the sequence with no payload, after checking that the buffer is not
 * null.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class LogoutPacket extends Request {
    public LogoutPacket() {
        this.type = 742;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).flushFrame();
    }
}
