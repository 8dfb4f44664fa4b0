/*
 * Writes one name string after type code 682 and the sequence; getName returns the same string the
 * constructor received.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class NamePacket extends Request{
    private String name;

    public NamePacket(String name) {
        this.type = 682;
        this.name = name;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeString(this.name).flushFrame();
    }

    public String getName(){
        return name;
    }
}
