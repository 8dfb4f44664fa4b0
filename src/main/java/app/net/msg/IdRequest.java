package app.net.msg;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * id is a var-long, unlike DeleteThreadRequest and GameRoomRequest, which use unsigned ints.
 */
public class IdRequest extends Request {

    private long id;

    public IdRequest(long id) {
        this.type = 844;
        this.id = id;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(type)
                .writeVarLong(sequence)
                .writeVarLong(id)
                .flushFrame();
    }

    public long getId() {
        return id;
    }
}
