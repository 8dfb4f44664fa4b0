/*
 * Writes a single query string after type code 688 and the sequence; getQuery returns the same
 * string afterwards.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class SearchPacket extends Request{
    private String query;

    public SearchPacket(String query) {
        this.type = 688;
        this.query = query;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeString(this.query).flushFrame();
    }

    public String getQuery(){
        return query;
    }
}
