/*
 * Decodes club-table game commands from a MessageBuffer into the gamedata classes and posts each
 * result to GameEventListener callbacks through ThreadUtils.post. handle reads command 5 itself
 * and passes every other command to GameCommandProcessor.handle. handleStatus, handleGameInfo and
 * handleHistory read the shared club fields in wire order, then call a protected read* hook that a
 * game subclass overrides to read its own bytes from the same buffer. All reads advance one shared
 * buffer, so each hook must consume exactly its part. The default hooks read nothing and return
 * null, the base info, or a bare history.
 */
package gamedata;

import java.util.ArrayList;

import app.game.TableState;
import app.lobby.AppTypes;
import app.network.GameCommandProcessor;
import app.network.Request;
import app.network.ServerCommandListener;
import app.ui.Player;
import app.ui.ThreadUtils;
import protocol.MessageBuffer;

/**
 * Reads the game commands of a club table (3 status, 4 info, 5 action, 13 history) into the club
 * data classes and hands them to the table's GameEventListener on the UI thread. Each game reads
 * its own part through the read* hooks, after the club fields.
 */
public class ClubGameModule extends GameCommandProcessor {

    @Override
    public boolean handle(Request pMessage, MessageBuffer pMsg, int pCmd) {
        // Action frame: a u32 wid, then the game's part through readAction.
        if (pCmd == 5) {
            long wid = pMsg.readUInt();
            GameActionData action = readAction(pMsg);
            for (ServerCommandListener l : collectCallbacks(pMessage, pCmd)) {
                // With the default readAction returning null, no listener is called, yet the frame
                // still counts as handled because true is returned.
                if (l instanceof GameEventListener && action != null) {
                    // wid and action are effectively final locals, captured by a lambda that runs
                    // later on the posting thread.
                    ThreadUtils.post(() -> ((GameEventListener) l).onGameAction(wid, action));
                }
            }
            return true;
        }
        return super.handle(pMessage, pMsg, pCmd);
    }

    /** [u32 wid][u8 status] then the fields of that status, then the game's part. */
    @Override
    public void handleStatus(Request pMessage, MessageBuffer pMsg, int pCmd) {
        long wid = pMsg.readUInt();
        // The u8 is mapped to a GameStatus, and the switch below picks which extra fields follow
        // it.
        TableState.GameStatus status = TableState.GameStatus.Companion.fromValue(pMsg.readUnsignedByte());
        GameStatusData data = new GameStatusData(wid, status);
        switch (status) {
            case GAME_STATUS_STARTING:
                data.setStartTime(pMsg.readLong());
                break;
            case GAME_STATUS_PLAY:
                data.setTurnNumber(pMsg.readVarLong());
                data.setActiveSeat((int) pMsg.readUnsignedByte());
                break;
            case GAME_STATUS_GAME_END: {
                // Game end: n pairs of u8 and i64, then end points and prize as i64; for example n
                // = 2 reads 2 × (1 + 8) = 18 bytes before those two values.
                int n = pMsg.readUnsignedByte();
                ArrayList<GameStatusData.PlayerResult> results = new ArrayList<>();
                for (int i = 0; i < n; i++) {
                    results.add(new GameStatusData.PlayerResult(pMsg.readUnsignedByte(), pMsg.readLong()));
                }
                data.setPlayerResults(results);
                data.setGameEndPoints(pMsg.readLong());
                data.setGameEndPrize(pMsg.readLong());
                break;
            }
            case ACTION_SIT_RESERVATION:
                // A u8, a u32 and an i64, read in argument order, so the order of the arguments is
                // the wire order.
                data.setSitReservation(new SitReservationData(pMsg.readUnsignedByte(), pMsg.readUInt(), pMsg.readLong()));
                break;
            case ACTION_SIT_TAKE:
                data.setSitTake(new SitTakeData(pMsg.readUnsignedByte(), pMsg.readUInt()));
                break;
            case ACTION_POINTS_CHANGED:
                data.setSeatIndex((int) pMsg.readUnsignedByte());
                data.setPoints(pMsg.readLong());
                break;
            // These five actions carry only the u8 seat index.
            case ACTION_SIT_RELEASE:
            case ACTION_SET_READY:
            case ACTION_PLAYER_KICKED:
            case ACTION_GAME_FINISHED:
            case ACTION_SIT_OUT:
                data.setSeatIndex((int) pMsg.readUnsignedByte());
                break;
            // Any other status reads no extra field here, but the game hook below still runs.
            default:
                break;
        }
        // Called after the status fields, so the hook starts reading where they end.
        GameStatusPayload payload = readStatusPayload(wid, status, pMsg);
        for (ServerCommandListener l : collectCallbacks(pMessage, pCmd)) {
            if (l instanceof GameEventListener) {
                ThreadUtils.post(() -> ((GameEventListener) l).onGameStatus(data, payload));
            }
        }
    }

