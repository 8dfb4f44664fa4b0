package mahjong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.game.TableState;
import app.lobby.AppTypes;
import com.brilevia.mahjong.MahjongGameManager;
import mahjong.ui.MahjongGame;
import mahjongmodule.MahjongModule;
import protocol.MessageBuffer;

/**
 * A mahjong table as the server drives it: the table info, the board dealt and the start of play
 * reach the table's manager through the mahjong module, and play starts every seat that has not
 * finished with the tiles dealt as its rounds.
 */
@RunWith(RobolectricTestRunner.class)
public class MahjongTableTest {
    private static final long WID = 72L << 22 | 1;

    /** One frame of the given command, read back by the module as the dispatcher would. */
    private static void deliver(MahjongModule module, MessageBuffer frame, int cmd) {
        frame.flushFrame();
        frame.flipWrite();
        MessageBuffer reader = new MessageBuffer((in, msgId) -> module.handle(null, in, msgId));
        reader.resetBuffers();
        reader.getReadBuffer().put(frame.getWriteBuffer());
        reader.flipRead();
        reader.parseAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MessageBuffer frame(int cmd) {
        MessageBuffer out = new MessageBuffer((in, msgId) -> { });
        out.resetBuffers();
        out.writeVarInt(cmd).writeUInt(WID);
        return out;
    }

    private static MessageBuffer seat(MessageBuffer out, int status, int playerStatus, long uid, String nick) {
        return out.writeByte((short) status).writeByte((short) playerStatus).writeUInt(uid).writeString(nick).writeByte((short) 0)
                .writeLong(0).writeLong(0);
    }

    private static MessageBuffer tile(MessageBuffer out, int x, int y, int z, int symbol) {
        return out.writeUnsignedShort(x << 10 | y << 5 | z).writeByte((short) symbol);
    }

    @Test
    public void playStartsTheSeatedPlayersWithTheDealtTiles() {
        MahjongGameManager manager = new MahjongGameManager();
        MahjongModule module = new MahjongModule();
        for (int cmd : new int[] {3, 4, 5, 13}) {
            module.getCallbackMap().computeIfAbsent(cmd, k -> new ArrayList<>()).add(manager);
        }
        manager.onS_CMD_CONNECT_OK(WID, AppTypes.RoomType.NORMAL, null);

        // info: club fields, two seats (one taken, one finished), then 3 prompts, 2 shuffles, 1 rollback
        MessageBuffer info = frame(4).writeUInt(7).writeByte((short) 0).writeLong(100).writeByte((short) 0).writeByte((short) 1)
                .writeByte((short) 0).writeByte((short) 0).writeUnsignedShort(300).writeString("table").writeByte((short) 0).writeByte((short) 0)
                .writeLong(0).writeByte((short) 0).writeInt(0).writeLong(400).writeByte((short) 2);
        seat(info, 3, 1, 11, "ann");
        seat(info, 3, 4, 12, "bob");
        deliver(module, info.writeUnsignedShort(3).writeUnsignedShort(2).writeUnsignedShort(1).writeUnsignedShort(0)
                .writeByte((short) 0), 4);
        // play: turn 1, seat 0 active, then the tiles dealt to this seat
        MessageBuffer play = frame(3).writeByte((short) 3).writeVarLong(1).writeByte((short) 0).writeByte((short) 1).writeUnsignedShort(2);
        tile(play, 2, 0, 0, 5);
        tile(play, 4, 0, 0, 5);
        deliver(module, play, 3);

        MahjongGame game = (MahjongGame) manager.getGameModel().getWrappedModel();
        assertEquals(Short.valueOf((short) 3), game.getTableInfo().getSeatCount());
        assertEquals(TableState.GameStatus.GAME_STATUS_PLAY, game.getGameStatus());
        assertEquals(TableState.PlayerStatus.GAMER_IS_PLAYING, game.getSeats().get(0).getPlayerStatus());
        assertEquals(TableState.PlayerStatus.GAMER_FINISHED_GAME, game.getSeats().get(1).getPlayerStatus());
        assertEquals(2, game.getMaxRound());
        assertEquals(0L, game.getActiveSeat());
    }
}
