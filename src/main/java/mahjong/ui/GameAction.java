/*
 * Defines the game actions as a closed set: the private constructor lets only the nested classes
 * extend GameAction. The idle action is a shared singleton, while the selection, match and swap
 * actions carry the tiles they act on. AssistType pairs each assist with a short code and maps
 * codes back through its companion.
 */
package mahjong.ui;

import java.util.ArrayList;

import gamedata.GameActionData;

/**
 * Actions of the Mahjong game.
 */
public abstract class GameAction extends GameActionData {
    private GameAction() {
    }

    public static final class IdleAction extends GameAction {
        public static final IdleAction instance = new IdleAction();

        private IdleAction() {
        }
    }

    public static final class TileSelectionAction extends GameAction {
        /**
         * Holds the caller's list itself, so later changes to that list show through getTiles.
         */
        private final ArrayList<MahjongTileData> tiles;
        public TileSelectionAction(ArrayList<MahjongTileData> tiles) {
            this.tiles = tiles;
        }
        public ArrayList<MahjongTileData> getTiles() {
            return tiles;
        }
    }

    /**
     * Same shape as TileSwapAction; only the class tells a match from a swap.
     */
    public static final class TileMatchAction extends GameAction {
        private final MahjongTileData tile1;
        private final MahjongTileData tile2;
        public TileMatchAction(MahjongTileData tile1, MahjongTileData tile2) {
            this.tile1 = tile1;
            this.tile2 = tile2;
        }
        public MahjongTileData getFirst() {
            return tile1;
        }
        public MahjongTileData getSecond() {
            return tile2;
        }
    }

    public static final class TileSwapAction extends GameAction {
        private final MahjongTileData tile1;
        private final MahjongTileData tile2;
        public TileSwapAction(MahjongTileData tile1, MahjongTileData tile2) {
            this.tile1 = tile1;
            this.tile2 = tile2;
        }
        public MahjongTileData getFirst() {
            return tile1;
        }
        public MahjongTileData getSecond() {
            return tile2;
        }
    }

    /** Player assist actions and their short codes. */
    public enum AssistType {
        NONE((short) 0),
        ROLLBACK((short) 1),
        SHUFFLE((short) 2),
        PROMPT((short) 3),
        TAKE_PAIR((short) 4);

        private final short code;

        public short getCode() {
            return code;
        }

        AssistType(short code) {
            this.code = code;
        }

        /**
         * Static holder, so callers write AssistType.companion.fromCode(code).
         */
        public static final Companion companion = new Companion();

        public static final class Companion {
            private Companion() {
            }

            /** Returns the type with the given code, or NONE when no type matches. */
            public AssistType fromCode(short code) {
                // Linear scan over values(), which builds a new array on each call; code 3 gives
                // PROMPT, and an unknown code such as 9 falls through to NONE, as does 0.
                for (AssistType type : values()) {
                    if (type.getCode() == code) {
                        return type;
                    }
                }
                return NONE;
            }
        }
    }
}
