/*
 * Sends a setting id and an on/off byte after type code 772 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;

public final class ToggleSettingPacket extends Request {
    private final short settingId;
    private final boolean enabled;

    public ToggleSettingPacket(short settingId, boolean enabled) {
        this.settingId = settingId;
        this.enabled = enabled;
        this.type = 772;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        // The byte is inverted: enabled true writes 0 and false writes 1, the reverse of the
        // encoding RoomFlagPacket uses.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence)
                .writeByte(this.settingId).writeByte(this.enabled ? (short) 0 : (short) 1).flushFrame();
    }

}
