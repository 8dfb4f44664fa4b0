package mahjongmodule;

import java.util.ArrayList;

import app.game.TableState;
import gamedata.ClubGameInfoBase;
import gamedata.ClubGameModule;
import gamedata.GameActionData;
import gamedata.GameHistoryData;
import gamedata.GameStatusPayload;
import mahjong.ui.GameAction;
import mahjong.ui.MahjongBoard;
import mahjong.ui.MahjongSection;
import mahjong.ui.MahjongTileData;
import mahjong.ui.TableInfo;
import mahjong.ui.TileListData;
import protocol.MessageBuffer;

/**
 * The mahjong table's part of the club game commands: the tiles a seat plays with (status PLAY),
 * the table's assist limits and sections (info), the board (history) and the moves (action).
 * A tile is [u16 packed xyz][u8 symbol], packed as MahjongTileData.Companion.pack.
 */
public class MahjongModule extends ClubGameModule {

    private static MahjongTileData readTile(MessageBuffer pMsg) {
        Integer[] xyz = MahjongTileData.Companion.unpack(pMsg.readUnsignedShort());
        return new MahjongTileData(xyz, pMsg.readUnsignedByte());
    }

    private static ArrayList<MahjongTileData> readTiles(MessageBuffer pMsg, ArrayList<MahjongTileData> into) {
        int n = pMsg.readUnsignedShort();
        for (int i = 0; i < n; i++) {
            into.add(readTile(pMsg));
        }
        return into;
    }

    /** PLAY: [u8 enabled][u16 n]{tile}: the tiles left in play for this seat. */
    @Override
    protected GameStatusPayload readStatusPayload(long wid, TableState.GameStatus status, MessageBuffer pMsg) {
        if (status != TableState.GameStatus.GAME_STATUS_PLAY) {
            return null;
        }
        TileListData tiles = new TileListData(wid, pMsg.readUnsignedByte() == 1);
        readTiles(pMsg, tiles.getTiles());
        return tiles;
    }

    /** [u16 prompts][u16 shuffles][u16 rollbacks][u16 roundLimit][u8 n]{u16 from, u16 to, u8 multiselect}. */
    @Override
    protected ClubGameInfoBase readInfo(ClubGameInfoBase base, MessageBuffer pMsg) {
        TableInfo info = new TableInfo(base);
        info.setGameMode(base.getGameMode());
        info.setActiveSeat(base.getActiveSeat());
        info.setPlayoutMode(base.getPlayoutMode());
        info.setDoublePointsAmount(base.getDoublePointsAmount());
        info.setStartRound(base.getStartRound());
        info.setPointsAtStake(base.getPointsAtStake());
        info.setPot(base.getPot());
        info.setSeats(base.getSeats());
        info.setSeatCount((short) pMsg.readUnsignedShort());
        info.setMaxBet((short) pMsg.readUnsignedShort());
        info.setMinBet((short) pMsg.readUnsignedShort());
        info.setRoundLimit((short) pMsg.readUnsignedShort());
        int n = pMsg.readUnsignedByte();
        for (int i = 0; i < n; i++) {
            info.getSections().add(new MahjongSection(pMsg.readUnsignedShort(), pMsg.readUnsignedShort(), pMsg.readUnsignedByte() == 1));
        }
        return info;
    }

    /** [u16 columns][u16 rows][u16 layers][u16 tilesLeft][u16 seed][u16 n]{tile}: the board as dealt. */
    @Override
    protected GameHistoryData readHistory(long wid, long roundId, MessageBuffer pMsg) {
        short columns = (short) pMsg.readUnsignedShort();
        short rows = (short) pMsg.readUnsignedShort();
        short layers = (short) pMsg.readUnsignedShort();
        short tilesLeft = (short) pMsg.readUnsignedShort();
        short seed = (short) pMsg.readUnsignedShort();
        MahjongBoard board = new MahjongBoard(wid, roundId, columns, rows, layers, tilesLeft, seed);
        readTiles(pMsg, board.getTiles());
        return board;
    }

    /** [u8 kind]: 0 idle, 1 selection [u16 n]{tile}, 2 match {tile}{tile}, 3 swap {tile}{tile}. */
    @Override
    protected GameActionData readAction(MessageBuffer pMsg) {
        switch (pMsg.readUnsignedByte()) {
            case 1:
                return new GameAction.TileSelectionAction(readTiles(pMsg, new ArrayList<>()));
            case 2:
                return new GameAction.TileMatchAction(readTile(pMsg), readTile(pMsg));
            case 3:
                return new GameAction.TileSwapAction(readTile(pMsg), readTile(pMsg));
            default:
                return GameAction.IdleAction.instance;
        }
    }
}
