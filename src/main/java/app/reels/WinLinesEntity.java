/*
 * An Entity whose actor is a WinLinesView and which forwards win-line display commands to it,
 * skipping each command when no view is bound. It stores the area size, the win-line table, the
 * digit size and a numbers atlas path for the view to read. addWinLine builds WinLineEntity
 * children from WinLineData. Constructors with fewer arguments, or with a mask, fill in a default
 * atlas path.
 */
package app.reels;

import app.carddraw.WinLinesView;
import app.ui.Vector2;
import java.util.Arrays;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import tournament2.ReelPayout;

public class WinLinesEntity extends Entity<WinLinesView> {

  /**
   * A value holder for one win line whose equals, hashCode and toString cover all four fields.
   */
  public static final class WinLineData {
    private final int id;
    private final int color;
    private final float lineWidth;
    private Vector2[] points;

    public WinLineData(int id, int color, float lineWidth, Vector2[] points) {
      Intrinsics.checkNotNullParameter(points, "points");
      this.id = id;
      this.color = color;
      this.lineWidth = lineWidth;
      this.points = points;
    }

    public final int getColor() {
      return color;
    }

    public final float getLineWidth() {
      return lineWidth;
    }

    public final Vector2[] getPoints() {
      return points;
    }

    @Override
    public boolean equals(Object other) {
      if (this == other) return true;
      if (!(other instanceof WinLineData)) return false;

      WinLineData winLineData = (WinLineData) other;
      if (this.id != winLineData.id) return false;
      if (this.color != winLineData.color) return false;
      // The floats are compared as boxed values, so Float.equals rules apply: NaN equals NaN, and
      // 0.0 differs from -0.0.
      if (!Intrinsics.areEqual(
          (Object) Float.valueOf(this.lineWidth),
          (Object) Float.valueOf(winLineData.lineWidth))) return false;
      // The arrays compare by identity here, so two entries holding separate arrays of equal
      // points are not equal, while hashCode and toString read the array contents.
      if (!Intrinsics.areEqual(this.points, winLineData.points))
        return false;
      return true;
    }

