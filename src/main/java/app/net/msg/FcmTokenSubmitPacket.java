/*
 * Sends only a token string after type code 447 and the sequence; unlike FcmTokenPacket, it
 * carries no user id.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class FcmTokenSubmitPacket extends Request {
    private final String fcmToken;

    public FcmTokenSubmitPacket(String fcmToken) {
        // Null is refused here, before the object is built.
        Intrinsics.checkNotNullParameter(fcmToken, "fcmToken");
        this.fcmToken = fcmToken;
        this.type = 447;
    }
    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeString(this.fcmToken).flushFrame();
    }
}
