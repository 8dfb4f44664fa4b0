/*
 * Writes one tag string directly after type code 553, with no sequence field, then flushes the
 * frame.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class TagPacket extends Request{
    private String tag;

    public TagPacket(String tag) {
        type = 553;
        this.tag = tag;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(type).writeString(tag)
                .flushFrame();
    }
}
