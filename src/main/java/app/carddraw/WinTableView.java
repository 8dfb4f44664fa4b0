/*
 * Draws a set of win rows, each a frame with three stacked cell highlights, plus one shared amount
 * box. Callers add rows with addWinRow, then switch frames and cells on by row and cell index;
 * showRowAmount moves the single box next to a row cell and fills its label. Rows sit in a list
 * and are not added as child actors, so only draw renders them: it restarts the batch with the
 * camera projection, draws each row, then pauses the batch to draw the box before the label.
 * setRowColor and hideAllRows act on the shared box as well as on rows.
 */
package app.carddraw;

import kotlin.text.StringsKt;
import app.graphics.GraphicsHelper;
import app.reels.ReelsWinView;
import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import java.util.ArrayList;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;

public final class WinTableView extends Group {
    private final GameAssets assets;
    private final OrthographicCamera camera;
    private ShapeRenderer shapeRenderer;
    /**
     * Rows in the order added; the row index in each setter refers to this order, and an index out
     * of range throws.
     */
    private final ArrayList<WinRowFrame> rows;
    private final ReelsWinView entity;
    /**
     * The one amount box shared by all rows; showRowAmount moves it and setAmountText sizes it.
     */
    private Rectangle amountBounds;
    /**
     * Whether the box and label are drawn; set from the amount text being non-blank.
     */
    private boolean hasAmount;
    private final float paddingX;
    private final float paddingY;
    /**
     * Border thickness of the amount box.
     */
    private final float itemWidth;
    /**
     * Colour of the box border and label, set by the latest setRowColor call.
     */
    private Color highlightColor;
    private final float rowHeight;
    private final float rowWidth;
    private Label amountLabel;

    /**
     * One row: a full-size frame sprite and three equal cell sprites stacked from the bottom, each
     * drawn only while its flag is set. All start hidden.
     */
    public static final class WinRowFrame extends Actor {
        private final Sprite frameSprite;
        private final Sprite cell0Sprite;
        private final Sprite cell1Sprite;
        private final Sprite cell2Sprite;
        private Color color;
        private boolean frameVisible;
        private boolean cell0Visible;
        private boolean cell1Visible;
        private boolean cell2Visible;
        private final float rowX;
        private final float rowY;

        public WinRowFrame(Texture pTextureFrame, Texture pTextureItemFrame, float x, float y, float width, float height) {
            super();
            Intrinsics.checkNotNullParameter(pTextureFrame, "textureFrame");
            Intrinsics.checkNotNullParameter(pTextureItemFrame, "textureItemFrame");

            rowX = x;
            rowY = y;
            frameSprite = new Sprite(pTextureFrame);
            cell0Sprite = new Sprite(pTextureItemFrame);
            cell1Sprite = new Sprite(pTextureItemFrame);
            cell2Sprite = new Sprite(pTextureItemFrame);
            color = Color.WHITE;
            Intrinsics.checkNotNullExpressionValue(color, "WHITE");

            frameSprite.setSize(width, height);
            frameSprite.setPosition(x, y);
            frameSprite.setColor(color);
            // Each cell takes a third of the row height. Example: a height of 300 puts cells at y,
            // y+100 and y+200.
            float cellHeight = height / 3.0f;
            cell0Sprite.setSize(width, cellHeight);
            cell1Sprite.setSize(width, cellHeight);
            cell2Sprite.setSize(width, cellHeight);
            cell0Sprite.setPosition(x, y);
            cell1Sprite.setPosition(x, y + cellHeight);
            cell2Sprite.setPosition(x, y + cellHeight * 2);
            // Cells stay white; setFrameColor recolours only the frame.
            cell0Sprite.setColor(color);
            cell1Sprite.setColor(color);
            cell2Sprite.setColor(color);
        }

