/*
 * Request carrying an id, a time and a text. The frame writes the type, the id, the sequence
 * number, the time and the text in that order; getText lets callers read the text back.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketSendLongStringPair extends Request {
    /**
     * These fields are package-private, so other classes in app.net.msg can read or change them
     * before the request is sent.
     */
    long id;
    long time;
    String text;

    public PacketSendLongStringPair(long pId, long pTime, String pText) {
        super();
        super.type = 100;
        id = pId;
        time = pTime;
        text = pText;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeUInt(id)
            .writeVarLong(super.sequence)
            .writeUInt(time)
            .writeString(text)
            .flushFrame();
    }
}
