/*
 * Hosts a mahjong board above a full-screen background group, passing board callbacks to a
 * listener and caller requests to the board. The board is created only in onEnter, so earlier tile
 * lists, scene data and restore values are kept in fields and applied later. refreshBoard loads
 * the board once tiles exist and the scene is initialized, and the first resize that changes the
 * viewport sets that flag. A restore requested without a board sets a pending flag that render
 * consumes once the board's layout is ready. Game events and scene data switch whether the
 * background accepts touches.
 */
package mahjong.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import app.game.TableState;
import app.club.event.GameEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import java.util.ArrayList;
import mahjong.MahjongBoard;
import mahjong.MahjongSceneData;
import app.graphics.BaseScene;
import com.badlogic.gdx.graphics.Texture;
import widgets.DialogBase;

// Mahjong tiles scene
public final class MahjongScene extends BaseScene implements MahjongBoard.BoardListener {
    /**
     * Null until onEnter, so each method reads it into a local and returns a default or does
     * nothing while it is null.
     */
    private MahjongBoard board;
    private MahjongSceneData sceneData;
    private MahjongListener listener;
    private ArrayList<MahjongTileData> tiles;
    private ArrayList<MahjongTileData> otherTiles;
    /**
     * Null until onEnter; a touch state chosen earlier lives only in buttonsEnabled and is applied
     * when onEnter builds this group.
     */
    private LockableGroup background;
    /**
     * Set by requestRefresh and cleared by render just before it replays the stored restore
     * values.
     */
    private boolean refreshPending;
    /**
     * These three values are kept so render can pass them to the board's restoreState once the
     * board exists and its layout is ready.
     */
    private short firstValue;
    private short secondValue;
    private short thirdValue;
    /**
     * Both start at 0, so the first resize with a nonzero viewport always passes the
     * unchanged-size check.
     */
    private int lastHeight;
    private int lastWidth;
    /**
     * Remembered touch state, reapplied by onEnter to a newly built background.
     */
    private boolean buttonsEnabled;

    public MahjongScene(float width, float height, float scale,
                        MahjongListener pListener) {
        super(scale);

        listener = pListener;
        // Both lists start empty, so refreshBoard returns at its empty check until tiles are
        // supplied.
        tiles = new ArrayList<>();
        otherTiles = new ArrayList<>();
        setWorldWidth(width);
        setWorldHeight(height);
    }

    private void refreshBoard(boolean positionOnly) {
        MahjongBoard localBoard = board;
        // Nothing happens without a board, without tiles, or before resize has marked the scene
        // initialized.
        if (localBoard == null || tiles.isEmpty() || !isInitialized()) {
            return;
        }
        // An empty board means a first load: both lists and the background go to loadBoard, and
        // the board is visible only when the stored scene data's restore status is play.
        if (localBoard.getTiles().isEmpty()) {
            boolean visibleBoard = sceneData != null
                    && sceneData.getRestoreGameStatus() == TableState.GameStatus.GAME_STATUS_PLAY;
            localBoard.loadBoard(otherTiles, tiles, background, visibleBoard);
            return;
        }
        // On a board that already has tiles, a position-only call does nothing; otherwise the tile
        // list is reloaded.
        if (!positionOnly) {
            localBoard.loadTiles(tiles);
        }
    }

    private void requestRefresh() {
        refreshPending = true;
    }

    private void setButtonsEnabled(boolean enabled) {
        // The flag is stored even when the background does not exist yet.
        buttonsEnabled = enabled;
        if (enabled && background != null) {
            background.setState(Touchable.enabled);
        } else if (background != null) {
            background.setState(Touchable.disabled);
        }
    }

    // disables the background actor
    public void disableButtons() {
        // Unlike setButtonsEnabled(false), this leaves buttonsEnabled unchanged, so a later
        // onEnter restores the earlier touch state.
        if (background != null) {
            background.setState(Touchable.disabled);
        }
    }

    public int getTileCount() {
        MahjongBoard m = board;
        if (m == null) {
            return 0;
        }

        // Returns 0 when no board exists.
        return m.countEnabledTiles();
    }

    @Override
    public void onTilesMatched(MahjongTileData tilesData1, MahjongTileData tileData2) {
        if (listener != null) {
            listener.onTilePair(tilesData1, tileData2);
        }
    }

    public ArrayList<MahjongTileData> getHistoryTiles() {
        MahjongBoard localBoard = board;
        if (localBoard == null) {
            // Returns null rather than an empty list when no board exists.
            return null;
        }

        return localBoard.getHintTiles(2);
    }

