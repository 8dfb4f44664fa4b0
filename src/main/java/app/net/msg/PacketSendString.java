/*
 * Request sending one string: its frame holds the type, the sequence number and the text, then it
 * is flushed.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketSendString extends Request {
    private String text;

    public PacketSendString(String pText) {
        super();
        super.type = 686;
        text = pText;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib.writeLength(super.type)
            .writeVarLong(super.sequence)
            .writeString(text)
            .flushFrame();
    }
}
