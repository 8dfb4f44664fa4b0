package commands;

import app.network.Request;
import protocol.MessageBuffer;

/**
 * The video poker draw (VPGameManager.requestVPDraw): the table id as an unsigned int, the value
 * the screen passes, then the model's card slots one byte each. Frame 75 is the game command
 * between the bet (70-73) and collect (76-79) commands.
 */
public final class VideoPokerDrawCommand extends Request {
    private final long wid;
    private final long value;
    private final char[] cardSlots;

    public VideoPokerDrawCommand(long wid, long value, char[] cardSlots) {
        this.type = 75;
        this.wid = wid;
        this.value = value;
        this.cardSlots = cardSlots.clone();
    }

    @Override
    protected void execute(MessageBuffer pMsgLib) {
        pMsgLib.writeLength(type)
                .writeUInt(wid)
                .writeLong(value)
                .writeChar((char) cardSlots.length);
        for (char slot : cardSlots) {
            pMsgLib.writeChar(slot);
        }
        pMsgLib.flushFrame();
    }
}
