/*
 * Sends a room id, an AppTypes.CallAdminReason value and a token string after type code 663 and
 * the sequence.
 */
package app.net.msg;

import app.lobby.AppTypes;
import app.network.Request;
import protocol.MessageBuffer;

public class StateUpdatePacket extends Request {
    private long roomId;
    private AppTypes.CallAdminReason state;
    private String token;

    public StateUpdatePacket(long roomId, AppTypes.CallAdminReason state, String token) {

        this.type = 663;
        this.roomId = roomId;
        this.state = state;
        this.token = token;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        // The reason goes into the frame as getValue() cast to a short and written through
        // writeByte, so state must be non-null when execute runs.
        pMsgLib.writeLength(this.type)
                .writeSequence(sequence)
                .writeUInt(roomId)
                .writeByte((short) state.getValue())
                .writeString(token)
                .flushFrame();
    }
}
