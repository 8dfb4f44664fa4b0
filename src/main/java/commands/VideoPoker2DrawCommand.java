package commands;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * The video poker 2 draw (VP2GameManager.requestVP2Draw): the table id as an unsigned int, the
 * value the screen passes, then the held cards as a bit set, one bit per card. Frame 75 is the
 * game command between the bet (70-73) and collect (76-79) commands.
 */
public final class VideoPoker2DrawCommand extends Request {
    private final long wid;
    private final long value;
    private final char heldCards;

    public VideoPoker2DrawCommand(long wid, long value, char heldCards) {
        this.type = 75;
        this.wid = wid;
        this.value = value;
        this.heldCards = heldCards;
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(type)
                .writeUInt(wid)
                .writeLong(value)
                .writeChar(heldCards)
                .flushFrame();
    }
}
