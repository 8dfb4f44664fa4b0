/*
 * Writes a key string and then a value string after type code 692 and the sequence.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class KeyValuePacket extends Request{
    private String key;
    private String value;

    public KeyValuePacket(String key, String value) {
        this.type = 692;
        this.key = key;
        this.value = value;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // Swapping the key and value arguments swaps their positions on the wire.
        pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeString(this.key).writeString(this.value).flushFrame();
    }
}
