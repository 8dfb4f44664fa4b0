/*
 * Writes a page id and a text string after type code 807 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class PageTextPacket extends Request {

    private long pageId;
    private String text;

    public PageTextPacket(long pageId) {
        type = 807;
        this.pageId = pageId;
        // No setter exists, so execute always writes this initial value as the string.
        this.text = "";
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(type)
                .writeSequence(sequence)
                .writeUInt(pageId)
                .writeString(text)
                .flushFrame();
    }

    public long getPageId() {
        return pageId;
    }
}
