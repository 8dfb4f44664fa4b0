/*
 * Request built from two strings, with the second kept for callers through getSecondText. Its
 * frame holds the type, the sequence number and the first string.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketSendTwoStrings extends Request {
    private String secondText;
    private String firstText;

    public PacketSendTwoStrings(String pText, String pSecondText) {
        super();
        super.type = 694;
        firstText = pText;
        secondText = pSecondText;
    }

    public String getSecondText() {
        return secondText;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib.writeLength(super.type)
            .writeVarLong(super.sequence)
            .writeString(firstText)
            .flushFrame();
    }
}
