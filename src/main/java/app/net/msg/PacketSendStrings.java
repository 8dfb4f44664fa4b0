/*
 * Request built from two strings. Its frame holds the type, the sequence number and the first
 * string; the second string is kept for callers through getSecondText.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public class PacketSendStrings extends Request {
    private String firstText;
    private String secondText;

    public PacketSendStrings(String firstText, String pText) {
        super();
        super.type = 690;
        this.firstText = firstText;
        this.secondText = pText;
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
