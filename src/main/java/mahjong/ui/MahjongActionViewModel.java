/*
 * Carries game actions from the game logic to MahjongFragment through a single MutableLiveData
 * slot. Each emit method wraps its arguments in a MahjongEvent subclass and sets it as the current
 * value; events without data reuse one singleton each. The fragment observes the slot and maps
 * each event type to one scene or view model call, and clearAction empties the slot so an old
 * event is not delivered again. Because LiveData keeps only the latest value, an observer that is
 * inactive while several events are set sees only the last one.
 */
package mahjong.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.club.game.ClubGameBaseViewModel;

import mahjong.MahjongSceneData;

/**
 * Passes game actions to the fragment through an observable value.
 */
public final class MahjongActionViewModel extends ClubGameBaseViewModel {
    // latest action for the fragment
    private final MutableLiveData<MahjongEvent> actions = new MutableLiveData<>();

    /** Observable stream of game actions. */
    public LiveData<MahjongEvent> getActions() {
        return actions;
    }

    /**
     * setValue is a main-thread LiveData call, so every emit method here must run on the main
     * thread; the list is passed on uncopied.
     */
    public void emitTiles(ArrayList<MahjongTileData> tiles) {
        actions.setValue(new MahjongEvent.TilesSelectedEvent(tiles));
    }

    public void emitScene(MahjongSceneData mahjongSceneData) {
        actions.setValue(new MahjongEvent.SceneEvent(mahjongSceneData));
    }

    /**
     * The fragment hands these to the scene's restoreState in the same order.
     */
    public void emitHistoryUpdate(short rounds,
                                  short level,
                                  short seed,
                                  ArrayList<MahjongTileData> historyTiles,
                                  ArrayList<MahjongTileData> tiles,
                                  boolean animate) {
        actions.setValue(new MahjongEvent.HistoryUpdateEvent(
            rounds,
            level,
            seed,
            historyTiles,
            tiles,
            animate
        ));
    }

    /**
     * rounds widens to the event's int index; the fragment passes it with the tiles to the scene's
     * replaceTiles.
     */
    public void emitHistory(short rounds, ArrayList<MahjongTileData> tiles) {
        actions.setValue(new MahjongEvent.HistoryEvent(rounds, tiles));
    }

    public void emitSwap(MahjongTileData tile1, MahjongTileData tile2) {
        actions.setValue(new MahjongEvent.SwapEvent(tile1, tile2));
    }

    /**
     * rounds widens to the int index that the scene's rollback receives together with the two tile
     * records.
     */
    public void emitRollback(short rounds, MahjongTileData firstRollbackData, MahjongTileData secondRollbackData) {
        actions.setValue(new MahjongEvent.RollbackEvent(rounds, firstRollbackData, secondRollbackData));
    }

    /**
     * The fragment answers HintEvent by calling the scene's resetBoard.
     */
    public void emitHint() {
        actions.setValue(MahjongEvent.HintEvent.instance);
    }

    /**
     * ShuffleEvent makes the fragment report the scene's tile count to
     * MahjongViewModel.updateTilesRemaining.
     */
    public void emitShuffle() {
        actions.setValue(MahjongEvent.ShuffleEvent.instance);
    }

    /**
     * RestartEvent makes the fragment call the scene's disableButtons.
     */
    public void emitRestart() {
        actions.setValue(MahjongEvent.RestartEvent.instance);
    }

    /**
     * Sends IdleEvent, which makes the fragment post a refresh that requests a meld for the
     * scene's first two history tiles or clears the dialog.
     */
    public void emitRefresh() {
        actions.setValue(MahjongEvent.IdleEvent.instance);
    }

    /** Removes the current action from the observable stream. */
    public void clearAction() {
        // Observers receive null, which matches no branch in the fragment's handler; a newly
        // attached observer then gets nothing replayed.
        actions.setValue(null);
    }

    public void emitPrompt() {
        // PromptEvent makes the fragment post a check of whether the scene is ready, then start
        // processing or hide the dialog.
        actions.setValue(MahjongEvent.PromptEvent.instance);
    }

    /**
     * The private constructor keeps subclasses to the nested event types, each declared final, so
     * the fragment's instanceof chain matches at most one.
     */
    public abstract static class MahjongEvent {
        /**
         * Handled by the scene's setTiles.
         */
        public static final class TilesSelectedEvent extends MahjongEvent {
            private final ArrayList<MahjongTileData> tiles;