    @Override
    public void onNoMoves() {
        if (listener != null) {
            // The board's no-moves callback is reported to the listener as onSceneStart.
            listener.onSceneStart();
        }
    }

    public boolean isReady() {
        MahjongBoard localBoard = board;
        if (localBoard == null) {
            return false;
        }

        // False without a board; otherwise true only if the board finds at least one matching
        // pair.
        return localBoard.hasAnyMatch();
    }

    public void resetBoard() {
        MahjongBoard localBoard = board;
        if (localBoard != null) {
            localBoard.findHintPair();
        }
    }

    @Override
    public void onBoardCleared() {
        if (listener != null) {
            // The board's cleared callback is reported to the listener as onSceneStop.
            listener.onSceneStop();
        }
    }

    public void rollback(int entryId,
                         MahjongTileData firstRollbackData, MahjongTileData secondRollbackData) {
        MahjongBoard localBoard = board;
        if (localBoard == null) {
            return;
        }

        // The entry id and both tiles are passed to the board's undoMove unchanged.
        localBoard.undoMove(entryId, firstRollbackData, secondRollbackData);
    }

    public void replaceTiles(int entryId, ArrayList<MahjongTileData> pTilesData) {
        MahjongBoard localBoard = board;
        if (localBoard == null) {
            return;
        }

        // The board applies the given tile list as the state for this entry id.
        localBoard.applyMoveState(entryId, pTilesData);
    }

    @Override
    public void onTileSelected(MahjongTileData tilesData, boolean isActive) {
        if (listener != null) {
            listener.onTileUpdate(tilesData, isActive);
        }
    }

    // perform one tile pair move
    public void exchangeTiles(MahjongTileData tile1, MahjongTileData tile2) {
        MahjongBoard localBoard = board;
        if (localBoard == null) {
            return;
        }

        // Does nothing when no board exists.
        localBoard.matchTiles(tile1, tile2);
    }

    // set the tiles for the scene
    public void setTiles(ArrayList<MahjongTileData> pTiles) {
        this.tiles = pTiles;
        // Loads the board right away if it is ready; otherwise the first changed resize loads it.
        refreshBoard(false);
    }

    // set the tiles for the scene
    public void loadSceneData(MahjongSceneData mahjongSceneData) {
        ArrayList<MahjongTileData> unmatchedTiles;
        ArrayList<MahjongTileData> pTiles;

        // The history list becomes tiles and getTiles becomes otherTiles; a null value keeps the
        // current list. The board is not refreshed here.
        unmatchedTiles = mahjongSceneData.getTilesHistory();
        if (unmatchedTiles != null) {
            tiles = unmatchedTiles;
        }

        pTiles = mahjongSceneData.getTiles();
        if (pTiles != null) {
            otherTiles = pTiles;
        }

        // enable or disable buttons
        setButtonsEnabled(mahjongSceneData.isPlaying());

        // save the stuff for later
        this.sceneData = mahjongSceneData;
    }

    public void restoreState(short value, short value1, short value2,
                             ArrayList<MahjongTileData> pHistoryTiles, ArrayList<MahjongTileData> pTiles, boolean enableButtons) {
        // Both lists and the three values are replaced exactly as given.
        tiles = pHistoryTiles;
        otherTiles = pTiles;
        firstValue = value;
        secondValue = value1;
        thirdValue = value2;

        // enable or disable buttons
        setButtonsEnabled(enableButtons);

        MahjongBoard localBoard = board;
        // With a board, the restore runs now; without one, render replays it after onEnter has
        // created the board and its layout is ready.
        if (localBoard != null) {
            localBoard.restoreState(value, value1, value2, otherTiles);
        } else {
            requestRefresh();
        }
    }

    // needed for screen resize
    @Override
    public void resize(int width, int height) {
        int currentHeight;
        MahjongBoard localBoard;

        super.resize(width, height);
        // The viewport takes the current screen size and centers the camera before the sizes are
        // compared.
        getStage().getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);

        // The camera viewport height and width are compared with those of the last layout.
        currentHeight = (int)getCamera().viewportHeight;
        if (lastHeight == currentHeight && lastWidth == (int)getCamera().viewportWidth) {
            // Returns early when neither size has changed since the last layout.
            return;
        }

        lastHeight = currentHeight;
        lastWidth = (int)getCamera().viewportWidth;
        // The first changed resize, for example 0x0 to 800x480, marks the scene initialized and
        // loads the board if tiles exist and the board is still empty.
        if (!isInitialized()) {
            // restore on resize
            setInitialized(true);
            refreshBoard(true);
        }

