/*
 * Sends a room id, a mode and a nick filter string, then an optional block of filter criteria,
 * under type code 905. A marker byte tells the receiver whether the criteria follow: 1 when a
 * FilterGalleryData is present, 0 when it is null. isSent reports which branch execute took.
 */
package app.net.msg;

import app.network.Request;
import kotlin.jvm.internal.Intrinsics;
import protocol.MessageBuffer;
import tournament2.FilterGalleryData;

public final class NickFilterPacket extends Request {
    private final long roomId;
    private final short mode;
    private final String nickFilter;
    private final FilterGalleryData filter;

    /**
     * Starts false and becomes true only when execute writes the full criteria block. A null
     * filter leaves it false.
     */
    private boolean sent;

    public NickFilterPacket(long roomId, short mode, String nickFilter, FilterGalleryData filter) {
        Intrinsics.checkNotNullParameter(nickFilter, "nickFilter");
        this.roomId = roomId;
        this.mode = mode;
        this.nickFilter = nickFilter;
        this.filter = filter;
        this.type = 905;
    }
    @Override
    protected void execute(MessageBuffer pMsgLib) {
        Intrinsics.checkNotNullParameter(pMsgLib, "pMsgLib");
        FilterGalleryData filter = this.filter;
        if (filter != null) {
                this.sent = true;
                // After marker 1 come the photo flag, sex value, city, country id, one gid byte,
                // two ints and a relationship byte.
                pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeVarLong(this.roomId).writeShort(this.mode).writeString(this.nickFilter).writeByte((short) 1).writeBoolean(filter.getUsersWithPhoto()).writeUInt(filter.getSex().getValue()).writeString(filter.getCity()).writeUInt(filter.getCountry().getId()).writeByte((short) (int) filter.getGid().getId()).writeInt(filter.getAvailFrom()).writeInt(filter.getAvailTo()).writeByte(filter.getRelationship()).flushFrame();
        } else {
            // Without a filter only the base fields and a zero marker are sent.
            pMsgLib.writeLength(this.type).writeSequence(this.sequence).writeVarLong(this.roomId).writeShort(this.mode).writeString(this.nickFilter).writeByte((short) 0).flushFrame();
        }
    }

    public final long getRoomId() {
        return roomId;
    }

    public final boolean isSent() {
        return sent;
    }
}
