package commands;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * The video poker draw (VPGameManager.requestVPDraw): the table id as an unsigned int, the value
 * the screen passes, then the held cards (the model's stopped cards) as a bit set, one bit per
 * card. Frame 75 is the game command between the bet (70-73) and collect (76-79) commands.
 */
public final class VideoPokerDrawCommand extends Request {
    private final long wid;
    private final long value;
    private final char heldCards;

    public VideoPokerDrawCommand(long wid, long value, char heldCards) {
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
