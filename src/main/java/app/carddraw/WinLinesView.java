/*
 * Draws a column of numbered win-line markers and, for lines that are switched on, the line path,
 * a row of digit sprites and a framed win amount. The constructor turns each win-line child of the
 * entity into a WinLineIndicator kept in cells, plus a WinNumberButton added as a child; a press
 * on the button flips that indicator's active flag unless a win is being shown. showWinLines
 * stores amounts in cells by reel index and blocks toggling until reset clears it. Each frame,
 * draw restarts the batch with the camera projection and hands it and the shared ShapeRenderer to
 * every indicator.
 */
package app.carddraw;

import app.graphics.GraphicsHelper;
import app.reels.Entity;
import app.reels.WinLinesEntity;
import app.ui.Vector2;
import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import java.util.ArrayList;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import tournament2.ReelPayout;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class WinLinesView extends Group {
    private ShapeRenderer shapeRenderer;
    /**
     * The entity's own child list, not a copy; positions in it index the number atlases and the
     * entity's win-lines table, and clear() empties it.
     */
    private ArrayList<Entity<?>> entries;
    private TextureAtlas numbersAtlas;
    private TextureAtlas activeNumbersAtlas;
    /**
     * One indicator per win-line child, in the order those children appear; this order, not the
     * entity position, is the index used by setNumberActive and by the reel index in showWinLines.
     */
    private final ArrayList<WinLineIndicator> cells;
    /**
     * True from showWinLines until reset; while set, number-button presses leave the indicators
     * unchanged.
     */
    private boolean winActive;
    private final OrthographicCamera camera;

    /**
     * One win line: its 17-unit marker at the left edge, its polyline, the digit sprites from its
     * win-table row and a boxed amount label. drawWin needs both active and visible (an amount
     * set) to show all of them.
     */
    public static final class WinLineIndicator extends Actor {
        private final TextureAtlas.AtlasRegion numberRegion;
        private final TextureAtlas.AtlasRegion activeNumberRegion;
        private final WinLinesEntity.WinLineData lineData;
        private boolean active;
        private boolean visible;
        /**
         * Count of leading digit sprites to draw, taken from the stop index given to setWinAmount.
         */
        private int winIndex;
        /**
         * Vertical position of the marker: the line's first point minus half the 17-unit height,
         * which matches the number button's y.
         */
        private float baseY;
        private final float scale;
        private final float height;
        /**
         * Horizontal limit; segments are cut at this x, and segments that start at or past it are
         * not drawn.
         */
        private final float maxX;
        private final Texture frame;
        private final Label label;
        private final Rectangle bounds;
        private final float paddingX;
        private final float paddingY;
        /**
         * One sprite per win-table entry, in table order.
         */
        private final ArrayList<Sprite> digits;
        private Color color;

        /**
         * Scratch coordinates reused by drawWinLine for the segment being drawn.
         */
        private float startX;
        private float startY;
        private float endX;
        private float endY;

        public WinLineIndicator(Skin pSkin, Texture pFrame, TextureAtlas.AtlasRegion pRegionNumber, TextureAtlas.AtlasRegion pRegionActiveNumber, WinLinesEntity.WinLineData pWinLineData, float pMaxX, int[] winTable, float pDigitWidth, float pDigitHeight) {
            super();
            Intrinsics.checkNotNullParameter(pSkin, "skin");
            Intrinsics.checkNotNullParameter(pFrame, "textureFrame");
            Intrinsics.checkNotNullParameter(pRegionNumber, "regionNumber");
            Intrinsics.checkNotNullParameter(pRegionActiveNumber, "regionActiveNumber");
            Intrinsics.checkNotNullParameter(pWinLineData, "winLineData");
            Intrinsics.checkNotNullParameter(winTable, "winTable");

            frame = pFrame;
            numberRegion = pRegionNumber;
            activeNumberRegion = pRegionActiveNumber;
            lineData = pWinLineData;
            maxX = pMaxX;
            scale = 1.0f;
            height = 17.0f;
            // The line data must have a first point; an empty point array throws here. Example: a
            // first y of 200 gives baseY 191.5.
            baseY = (float) pWinLineData.getPoints()[0].getY() - height / 2;
            color = new Color(pWinLineData.getColor());
            digits = new ArrayList<>();
            paddingX = 20f;
            paddingY = 2f;
            // The box sits at x 30 and its y comes from the first win-table entry; an empty table
            // throws here. Example: entry 2 with digit height 20 gives y 2*20+20+120 = 180. Width
            // and height stay zero until setWinAmount.
            bounds = new Rectangle(30f, (float) winTable[0] * pDigitHeight + pDigitHeight + 120.0f, 0f, 0f);
            label = new Label("", pSkin, GameAssets.fonts.getDefaultFont(), color);
            int index = 0;

            for (int digit : winTable) {
                Sprite s = new Sprite(frame);
                s.setSize(pDigitWidth, pDigitHeight);
                // Sprites step right by digit width plus 5.6 from x 23, and rise by one digit
                // height per table value plus a per-value offset. Example: width 30, height 20,
                // index 2, value 1 gives x 23+11.2+60 = 94.2 and y 10.5+20+20 = 50.5.
                s.setPosition(5.6f * ((float) index) + 23.0f + ((float) index) * pDigitWidth, getMarkerOffset(digit) + pDigitHeight + (float) digit * pDigitHeight);
                s.setColor(color);
                digits.add(s);
                index++;
            }

        }

        public final boolean getActive() {
            return active;
        }

        public final void setActive(boolean value) {
            active = value;
        }

        /**
         * Also marks the amount visible, so the box and digits appear as soon as the indicator is
         * active as well.
         */
        public final void setWinAmount(int pIndex, String pFormattedWinAmount) {
            Intrinsics.checkNotNullParameter(pFormattedWinAmount, "pFormattedWinAmount");
            winIndex = pIndex;
            label.setText(pFormattedWinAmount);
            // The box is the label's preferred size plus 20 wide and 2 high, and the label is
            // centred in it. Example: a preferred width of 60 gives a box width of 80 and a label
            // x of 30+40-30 = 40.
            bounds.width = label.getPrefWidth() + paddingX;
            bounds.height = label.getPrefHeight() + paddingY;
            label.setPosition(bounds.x + (bounds.width / 2 - label.getPrefWidth() / 2), bounds.y + (bounds.height / 2 - label.getHeight() / 2));
            visible = true;
        }

        /**
         * Hides the box and digits but keeps the active flag, so the line and active marker still
         * draw.
         */
        public final void clearAmount() {
            visible = false;
            label.setText("");
        }

        /**
         * Straight line through the two points, evaluated at x. Example: (0,0) and (100,50) at x
         * 60 give slope 0.5, intercept 0 and a result of 30.
         */
        private float interpolateY(float x1, float y1, float x2, float y2, float x) {
            float slope = (y2 - y1) / (x2 - x1);
            float intercept = y2 - slope * x2;
            return slope * x + intercept;
        }

        /**
         * Draws each consecutive pair of points as a thick segment in one filled ShapeRenderer
         * pass; the caller must have ended the batch first.
         */
        private final void drawWinLine(ShapeRenderer shapeRenderer) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            int i = 0;

            for (Vector2 point : lineData.getPoints()) {
                int index = i++;
                if (index > 0) {
                    startX = (float) lineData.getPoints()[index - 1].getX();
                    startY = (float) lineData.getPoints()[index - 1].getY();
                    endX = (float) point.getX();
                    endY = (float) point.getY();

                    // Clip the segment at maxX
                    if (endX > maxX) {
                        endX = Math.min((float) point.getX(), maxX);
                        endY = interpolateY(startX, startY, (float) point.getX(), (float) point.getY(), endX);
                    }

                    // A segment starting at or beyond maxX is skipped, so everything past the
                    // first clipped point is left out.
                    if (startX < maxX) {
                        shapeRenderer.rectLine(startX, startY, endX, endY, lineData.getLineWidth(), color, color);
                        // A short horizontal piece two thirds of the line width long, centred on
                        // the end point, covers the gap where two thick segments meet at an angle.
                        shapeRenderer.rectLine(
                                endX - lineData.getLineWidth() / 3,
                                endY,
                                endX + lineData.getLineWidth() / 3,
                                endY,
                                lineData.getLineWidth(),
                                color,
                                color
                        );
                    }
                }
            }

            shapeRenderer.end();
        }

        /**
         * Draws one of three states: active with an amount shows digits, active marker, line,
         * amount box and label; active alone shows the active marker and line; inactive shows only
         * the plain marker. The batch must be open on entry and is open again on return.
         */
        public final void drawWin(Batch batch, ShapeRenderer shapeRenderer, float parentAlpha) {
            Intrinsics.checkNotNullParameter(batch, "batch");
            Intrinsics.checkNotNullParameter(shapeRenderer, "shapeRenderer");

            if (active && visible) {
                // Depth testing is on while the digit sprites, marker and line are drawn, and is
                // turned off before the amount box.
                Gdx.gl.glDepthFunc(GL20.GL_LESS);
                Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
                Gdx.gl.glDepthMask(true);
                int i = 0;

                for (Sprite s : digits) {
                    int index = i++;
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }

                    // Only the first winIndex sprites are drawn; a winIndex of 0 draws none, and
                    // one at or above the sprite count draws all.
                    if (index < winIndex) {
                        s.draw(batch);
                    }
                }

                // The marker goes at x equal to scale (1) and at baseY, 17 units square, the same
                // square the number button covers.
                batch.draw(activeNumberRegion, scale, baseY, height, height);
                // The batch is paused while the shapes are drawn
                batch.end();
                drawWinLine(shapeRenderer);
                Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
                // Drawn after the line so the black box and its border sit over it; the label goes
                // over the box once the batch restarts.
                drawHighlight(shapeRenderer);
                batch.begin();
                label.draw(batch, parentAlpha);
            } else if (active) {
                batch.draw(activeNumberRegion, scale, baseY, height, height);
                // The batch must be ended before ShapeRenderer begins, and restarted for the batch
                // draws that follow.
                batch.end();
                drawWinLine(shapeRenderer);
                batch.begin();
            } else {
                batch.draw(numberRegion, scale, baseY, height, height);
            }

            draw(batch, parentAlpha);
        }

        /**
         * A black filled box with a border one line width thick in the line's colour; the top and
         * bottom edges run half a line width past each side so the corners are filled.
         */
        private final void drawHighlight(ShapeRenderer shapeRenderer) {
            shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.rect(
                    bounds.x,
                    bounds.y,
                    bounds.width,
                    bounds.height,
                    Color.BLACK,
                    Color.BLACK,
                    Color.BLACK,
                    Color.BLACK
            );
            shapeRenderer.rectLine(
                    bounds.x,
                    bounds.y,
                    bounds.x,
                    bounds.y + bounds.height,
                    lineData.getLineWidth(),
                    color,
                    color
            );
            shapeRenderer.rectLine(
                    bounds.x - lineData.getLineWidth() / 2,
                    bounds.y + bounds.height,
                    bounds.x + bounds.width + lineData.getLineWidth() / 2,
                    bounds.y + bounds.height,
                    lineData.getLineWidth(),
                    color,
                    color
            );
            shapeRenderer.rectLine(
                    bounds.x + bounds.width,
                    bounds.y + bounds.height,
                    bounds.x + bounds.width,
                    bounds.y,
                    lineData.getLineWidth(),
                    color,
                    color
            );
            shapeRenderer.rectLine(
                    bounds.x + lineData.getLineWidth() / 2 + bounds.width,
                    bounds.y,
                    bounds.x - lineData.getLineWidth() / 2,
                    bounds.y,
                    lineData.getLineWidth(),
                    color,
                    color
            );
            shapeRenderer.end();
        }

        /**
         * Per-value vertical offset added to each digit sprite: -1 gives 14, 1 gives 10.5, any
         * other value 11.8.
         */
        private float getMarkerOffset(int digit) {
            switch (digit) {
                case -1:
                    return 14.0f;
                case 1:
                    return 10.5f;
                default:
                    return 11.8f;
            }
        }
    }

    /**
     * A 17-unit square hit area; it draws nothing itself and only forwards presses to onClick.
     */
    public static final class WinNumberButton extends Actor {
        private final TextureAtlas.AtlasRegion region;
        private final float originX;
        private final float originY;
        private final float size;
        private final OrthographicCamera camera;

        public WinNumberButton(TextureAtlas.AtlasRegion pRegion, float pOriginX, float pOriginY, float pSize, OrthographicCamera pCamera, final Function0<Unit> onClick) {
            super();
            Intrinsics.checkNotNullParameter(pRegion, "region");
            Intrinsics.checkNotNullParameter(pCamera, "camera");
            Intrinsics.checkNotNullParameter(onClick, "onClick");

            region = pRegion;
            originX = pOriginX;
            originY = pOriginY;
            size = pSize;
            camera = pCamera;
            setSize(pSize, pSize);
            setPosition(pOriginX, pOriginY);
            addListener(new ClickListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    // Runs on press, before release, and on every press; the super call lets
                    // ClickListener track the press and report whether it handles the event.
                    onClick.invoke();
                    return super.touchDown(event, x, y, pointer, button);
                }
            });
        }

    }

    public WinLinesView(GameAssets assetManager, OrthographicCamera camera, WinLinesEntity entity) {
        Intrinsics.checkNotNullParameter(assetManager, "assetManager");
        Intrinsics.checkNotNullParameter(camera, "camera");
        Intrinsics.checkNotNullParameter(entity, "entity");

        this.cells = new ArrayList<>();
        this.shapeRenderer = new ShapeRenderer();
        this.camera = camera;
        // The list is shared with the entity, not copied, and is cleared in clear().
        this.entries = entity.getChildren();

        GraphicsHelper.applyEntityLayout(this, entity);

        // The shape projection is taken once here; draw sets the batch's projection each frame but
        // not this one.
        shapeRenderer.setProjectionMatrix(camera.combined);
        numbersAtlas = assetManager.createGridAtlas(entity.getNumbersAtlasPath(), 10, 1, 0, null);
        activeNumbersAtlas = assetManager.createGridAtlas("images/active_numbers.png", 10, 1, 0, null);

        int index = 0;

        // Only WinLineEntity children get an indicator; other children still advance itemIndex, so
        // atlas regions and win-table rows follow entity position while cells stays compact.
        for (Entity<?> entry : entries) {
            int itemIndex = index++;
            if (itemIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            if (entry instanceof WinLinesEntity.WinLineEntity) {
                Skin skin = assetManager.getSkin();
                Texture frame = assetManager.getTexture("images/jbgs_win_frame.png");
                // Regions are picked by entity position, so each win-line child's position must be
                // below the atlas region count, and likewise below the win-lines table length.
                TextureAtlas.AtlasRegion numberRegion = (TextureAtlas.AtlasRegion) numbersAtlas.getRegions().get(itemIndex);
                Intrinsics.checkNotNullExpressionValue(numberRegion, "textureAtlasNumbers.regions[i]");
                TextureAtlas.AtlasRegion activeNumberRegion = (TextureAtlas.AtlasRegion) activeNumbersAtlas.getRegions().get(itemIndex);
                Intrinsics.checkNotNullExpressionValue(activeNumberRegion, "textureAtlasActiveNumbers.regions[i]");
                WinLinesEntity.WinLineEntity winLine = (WinLinesEntity.WinLineEntity) entry;
                WinLinesEntity.WinLineData winLineData = winLine.getWinLineData();
                float maxX = winLine.getCurrentWidth();
                int[] winTable = entity.getWinLinesTable()[itemIndex];
                float digitWidth = entity.getDigitWidth();
                float digitHeight = entity.getDigitHeight();

                WinLineIndicator cell = new WinLineIndicator(skin, frame, numberRegion, activeNumberRegion, winLineData, maxX, winTable, digitWidth, digitHeight);
                TextureAtlas.AtlasRegion region = (TextureAtlas.AtlasRegion) numbersAtlas.getRegions().get(itemIndex);
                Intrinsics.checkNotNullExpressionValue(region, "textureAtlasNumbers.regions[i]");

                // The click toggles the cell at its own place in cells, whatever the entity
                // position is.
                final int cellIndex = cells.size();
                // The button becomes a child of this group at the marker's square; the cell is
                // added to cells only afterwards, which is why cellIndex was read from the size
                // beforehand.
                addNumberButton(region, winLine.getWinLineData(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        this.toggle();
                        return Unit.INSTANCE;
                    }

                    private final void toggle() {
                        // Presses are ignored while a win is shown.
                        if (!winActive) {
                            boolean isActive = WinLinesView.this.cells.get(cellIndex).getActive();
                            WinLinesView.this.setNumberActive(cellIndex, !isActive);
                        }
                    }
                });
                cells.add(cell);
            }
        }
    }

    /**
     * Places a 17-unit button at x 1, centred on the line's first point in y. Example: a first y
     * of 200 gives y 191.5.
     */
    private final void addNumberButton(TextureAtlas.AtlasRegion region, WinLinesEntity.WinLineData winLineData, Function0<Unit> onClick) {
        float x = 1.0f;
        float y = (float) winLineData.getPoints()[0].getY() - 17.0f / 2;
        WinNumberButton btn = new WinNumberButton(region, x, y, 17f, camera, onClick);
        addActor(btn);
    }

    /**
     * Clears only the active flags; amounts and winActive stay, so re-activating a cell brings its
     * amount back.
     */
    public final void clearHighlights() {
        for (WinLineIndicator cell : cells) {
            cell.setActive(false);
        }
    }

    /**
     * Clears both flags and the amounts, and lets presses toggle lines again.
     */
    public final void reset() {
        winActive = false;

        for (WinLineIndicator cell : cells) {
            cell.setActive(false);
            cell.clearAmount();
        }
    }

    /**
     * Hides the whole group through an action, so it takes effect on the next act rather than at
     * once.
     */
    public final void showIdleOverlay() {
        addAction(Actions.hide());
    }

    public final void setNumberActive(int index, boolean active) {
        cells.get(index).setActive(active);
    }

    /**
     * Each payout's reel index picks the cell in cells order, and an index out of range throws;
     * its stop index sets how many digit sprites show. A repeated reel index keeps the last
     * amount. Amounts only show on cells that are also active.
     */
    public final void showWinLines(ReelPayout[] winLinesResult) {
        Intrinsics.checkNotNullParameter(winLinesResult, "winLinesResult");
        winActive = true;

        for (ReelPayout result : winLinesResult) {
            cells.get(result.getReelIndex()).setWinAmount(result.getStopIndex(), result.getFormattedCash());
        }
    }

    public final void showWinOverlay() {
        addAction(Actions.show());
    }

    /**
     * Disposes the renderer and both atlases, and empties the entity's child list as well as
     * cells.
     */
    @Override
    public void clear() {
        clearChildren();
        shapeRenderer.dispose();
        entries.clear();
        cells.clear();
        numbersAtlas.dispose();
        activeNumbersAtlas.dispose();
        super.clear();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Intrinsics.checkNotNullParameter(batch, "batch");
        // Draws the number buttons, which render nothing, then restarts the batch with the camera
        // projection so the indicators draw in camera coordinates.
        super.draw(batch, parentAlpha);
        batch.end();
        batch.setProjectionMatrix(camera.combined);
        batch.begin();

        for (WinLineIndicator cell : cells) {
            cell.drawWin(batch, shapeRenderer, parentAlpha);
        }
    }

    /**
     * These static accessors return the live list and flag.
     */
    public static final ArrayList getCells(WinLinesView $this) {
        return $this.cells;
    }

    public static final boolean getWinActive(WinLinesView $this) {
        return $this.winActive;
    }
}
