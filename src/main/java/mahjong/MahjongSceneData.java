/*
 * Holds one saved board state as final fields: the default and current prompt, shuffle and
 * rollback counts, the section list, the tile list, a tile history list, the game status to return
 * to, and whether play was running. The object only stores and returns these values. equals,
 * hashCode and toString cover all eleven fields in the same order, so two snapshots built from
 * equal values compare equal and hash alike.
 */
package mahjong;

import java.util.ArrayList;

import app.game.TableState;

import kotlin.jvm.internal.Intrinsics;

import mahjong.ui.MahjongSection;
import mahjong.ui.MahjongTileData;

/**
 * Snapshot of a Mahjong board: counters, sections, tiles and the game status to restore.
 */
public final class MahjongSceneData {

    /**
     * The three def counts have no getters; only equals, hashCode and toString read them.
     */
    private final int defPromptCount;
    private final int defShuffleCount;
    private final int defRollbackCount;
    private final int promptCount;
    private final int shuffleCount;
    private final int rollbackCount;
    /**
     * The lists may be null, since the constructor checks only restoreGameStatus. Getters return
     * the stored list references themselves, so a change made through a getter shows up in this
     * snapshot.
     */
    private final ArrayList<MahjongSection> sections;
    private final ArrayList<MahjongTileData> tilesHistory;
    private final ArrayList<MahjongTileData> tiles;
    private final TableState.GameStatus restoreGameStatus;
    private final boolean isPlaying;

    public MahjongSceneData(int defPromptCount, int defShuffleCount, int defRollbackCount, int promptCount, int shuffleCount, int rollbackCount, ArrayList<MahjongSection> sections, ArrayList<MahjongTileData> tilesHistory, ArrayList<MahjongTileData> tiles, TableState.GameStatus restoreGameStatus, boolean isPlaying) {
        // Fails with an exception when restoreGameStatus is null, before any field is set; every
        // other argument is stored as given.
        Intrinsics.checkNotNullParameter(restoreGameStatus, "restoreGameStatus");
        this.defPromptCount = defPromptCount;
        this.defShuffleCount = defShuffleCount;
        this.defRollbackCount = defRollbackCount;
        this.promptCount = promptCount;
        this.shuffleCount = shuffleCount;
        this.rollbackCount = rollbackCount;
        this.sections = sections;
        this.tilesHistory = tilesHistory;
        this.tiles = tiles;
        this.restoreGameStatus = restoreGameStatus;
        this.isPlaying = isPlaying;
    }

    public final int getPromptCount() {
        return this.promptCount;
    }

    public final TableState.GameStatus getRestoreGameStatus() {
        return this.restoreGameStatus;
    }

    public final int getRollbackCount() {
        return this.rollbackCount;
    }

    public final ArrayList<MahjongSection> getSections() {
        return this.sections;
    }

    public final int getShuffleCount() {
        return this.shuffleCount;
    }

    public final ArrayList<MahjongTileData> getTiles() {
        return this.tiles;
    }

    public final ArrayList<MahjongTileData> getTilesHistory() {
        return this.tilesHistory;
    }

    public final boolean isPlaying() {
        return this.isPlaying;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MahjongSceneData data)) return false;
        if (this.defPromptCount != data.defPromptCount) {
            return false;
        }
        if (this.defShuffleCount != data.defShuffleCount) {
            return false;
        }
        if (this.defRollbackCount != data.defRollbackCount) {
            return false;
        }
        if (this.promptCount != data.promptCount) {
            return false;
        }
        if (this.shuffleCount != data.shuffleCount) {
            return false;
        }
        if (this.rollbackCount != data.rollbackCount) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so two lists
        // match when they hold equal elements in the same order.
        if (!Intrinsics.areEqual(this.sections, data.sections)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tilesHistory, data.tilesHistory)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tiles, data.tiles)) {
            return false;
        }
        // The status is compared with != rather than equals, so both snapshots must hold the same
        // status object.
        if (this.restoreGameStatus != data.restoreGameStatus) {
            return false;
        }
        return this.isPlaying == data.isPlaying;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier chain: each step multiplies the running sum by 31 and adds
        // the next field. For example, def counts 1, 0, 0 and current prompt and shuffle counts 0,
        // 0 give 1 × 31^5 = 28629151 here, before rollbackCount is added.
        int hashCode = ((((((((this.defPromptCount * 31) + this.defShuffleCount) * 31) + this.defRollbackCount) * 31) + this.promptCount) * 31) + this.shuffleCount) * 31;
        int i = 0;
        int hashCode2 = this.rollbackCount;
        // A null list adds 0, which matches the null-safe comparison in equals. restoreGameStatus
        // needs no null check because the constructor rejects null.
        int hashCode3 = (((((((((hashCode + hashCode2) * 31) + (this.sections == null ? 0 : this.sections.hashCode())) * 31) + (this.tilesHistory == null ? 0 : this.tilesHistory.hashCode())) * 31) + (this.tiles != null ? this.tiles.hashCode() : 0)) * 31) + this.restoreGameStatus.hashCode()) * 31;
        boolean z = this.isPlaying;
        // The boolean adds 1 when true and 0 when false.
        if (z) {
            i = 1;
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        return "MahjongSceneData(defPromptCount=" + this.defPromptCount + ", defShuffleCount=" + this.defShuffleCount + ", defRollbackCount=" + this.defRollbackCount + ", promptCount=" + this.promptCount + ", shuffleCount=" + this.shuffleCount + ", rollbackCount=" + this.rollbackCount + ", sections=" + this.sections + ", tilesHistory=" + this.tilesHistory + ", tiles=" + this.tiles + ", restoreGameStatus=" + this.restoreGameStatus + ", isPlaying=" + this.isPlaying + ")";
    }
}
