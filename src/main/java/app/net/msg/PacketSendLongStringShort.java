/*
 * Request built from an id, a text and a short value. Its frame holds the type, the sequence
 * number, the id as an unsigned integer and the text, then it is flushed. The getters expose the
 * id and the text.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketSendLongStringShort extends Request {
    private long id;
    private String text;
    private short shortValue;

    public PacketSendLongStringShort(long pId, String pText, short pShortValue) {
        super();
        super.type = 846;
        id = pId;
        text = pText;
        shortValue = pShortValue;
    }

    public String getText() {
        return text;
    }

    public long getId() {
        return id;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeVarLong(super.sequence)
            .writeUInt(id)
            .writeString(text)
            .flushFrame();
    }
}