        /**
         * Indexes other than 0, 1 and 2 are ignored.
         */
        public final void setCellVisible(int index, boolean visible) {
            switch (index) {
                case 0:
                    this.cell0Visible = visible;
                    break;
                case 1:
                    this.cell1Visible = visible;
                    break;
                case 2:
                    this.cell2Visible = visible;
                    break;
                default:
                    break;
            }
        }

        public final void drawRow(Batch pBatch, float parentAlpha) {
            Intrinsics.checkNotNullParameter(pBatch, "batch");

            // The frame is drawn first, then the cells bottom to top, so the cells sit over the
            // frame.
            if (frameVisible) frameSprite.draw(pBatch);
            if (cell0Visible) cell0Sprite.draw(pBatch);
            if (cell1Visible) cell1Sprite.draw(pBatch);
            if (cell2Visible) cell2Sprite.draw(pBatch);

            super.draw(pBatch, parentAlpha);
        }

        public final float getRowX() {
            return rowX;
        }

        public final void hideRow() {
            frameVisible = false;
            cell0Visible = false;
            cell1Visible = false;
            cell2Visible = false;
        }

        public final void setFrameVisible(boolean visible) {
            frameVisible = visible;
        }

        public final void setFrameColor(Color value) {
            Intrinsics.checkNotNullParameter(value, "value");
            // Compares by value, so an equal colour leaves the sprite untouched.
            if (!Intrinsics.areEqual(color, value)) {
                color = value;
                frameSprite.setColor(value);
            }
        }
    }

    /**
     * A black filled box with an itemWidth-thick border; the top and bottom edges extend half that
     * past each side so the corners are covered.
     */
    private void drawBackground(ShapeRenderer pShapeRender) {
        pShapeRender.begin(ShapeRenderer.ShapeType.Filled);
        pShapeRender.rect(
                amountBounds.x,
                amountBounds.y,
                amountBounds.width,
                amountBounds.height,
                Color.BLACK,
                Color.BLACK,
                Color.BLACK,
                Color.BLACK
        );

        pShapeRender.rectLine(
                amountBounds.x,
                amountBounds.y,
                amountBounds.x,
                amountBounds.y + amountBounds.height,
                itemWidth,
                highlightColor,
                highlightColor
        );

        pShapeRender.rectLine(
                amountBounds.x - itemWidth / 2,
                amountBounds.y + amountBounds.height,
                amountBounds.x + amountBounds.width + itemWidth / 2,
                amountBounds.y + amountBounds.height,
                itemWidth,
                highlightColor,
                highlightColor
        );

        pShapeRender.rectLine(
                amountBounds.x + amountBounds.width,
                amountBounds.y + amountBounds.height,
                amountBounds.x + amountBounds.width,
                amountBounds.y,
                itemWidth,
                highlightColor,
                highlightColor
        );

        pShapeRender.rectLine(
                amountBounds.x + itemWidth / 2 + amountBounds.width,
                amountBounds.y,
                amountBounds.x - itemWidth / 2,
                amountBounds.y,
                itemWidth,
                highlightColor,
                highlightColor
        );

        pShapeRender.end();
    }

    public WinTableView(GameAssets pAssets, OrthographicCamera pCamera, ReelsWinView pEntity) {
        super();
        Intrinsics.checkNotNullParameter(pAssets, "assetManager");
        Intrinsics.checkNotNullParameter(pCamera, "camera");
        Intrinsics.checkNotNullParameter(pEntity, "entity");

        assets = pAssets;
        camera = pCamera;
        entity = pEntity;
        rows = new ArrayList<>();
        shapeRenderer = new ShapeRenderer();
        amountLabel = new Label("", pAssets.getSkin(), GameAssets.fonts.getDefaultFont(), Color.WHITE);
        amountBounds = new Rectangle(30f, 0f, 0f, 0f);
        itemWidth = 6f;
        highlightColor = Color.WHITE;
        paddingX = 20f;
        paddingY = 2f;

        GraphicsHelper.applyEntityLayout(this, pEntity);

        shapeRenderer.setProjectionMatrix(camera.combined);
        // Row width comes from the entity's gap value and row height from its offset value.
        rowWidth = entity.getGap();
        rowHeight = entity.getOffset();
        // Until showRowAmount moves it, the box sits at x 30, 4 below the row height.
        amountBounds.set(30f, rowHeight - 4f, 0f, 0f);
    }

