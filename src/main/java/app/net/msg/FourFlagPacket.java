/*
 * Sends a room id and four short values after type code 816 and the sequence, but the four values
 * go out in mixed widths.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class FourFlagPacket extends Request {
    private final long roomId;
    private final short flagA;
    private final short flagB;
    private final short flagC;
    private final short flagD;

    public FourFlagPacket(long roomId, short flagA, short flagB, short flagC, short flagD) {
        this.roomId = roomId;
        this.flagA = flagA;
        this.flagB = flagB;
        this.flagC = flagC;
        this.flagD = flagD;
        this.type = 816;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // The room id is a variable-length long. flagA goes through writeShort, while flagB, flagC
        // and flagD go through writeByte, so only flagA keeps the short width.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeVarLong(this.roomId).writeShort(this.flagA).writeByte(this.flagB).writeByte(this.flagC).writeByte(this.flagD).flushFrame();
    }
}