    /**
     * [u32 wid][u32 clubId][u8 currency][i64 stake][u8 privacy][u8 mode][u8 level][u8 variant]
     * [u16 duration][str description][u8 activeSeat][u8 playoutMode][i64 doublePoints]
     * [u8 startRound][i32 pointsAtStake][i64 pot][u8 n]{seat}, then the game's part.
     */
    @Override
    public void handleGameInfo(Request pMessage, MessageBuffer pMsg, int pCmd) {
        long wid = pMsg.readUInt();
        // The second u32 is the club id; wid becomes the table id.
        ClubGameInfoBase base = new ClubGameInfoBase(pMsg.readUInt(), wid);
        base.setCurrency(pMsg.readUnsignedByte());
        base.setStake(pMsg.readLong());
        base.setPrivacy(pMsg.readUnsignedByte());
        base.setMode(pMsg.readUnsignedByte());
        // mode is read once and copied into gameMode as well.
        base.setGameMode(base.getMode());
        base.setLevel(pMsg.readUnsignedByte());
        base.setGameVariant(pMsg.readUnsignedByte());
        base.setDuration(pMsg.readUnsignedShort());
        base.setDescription(pMsg.readString());
        base.setActiveSeat((int) pMsg.readUnsignedByte());
        base.setPlayoutMode(pMsg.readUnsignedByte());
        base.setDoublePointsAmount(pMsg.readLong());
        base.setStartRound(pMsg.readUnsignedByte());
        base.setPointsAtStake(pMsg.readInt());
        base.setPot(pMsg.readLong());
        // The seat count is a u8, so at most 255 seats; each seat gets its loop index as its
        // position.
        int n = pMsg.readUnsignedByte();
        ArrayList<TableState.Seat> seats = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            seats.add(readSeat(pMsg, i));
        }
        base.setSeats(seats);
        // Listeners receive whatever readInfo returns, either base itself or a game's subclass
        // carrying more settings.
        ClubGameInfoBase info = readInfo(base, pMsg);
        for (ServerCommandListener l : collectCallbacks(pMessage, pCmd)) {
            if (l instanceof GameEventListener) {
                ThreadUtils.post(() -> ((GameEventListener) l).onGameInfo(info));
            }
        }
    }

    /** [u8 seatStatus][u8 playerStatus][u32 uid][str nick][u8 vip][i64 points][i64 result]; uid 0 is no player. */
    protected TableState.Seat readSeat(MessageBuffer pMsg, int index) {
        TableState.Seat seat = new TableState.Seat();
        seat.setIndex(index);
        seat.setStatus(TableState.SeatStatus.Companion.fromValue(pMsg.readUnsignedByte()));
        // The player status byte is narrowed to a signed byte and widened back, so a wire value of
        // 255 reaches fromValue as -1.
        seat.setPlayerStatus(TableState.PlayerStatus.Companion.fromValue((short) (byte) pMsg.readUnsignedByte()));
        // uid, nick and vip are read even for an empty seat, so the buffer stays aligned for the
        // next fields.
        long uid = pMsg.readUInt();
        String nick = pMsg.readString();
        short vip = pMsg.readUnsignedByte();
        // uid 0 leaves the seat's player unset.
        if (uid != 0L) {
            Player player = new Player();
            player.setUserId(uid);
            player.setNick(nick);
            player.setVipLevel(AppTypes.VipLevel.fromValue(vip));
            seat.setPlayer(player);
        }
        // The two i64 values go to cash and then amount, in wire order.
        seat.setCash(pMsg.readLong());
        seat.setAmount(pMsg.readLong());
        return seat;
    }

    /** [u32 wid][vl roundId], then the game's part. */
    @Override
    public void handleHistory(Request pMessage, MessageBuffer pMsg, int pCmd) {
        long wid = pMsg.readUInt();
        // The round id is a varlong, so its length on the wire varies.
        long roundId = pMsg.readVarLong();
        GameHistoryData history = readHistory(wid, roundId, pMsg);
        for (ServerCommandListener l : collectCallbacks(pMessage, pCmd)) {
            if (l instanceof GameEventListener) {
                ThreadUtils.post(() -> ((GameEventListener) l).onGameHistory(history));
            }
        }
    }

    /**
     * Default status hook: reads nothing and gives listeners a null payload.
     */
    protected GameStatusPayload readStatusPayload(long wid, TableState.GameStatus status, MessageBuffer pMsg) {
        return null;
    }

    /**
     * Default info hook: reads nothing and returns the base object unchanged.
     */
    protected ClubGameInfoBase readInfo(ClubGameInfoBase base, MessageBuffer pMsg) {
        return base;
    }

    /**
     * Default history hook: reads nothing and returns a history holding only wid and the round id.
     */
    protected GameHistoryData readHistory(long wid, long roundId, MessageBuffer pMsg) {
        return new GameHistoryData(wid, roundId);
    }

    /**
     * Default action hook: returning null makes handle skip every listener for command 5.
     */
    protected GameActionData readAction(MessageBuffer pMsg) {
        return null;
    }
}