    /**
     * Rows are not added as children, so they get no act calls or input.
     */
    public final void addWinRow(float x, float y) {
        WinRowFrame winRow = new WinRowFrame(
                assets.getTexture("images/jbme_win_frame.png"),
                assets.getTexture("images/jbgs_win_frame.png"),
                x,
                y,
                rowWidth,
                rowHeight
        );
        rows.add(winRow);
    }

    /**
     * Hides every row piece and the amount box, but keeps the label text and colours.
     */
    public final void hideAllRows() {
        hasAmount = false;

        for (WinRowFrame row : rows) {
            row.hideRow();
        }
    }

    public final void setRowCellVisible(int rowIndex, int cellIndex, boolean visible) {
        WinRowFrame row = rows.get(rowIndex);
        row.setCellVisible(cellIndex, visible);
    }

    public final void setRowVisible(int index, boolean visible) {
        WinRowFrame row = rows.get(index);
        row.setFrameVisible(visible);
    }

    /**
     * Besides the row's frame, this recolours the shared box border and label, so the last call
     * decides their colour.
     */
    public final void setRowColor(int index, int colorValue) {
        Color color = new Color(colorValue);
        WinRowFrame row = rows.get(index);
        row.setFrameColor(color);
        highlightColor = color;
        amountLabel.setColor(color);
    }

    public final void setAmountText(String pFormattedWinAmount) {
        Intrinsics.checkNotNullParameter(pFormattedWinAmount, "pFormattedWinAmount");
        amountLabel.setText(pFormattedWinAmount);
        // The box is the label's preferred size plus 20 wide and 2 high, with the label centred in
        // it. Example: a preferred width of 60 gives width 80 and a label x of box x plus 10.
        amountBounds.width = amountLabel.getPrefWidth() + paddingX;
        amountBounds.height = amountLabel.getPrefHeight() + paddingY;
        amountLabel.setPosition(amountBounds.x + (amountBounds.width / 2 - amountLabel.getPrefWidth() / 2), amountBounds.y + (amountBounds.height / 2 - amountLabel.getHeight() / 2));
    }

    public final void showRowAmount(int index, int cellIndex, String pFormattedWinAmount) {
        Intrinsics.checkNotNullParameter(pFormattedWinAmount, "pFormattedWinAmount");
        // The box is placed by cell: x is the row's x plus 9, and y is the top of the cell less 4,
        // without the row's y. Example: row height 300, cell 1 and row x 200 put the box at (209,
        // 196).
        float cellHeight = rowHeight / 3.0f;
        WinRowFrame row = rows.get(index);
        float amountY = (float) cellIndex * cellHeight + cellHeight - 4.0f;
        amountBounds.set(row.getRowX() + 9f, amountY, 0f, 0f);
        setAmountText(pFormattedWinAmount);
        // Blank text hides the box.
        hasAmount = !StringsKt.isBlank(pFormattedWinAmount);
    }

    @Override
    public void clear() {
        // Disposes the renderer and drops the rows.
        shapeRenderer.dispose();
        rows.clear();
        super.clear();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Intrinsics.checkNotNullParameter(batch, "batch");
        super.draw(batch, parentAlpha);
        // Restarted with the camera projection so the rows and box draw in camera coordinates.
        batch.end();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        for (WinRowFrame row : rows) {
            row.drawRow(batch, parentAlpha);
        }

        if (hasAmount) {
            // The batch is paused while the shapes are drawn
            batch.end();
            drawBackground(shapeRenderer);
            batch.begin();
            amountLabel.draw(batch, parentAlpha);
        }
    }


}
