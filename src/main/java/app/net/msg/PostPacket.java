/*
 * Writes three strings and two timestamps after type code 559, with no sequence field.
 */
package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

public class PostPacket extends Request {

    private String title;
    private String body;
    private long timeStampA;
    private long timeStampB;
    private String tag;

    public PostPacket(
            String title,
            String body,
            long timeStampA,
            long timeStampB,
            String tag
    ) {
        type = 559;
        this.title = title;
        this.body = body;
        this.timeStampA = timeStampA;
        this.timeStampB = timeStampB;
        this.tag = tag;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // Order: title, body, timeStampA, timeStampB, then tag last. Both timestamps are
        // variable-length longs, so moving any call shifts every field the receiver reads after
        // it.
        pMsgLib.writeLength(type)
                .writeString(title)
                .writeString(body)
                .writeVarLong(timeStampA)
                .writeVarLong(timeStampB)
                .writeString(tag)
                .flushFrame();
    }
}