        localBoard = board;
        if (localBoard != null) {
            // Each changed size is passed to the board and its tiles are placed again.
            localBoard.setViewSize(getCamera().viewportWidth, getCamera().viewportHeight);
            localBoard.updateTilePositions();
        }
    }

    @Override
    public void render(float deltaTime) {
        MahjongBoard localBoard;

        super.render(deltaTime);
        localBoard = board;
        // The deferred restore waits for a board, a pending request and a ready layout.
        if (localBoard == null || !refreshPending || !localBoard.isLayoutReady()) {
            return;
        }

        // Cleared before the call so the restore runs only once per request.
        refreshPending = false;
        localBoard.restoreState(firstValue, secondValue, thirdValue, otherTiles);
    }

    @Override
    public void onEnter() {
        MahjongBoard localBoard;

        super.onEnter();
        background = new LockableGroup();
        background.setFillParent(true);
        background.setBackground(getAssetManager().getTexture("images/mj_background.png"));
        // Applies any touch state stored before this background existed.
        setButtonsEnabled(buttonsEnabled);
        background.setTransform(true);
        getStage().addActor(background);
        // The scene registers itself as the board's listener, so board events come back through
        // the callbacks above.
        localBoard = new MahjongBoard(getAssetManager(), this);
        board = localBoard;
        // Scene data loaded before onEnter is applied to the new board here.
        if (sceneData != null) {
            localBoard.applySceneData(sceneData);
        }
    }

    // dispose data
    @Override
    public void dispose() {
        otherTiles.clear();
        tiles.clear();
        if (board != null) {
            board.reset();
        }

        // With the listener cleared, later board callbacks are ignored.
        listener = null;
        getAssetManager().unload("images/mj_stone.png");
        getAssetManager().unload("images/mj_stone_selected.png");
        getAssetManager().unload("images/mj_stone_prompt.png");
        getAssetManager().unload("images/mj_classic_stone.atlas");
        getAssetManager().unload("images/mj_background.png");
        super.dispose();
    }

    @Override
    public void onRemainingChanged(int enableItemIndex) {
        if (listener != null) {
            // A change in the remaining count reaches the listener as onIndexSelected.
            listener.onIndexSelected(enableItemIndex);
        }
    }

    public void onActionEvent(GameEvent eventData) {
        // Null events and seated events leave the touch state unchanged.
        if (eventData == null || eventData instanceof GameEvent.GamerSeatedEvent) {
            return; // not interested
        }

        if (eventData instanceof GameEvent.GameEndedEvent) {
            GameEvent.GameEndedEvent gameEndedEvent = (GameEvent.GameEndedEvent) eventData;
            // A game-ended event sets both the stored flag and touch from the event's isActive
            // value.
            buttonsEnabled = gameEndedEvent.isActive();
            setButtonsEnabled(buttonsEnabled);
        } else if (eventData instanceof GameEvent.GameAbortedEvent) {
            buttonsEnabled = false;
            if (background != null) {
                background.setState(Touchable.disabled);
            }
        } else if (eventData instanceof GameEvent.GameCancelledEvent) {
            buttonsEnabled = false;
            if (background != null) {
                background.setState(Touchable.disabled);
            }
        } else if (eventData instanceof GameEvent.TurnStartedEvent) {
            // Turn events switch touch only and leave buttonsEnabled unchanged, so a later onEnter
            // reapplies the stored flag.
            if (background != null) {
                background.setState(Touchable.enabled);
            }
        } else if (eventData instanceof GameEvent.TurnEndedEvent) {
            if (background != null) {
                background.setState(Touchable.disabled);
            }
        } else {
            // Any other event type disables touch and clears the stored flag.
            buttonsEnabled = false;
            if (background != null) {
                background.setState(Touchable.disabled);
            }
        }
    }

    /**
     * The flag starts true. Acting and drawing happen only while it is true. clearChildren and
     * addActor clear it, and childrenChanged (which ends both) sets it again.
     */
    public static final class LockableGroup extends DialogBase {
        private boolean inputBlocked;

        public LockableGroup() {
            super();
            inputBlocked = true;
        }

        @Override
        public void clearChildren() {
            inputBlocked = false;
            super.clearChildren();
        }

        @Override
        public void act(float delta) {
            if (inputBlocked) {
                super.act(delta);
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Drawing is also skipped when no batch is given.
            if (inputBlocked && batch != null) {
                super.draw(batch, parentAlpha);
            }
        }

        @Override
        public void addActor(Actor actor) {
            inputBlocked = false;
            super.addActor(actor);
        }

        @Override
        protected void childrenChanged() {
            super.childrenChanged();
            // Set after the base call, so the flag is true again once the children have changed.
            inputBlocked = true;
        }
    }
}
