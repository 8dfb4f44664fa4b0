/*
 * Pairs a user id with a token string and sends them after type code 452 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class FcmTokenPacket extends Request {
    private final long userId;
    private final String fcmToken;

    public FcmTokenPacket(long userId, String currentFCMToken) {
        // A null token is rejected at construction, so execute never has a null string to write.
        Intrinsics.checkNotNullParameter(currentFCMToken, "currentFCMToken");
        this.userId = userId;
        this.fcmToken = currentFCMToken;
        this.type = 452;
    }
    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // Order on the wire: type, sequence, user id as an unsigned int, then the token.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeUInt(this.userId)
                .writeString(this.fcmToken).flushFrame();
    }
}
