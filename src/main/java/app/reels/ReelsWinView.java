/*
 * Entity wrapper that turns its calls into row operations on its WinTableView actor: placeReels
 * adds one win row per stored position, and the other methods show, hide, colour or fill rows.
 * Every call first fetches the actor and does nothing when it is null, so calls made before an
 * actor exists are dropped.
 */
package app.reels;

import app.carddraw.WinTableView;
import app.ui.Vector2;

import java.util.ArrayList;

/**
 * Reels view that forwards row visibility, colour and win updates to its
 * {@link WinTableView} actor.
 */
public class ReelsWinView extends Entity<WinTableView> {

    final private float gap;
    final private float offset;
    private final float width3;
    private final float height;
    /**
     * Positions used by placeReels; each vector becomes one row at its x and y.
     */
    private final ArrayList<Vector2> reels;

    public ReelsWinView(float width, float height, float gap, float offset, ArrayList<Vector2> reelsArray) {

        super(0.0F, 0.0F, width, height);
        // width and height are kept here as well as being passed to the base bounds; gap and
        // offset are read back through getters.
        width3 = width;
        this.height = height;
        this.gap = gap;
        this.offset = offset;
        this.reels = reelsArray;
    }

    /** Calls {@link #setWin(int, String, int)}, using color 2 when bit 4 of {@code mask} is set. */
    public static void setWinWithDefaults(ReelsWinView view, int row, String formattedWin, int color, int mask, Object superCall) {

        // Any non-null superCall throws UnsupportedOperationException before anything is shown.
        if (superCall != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setWin");
        }
        // Bit 4 of mask forces colour 2, e.g. mask 4 with color 7 passes 2, while mask 0 keeps 7.
        view.setWin(row, formattedWin, (mask & 4) != 0 ? 2 : color);
    }

    public final void stopReels() {

        WinTableView actor = this.getActor();
        if (actor != null) actor.hideAllRows();
    }

    public final void placeReels() {

        // The actor is fetched again on each pass; if it is null, no rows are added.
        for (Vector2 val : this.reels) {

            WinTableView actor = this.getActor();
            if (actor != null) actor.addWinRow((float) val.getX(), (float) val.getY());
        }
    }

    /**
     * Sets the visibility of the cell at rowIndex and columnIndex, passing hide through unchanged.
     */
    public final void startSpin(int rowIndex, int columnIndex, boolean hide) {

        WinTableView actor = this.getActor();
        if (actor != null) actor.setRowCellVisible(rowIndex, columnIndex, hide);
    }

    /**
     * Sets the visibility of the whole row at index select.
     */
    public final void setReelStopped(int select, boolean visible) {

        WinTableView actor = this.getActor();
        if (actor != null) actor.setRowVisible(select, visible);
    }

    /**
     * speed is passed on as the colour value for row indx.
     */
    public final void setReelSpeed(int indx, int speed) {

        WinTableView actor = this.getActor();
        if (actor != null) actor.setRowColor(indx, speed);
    }

    public final void setWin(int row, String formattedWin, int color) {

        WinTableView actor = this.getActor();
        if (actor != null) actor.showRowAmount(row, color, formattedWin);
    }

    final public float getOffset() {

        return this.offset;
    }

    final public float getGap() {

        return this.gap;
    }
}