            public TilesSelectedEvent(ArrayList<MahjongTileData> tiles) {
                this.tiles = tiles;
            }

            public ArrayList<MahjongTileData> getTiles() {
                return tiles;
            }
        }

        /**
         * Handled by the scene's loadSceneData.
         */
        public static final class SceneEvent extends MahjongEvent {
            private final MahjongSceneData sceneData;

            public SceneEvent(MahjongSceneData mahjongSceneData) {
                this.sceneData = mahjongSceneData;
            }

            public MahjongSceneData getSceneData() {
                return sceneData;
            }
        }

        /**
         * Fields mirror emitHistoryUpdate; the lists are held by reference.
         */
        public static final class HistoryUpdateEvent extends MahjongEvent {
            private final short rounds;
            private final short level;
            private final short seed;
            private final boolean animate;
            private final ArrayList<MahjongTileData> historyTiles,
                tiles;

            public HistoryUpdateEvent(short rounds, short level, short seed, ArrayList<MahjongTileData> historyTiles,
                                      ArrayList<MahjongTileData> tiles, boolean animate
            ) {
                this.rounds = rounds;
                this.seed = seed;
                this.level = level;
                this.historyTiles = historyTiles;
                this.tiles = tiles;
                this.animate = animate;
            }

            public short getRounds() {
                return rounds;
            }

            public short getLevel() {
                return level;
            }

            public short getSeed() {
                return seed;
            }

            public ArrayList<MahjongTileData> getHistoryTiles() {
                return historyTiles;
            }

            public ArrayList<MahjongTileData> getTiles() {
                return tiles;
            }

            public boolean isAnimate() {
                return animate;
            }
        }

        /**
         * index carries the rounds value from emitHistory.
         */
        public static final class HistoryEvent extends MahjongEvent {
            private final int index;
            private final ArrayList<MahjongTileData> tiles;

            public HistoryEvent(int index, ArrayList<MahjongTileData> tiles) {
                this.index = index;
                this.tiles = tiles;
            }

            public int getIndex() {
                return index;
            }

            public ArrayList<MahjongTileData> getTiles() {
                return tiles;
            }
        }

        /**
         * The fragment passes both tiles to the scene's exchangeTiles.
         */
        public static final class SwapEvent extends MahjongEvent {
            private final MahjongTileData first;
            private final MahjongTileData second;

            public SwapEvent(MahjongTileData tile1, MahjongTileData tile2) {
                this.first = tile1;
                this.second = tile2;
            }

            public MahjongTileData getFirst() {
                return first;
            }

            public MahjongTileData getSecond() {
                return second;
            }
        }

        public static final class RollbackEvent extends MahjongEvent {
            private final int index;
            private final MahjongTileData firstData;
            private final MahjongTileData secondData;

            public RollbackEvent(
                int index, MahjongTileData firstRollbackData, MahjongTileData secondRollbackData
            ) {
                this.index = index;
                this.firstData = firstRollbackData;
                this.secondData = secondRollbackData;
            }

            public int getIndex() {
                return index;
            }

            public MahjongTileData getFirstData() {
                return firstData;
            }

            public MahjongTileData getSecondData() {
                return secondData;
            }
        }

        public static final class PromptEvent extends MahjongEvent {
            /**
             * Setting the same singleton twice still notifies observers, since setValue does not
             * compare with the previous value.
             */
            public static final PromptEvent instance = new PromptEvent();

            private PromptEvent() {
            }
        }

        public static final class IdleEvent extends MahjongEvent {
            public static final IdleEvent instance = new IdleEvent();

            private IdleEvent() {
            }
        }

        public static final class HintEvent extends MahjongEvent {
            public static final HintEvent instance = new HintEvent();

            private HintEvent() {
            }
        }

        public static final class ShuffleEvent extends MahjongEvent {
            public static final ShuffleEvent instance = new ShuffleEvent();

            private ShuffleEvent() {
            }
        }

        public static final class RestartEvent extends MahjongEvent {
            public static final RestartEvent instance = new RestartEvent();

            private RestartEvent() {
            }
        }

        private MahjongEvent() {
        }
    }
}
