/*
 * Writes a text string after type code 744 and the sequence; unlike TextPacket, the sequence is
 * included in the frame.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class TextSendPacket extends Request {
    private String text;

    public TextSendPacket(String text) {
        this.type = 744;
        this.text = text;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeString(this.text).flushFrame();
    }
}
