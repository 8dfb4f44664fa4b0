/*
 * Sends a text string right after type code 504 and leaves out the sequence; TextSendPacket
 * includes it.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class TextPacket extends Request {
    private String text;

    public TextPacket(String text) {
        this.type = 504;
        this.text = text;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeString(this.text).flushFrame();
    }
}
