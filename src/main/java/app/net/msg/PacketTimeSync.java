/*
 * Request carrying a time: its frame holds the type and then the time as an unsigned integer, with
 * no sequence number written.
 */
package app.net.msg;

import app.network.Request;

import protocol.MessageBuffer;

public final class PacketTimeSync extends Request {
    private final long time;

    public PacketTimeSync(long pTime) {
        super();
        time = pTime;
        super.type = 176;
    }

    @Override
    protected void execute(final MessageBuffer pMsgLib) {
        pMsgLib
            .writeLength(super.type)
            .writeUInt(time)
            .flushFrame();
    }
}