    @Override
    public int hashCode() {
      int result = this.id;
      result = result * 31 + this.color;
      // Fields are combined in declaration order with multiplier 31, and the float contributes its
      // bit pattern.
      result = result * 31 + Float.floatToIntBits(this.lineWidth);
      return result * 31 + Arrays.hashCode(this.points);
    }

    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("WinLineData(id=").append(this.id);
      sb.append(", color=").append(this.color);
      sb.append(", lineWidth=").append(this.lineWidth);
      sb.append(", points=").append(Arrays.toString(this.points));
      sb.append(")");
      return sb.toString();
    }
  }

  /**
   * A child node for one win line: the super call stores lineWidth as the entity width and
   * lineHeight as its scale, and currentWidth starts equal to lineWidth.
   */
  public static final class WinLineEntity extends Entity<WinLinesView.WinLineIndicator> {

    private final WinLineData winLineData;
    private float lineWidth;
    private float lineHeight;
    private float currentWidth;

    public WinLineEntity(WinLineData winLineData, float lineWidth, float lineHeight) {
      super(0, 0, lineWidth, lineHeight);
      Intrinsics.checkNotNullParameter(winLineData, "winLineData");
      this.winLineData = winLineData;
      this.lineWidth = lineWidth;
      this.lineHeight = lineHeight;
      this.currentWidth = lineWidth;
    }

    public final WinLineData getWinLineData() {
      return winLineData;
    }

    public final void setCurrentWidth(float value) {
      this.currentWidth = value;
    }

    public final float getCurrentWidth() {
      return currentWidth;
    }

    public final float getLineWidth() {
      return lineWidth;
    }
  }

  /**
   * width2 and height keep the constructor's size so that addWinLine can size each WinLineEntity.
   */
  private final float width2;
  private final float height;
  private final int[][] winLinesTable;
  private final float digitWidth;
  private final float digitHeight;
  private final String numbersAtlasPath;

  public WinLinesEntity(
      float width,
      float height,
      int[][] winLinesTable,
      float digitWidth,
      float digitHeight,
      String numbersAtlasPath) {
    super(0, 0, width, height);

    Intrinsics.checkNotNullParameter(winLinesTable, "winLinesTable");
    Intrinsics.checkNotNullParameter(numbersAtlasPath, "numbersAtlasPath");

    this.width2 = width;
    this.height = height;
    this.winLinesTable = winLinesTable;
    this.digitWidth = digitWidth;
    this.digitHeight = digitHeight;
    this.numbersAtlasPath = numbersAtlasPath;
  }

  public final float getDigitHeight() {
    return digitHeight;
  }

  public final float getDigitWidth() {
    return digitWidth;
  }

  public final int[][] getWinLinesTable() {
    return winLinesTable;
  }

  /**
   * Each of these methods forwards to one view call, and the view decides what that call draws.
   */
  public final void showWinLines() {
    WinLinesView actor = getActor();
    if (actor != null) {
      actor.clearHighlights();
    }
  }

  public final void hideWinLines() {
    WinLinesView actor = getActor();
    if (actor != null) {
      actor.reset();
    }
  }

  public final void clearWinLines() {
    WinLinesView actor = getActor();
    if (actor != null) {
      actor.showIdleOverlay();
    }
  }

  public final void setGameResults(ReelPayout[] arrayGameResult) {
    Intrinsics.checkNotNullParameter(arrayGameResult, "arrayGameResult");
    WinLinesView actor = getActor();
    if (actor != null) {
      actor.showWinLines(arrayGameResult);
    }
  }

  public final void setLineActive(int lineId, boolean active) {
    WinLinesView actor = getActor();
    if (actor != null) {
      actor.setNumberActive(lineId, active);
    }
  }

  public final void playWinAnimation() {
    WinLinesView actor = getActor();
    if (actor != null) {
      actor.showWinOverlay();
    }
  }

  public final WinLinesEntity addWinLine(WinLineData winLineData) {
    Intrinsics.checkNotNullParameter(winLineData, "winLineData");
    // Each new line spans the entity's width and height, e.g. an entity built as 800 by 60 gives
    // lines with width 800 and scale 60.
    WinLineEntity winLine = new WinLineEntity(winLineData, this.width2, this.height);
    winLine.setCurrentWidth(winLine.getLineWidth());
    addChild(winLine);
    // Returning this lets calls chain, as in addWinLine(a).addWinLine(b), and the children keep
    // insertion order.
    return this;
  }

  public final String getNumbersAtlasPath() {
    return numbersAtlasPath;
  }

  // Default-argument bridge: bit 2 of the mask makes the line active by default.
  public static void setLineActive$default(
      WinLinesEntity entity, int lineId, boolean active, int mask, Object thiz) {
    // A non-null thiz means a super call with default arguments, which is rejected with
    // UnsupportedOperationException.
    if (thiz != null) {
      throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: setLineActive");
    }
    // Mask bit 2 marks active as omitted, so mask 2 turns the line on whatever was passed.
    entity.setLineActive(lineId, (mask & 2) != 0 ? true : active);
  }

  /** With the default numbers atlas (the atlas path's default). */
  public WinLinesEntity(float width, float height, int[][] winLinesTable, float digitWidth, float digitHeight) {
    // The null atlas argument is never used, because mask 32 replaces it in the bridge below.
    this(width, height, winLinesTable, digitWidth, digitHeight, null, 32, null);
  }

  // Default-argument bridge: bit 32 of the mask selects the default numbers atlas.
  public WinLinesEntity(
      float width,
      float height,
      int[][] winLinesTable,
      float digitWidth,
      float digitHeight,
      String atlasPath,
      int mask,
      DefaultConstructorMarker marker) {
    // Only bit 32 is read, so the other arguments pass through whatever other mask bits are set.
    this(
        width,
        height,
        winLinesTable,
        digitWidth,
        digitHeight,
        (mask & 32) != 0 ? "images/default_numbers.png" : atlasPath);
  }
}
