/*
 * Shows a board overlay in one of two modes: a bet, drawn as one visible coin per column of a
 * five-by-three chip grid with the total in a white label, or a win, drawn as one of ten lines
 * part filled and part empty under a frame clipped to that line's band, with a colored label.
 * onAttached builds every child and must run before any other public method, since those methods
 * use the children directly. showWinningNumber sets the shared fields selectedIndex and lineScale,
 * and the three inner sprite classes read them at draw time to scissor-clip themselves. The label
 * is a black box inside a larger tinted box, placed in fractions of the board's size.
 */
package com.garvirio.casinoGame;

import org.andengine.opengl.texture.region.ITextureRegion;

import org.andengine.engine.camera.Camera;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import org.andengine.opengl.font.Font;

import app.ui.Formatter;

import org.andengine.opengl.util.GLState;

import app.lobby.AppTypes;

import org.andengine.opengl.vbo.VertexBufferObjectManager;

import org.andengine.entity.Entity;

import org.andengine.entity.primitive.Rectangle;

import org.andengine.entity.sprite.Sprite;
import android.opengl.GLES20;

import app.game.view.CameraBounds;
import app.game.view.ReelText;

public class RouletteBoardControl extends Entity {

   private static int[][] emptyGrid = {};
   /**
    * Vertex buffer manager handed to every sprite and rectangle built in onAttached.
    */
   private VertexBufferObjectManager assetLoader;
   /**
    * Tinted outer box of the amount label; it is larger than textHolder, so its color shows as a
    * border around the black inner box.
    */
   private Rectangle outerHolder;
   private Rectangle textHolder;
   private ReelText amountText;
   private Font fontSource;
   private FrameControl frameControl;
   /**
    * Index 0 to 9 of the line whose band FrameControl clips to; set only by showWinningNumber, as
    * winningNumber modulo 10.
    */
   private int selectedIndex = 0;
   /**
    * Fraction of each line's width drawn filled, read by FilledLineControl and EmptyLineControl on
    * every draw; 1 means the whole line is filled.
    */
   private float lineScale = 1;
   private Sprite[] filledLines = new Sprite[10];
   private Sprite[] emptyLines = new Sprite[10];
   /**
    * Coin sprites indexed [column][row], five columns of three rows, centered on the board.
    */
   private Sprite[][] chipGrid = new Sprite[5][3];
   // Vertical band of each line inside the frame, as fractions of the frame height
   private static float[] frameOffsetYs = {0.45f, 0.77f, 0.18f, 0.885f, 0.090f, 0.540f, 0.360f, 0.270f, 0.655f, 0.000f};

   private static float[] frameHeightFactors = {0.090f, 0.115f, 0.090f, 0.115f, 0.090f, 0.115f, 0.090f, 0.090f, 0.115f, 0.090f};
   /**
    * Filled fractions picked by showWinningNumber's selectedIndex argument after it is clamped to
    * 1..5.
    */
   private static float[] scaleFactors = {0.21175523f, 0.4009662f, 0.5901771f, 0.77858293f, 0.9677939f};


   /**
    * All four floats go straight to the Entity constructor; no children exist until onAttached.
    */
   RouletteBoardControl(float width, float height, float displayWidth, float displayHeight, Font fontSource,
                               VertexBufferObjectManager renderer) {
      super(width, height, displayWidth, displayHeight);
      assetLoader = renderer;
      this.fontSource = fontSource;
   }

   /**
    * Hides both sprites of all ten lines; needs onAttached to have filled the arrays.
    */
   private void hideLines() {
      for (int i = 0; i < 10; i++) {
         filledLines[i].setVisible(false);
         emptyLines[i].setVisible(false);
      }
   }

   /**
    * Only the outer box and the text are tinted; textHolder keeps the black set in onAttached,
    * which is what makes the border visible.
    */
   private void setTint(float r, float g, float b) {
      outerHolder.setColor(r, g, b);
      amountText.setColor(r, g, b);
   }

   /**
    * Tints the label for line indices 0 to 9; any other value leaves the current tint unchanged.
    */
   private void applyColorForIndex(int rouletteIndex) {
      switch (rouletteIndex) {
         case 0:
            setTint(50f / 255f, 132f / 255f, 181f / 255f);
            break;
         case 1:
            setTint(181f / 255f, 53f / 255f, 53f / 255f);
            break;
         case 2:
            setTint(88f / 255f, 205f / 255f, 58f / 255f);
            break;
         case 3:
            setTint(209f / 255f, 200f / 255f, 76f / 255f);
            break;
         case 4:
            setTint(171f / 255f, 63f / 255f, 192f / 255f);
            break;
         case 5:
            setTint(211f / 255f, 250f / 255f, 113f / 255f);
            break;
         case 6:
            setTint(239f / 255f, 194f / 255f, 168f / 255f);
            break;
         case 7:
            setTint(178f / 255f, 214f / 255f, 219f / 255f);
            break;
         case 8:
            setTint(253f / 255f, 197f / 255f, 126f / 255f);
            break;
         case 9:
            setTint(230f / 255f, 177f / 255f, 249f / 255f);
            break;
      }
   }

   /**
    * Sizes the inner box to the text, grows the outer box by 0.4 of the text height (0.2 on each
    * side), and places it so offsetX is its left edge as a fraction of board width and centerY its
    * center height. For text 100 by 40 on a 1000-wide board with offsetX 0.05: buffer 16, outer
    * box 116 by 56, x = 50 + 58 = 108.
    */
   private void layoutHighlight(float offsetX, float centerY) {
      textHolder.setWidth(amountText.getWidth());
      textHolder.setHeight(amountText.getHeight());
      float buffer = textHolder.getHeight() * 0.4f;
      outerHolder.setWidth(textHolder.getWidth() + buffer);
      outerHolder.setHeight(textHolder.getHeight() + buffer);
      outerHolder.setX(offsetX * getWidth() + outerHolder.getWidth() * 0.5f);
      outerHolder.setY(centerY * getHeight());
      // Each child is positioned at half its parent's size, so the inner box and the text sit
      // centered in their parents.
      textHolder.setX(outerHolder.getWidth() * 0.5f);
      textHolder.setY(outerHolder.getHeight() * 0.5f);
      amountText.setX(textHolder.getWidth() * 0.5f);
      amountText.setY(textHolder.getHeight() * 0.5f);
      outerHolder.setVisible(true);
   }

   /**
    * Indices 0 to 9 place the label at the left edge at one of three fixed heights; -1 places it
    * beside the first visible coin; any other value leaves its position and visibility unchanged.
    */
   private void moveHighlightTo(int rouletteIndex) {
      switch (rouletteIndex) {
         case 0:
            layoutHighlight(0.050f, 0.640f);
            break;
         case 1:
            layoutHighlight(0.050f, 0.950f);
            break;
         case 2:
            layoutHighlight(0.050f, 0.320f);
            break;
         case 3:
            layoutHighlight(0.050f, 0.950f);
            break;
         case 4:
            layoutHighlight(0.050f, 0.320f);
            break;
         case 5:
            layoutHighlight(0.050f, 0.640f);
            break;
         case 6:
            layoutHighlight(0.050f, 0.640f);
            break;
         case 7:
            layoutHighlight(0.050f, 0.320f);
            break;
         case 8:
            layoutHighlight(0.050f, 0.950f);
            break;
         case 9:
            layoutHighlight(0.050f, 0.320f);
            break;
         case -1: {
            // Place the highlight next to the first visible chip
            outer:
            for (int col = 0; col < chipGrid.length; col++)
               for (int row = 0; row < chipGrid[col].length; row++) {
                  // Columns are scanned left to right and rows within each column, so column 0 is
                  // checked first; with no visible coin the label is not moved.
                  if (chipGrid[col][row].isVisible()) {
                     // The target is turned back into fractions because layoutHighlight multiplies
                     // by the board size; x lies 0.07 of the board width left of the coin center,
                     // y 0.45 of a coin height above it.
                     float targetX = chipGrid[col][row].getX() / getWidth() - 0.070f;
                     float targetY = (chipGrid[col][row].getY() + (chipGrid[col][row].getHeight() * 0.450f)) / getHeight();
                     layoutHighlight(targetX, targetY);
                     break outer;
                  }
               }
            break;
         }
      }
   }

   @Override
   public void onAttached() {
      super.onAttached();
      // The frame is scaled to the full board height with the texture's aspect kept; a 300 by 600
      // texture on a 400-high board gives a frame 200 wide.
      ITextureRegion frameFrame = AssetManager.getInstance().getLoadedTexture("images/gb_game_frame_numbers.png");
      float frameHeight = getHeight();
      float frameWidth = frameHeight * frameFrame.getWidth() / frameFrame.getHeight();
      for (int i = 0; i < 10; i++) {
         int digit = i + 1;
         // Each line gets a filled and an empty sprite over the same full-board rectangle; the
         // empty one is attached second, so it draws over the filled one where their clips
         // overlap.
         this.attachChild(filledLines[i] = new FilledLineControl(getWidth() / 2, getHeight() / 2, this.getWidth(), getHeight(),
                 AssetManager.getInstance().getLoadedTexture("images/gb_line_" + digit + ".png"),
                 assetLoader));

         this.attachChild(emptyLines[i] = new EmptyLineControl(getWidth() / 2, getHeight() / 2, getWidth(), getHeight(),
                 AssetManager.getInstance().getLoadedTexture("images/gb_line_" + digit + "_empty.png"),
                 assetLoader));
      }

      ;
      {
         // Coin size follows board width and texture aspect; col - 2 and row - 1 center the grid,
         // so on a 1000-wide board with chipWidth about 182 and stagger about 7, column 0 sits
         // about 378 left of center.
         ITextureRegion chipFrame = AssetManager.getInstance().getLoadedTexture("images/gb_coin_frame.png");
         float chipWidth = getWidth() * 0.18196458f;
         float chipHeight = chipWidth * chipFrame.getHeight() / chipFrame.getWidth();
         float chipVerticalStagger = getHeight() * 0.0028612304f;
         float chipHorizontalStagger = getWidth() * 0.007246377f;
         for (int col = 0; col < chipGrid.length; col++)
            for (int row = 0; row < chipGrid[col].length; row++) {
               float chipX = getWidth() / 2 + (col - 2) * (chipWidth + chipHorizontalStagger);
               float chipY = getHeight() / 2 + (row - 1) * (chipHeight + chipVerticalStagger);
               this.attachChild(chipGrid[col][row] = new Sprite(chipX, chipY, chipWidth, chipHeight, chipFrame, assetLoader));
            }

         // Attached after lines and coins so it draws over them; placed at half its own size, so
         // its left and bottom edges sit at the board origin.
         this.attachChild(frameControl = new FrameControl(frameWidth * 0.5f, frameHeight * 0.5f, frameWidth, frameHeight, frameFrame,
                 assetLoader));
         amountText = new ReelText("0$", 32, fontSource, assetLoader);
         textHolder = new Rectangle(0, 0, amountText.getWidth(), amountText.getHeight(), assetLoader);
         textHolder.setColor(0f, 0f, 0f);
         outerHolder = new Rectangle(0, 0, amountText.getWidth(), amountText.getHeight(), assetLoader);
         textHolder.attachChild(amountText);
         outerHolder.attachChild(textHolder);
         // Attached last, so the label draws above the frame, lines and coins.
         this.attachChild(outerHolder);
         // Everything starts hidden; resetBoard touches frameControl and outerHolder, so it must
         // come after they are built.
         resetBoard();
      }
   }

   /**
    * Hides the board and each of its parts, so the next show call starts from a blank state.
    */
   public void resetBoard() {
      setVisible(false);
      frameControl.setVisible(false);
      hideLines();
      for (Sprite[] column : chipGrid)
         for (Sprite chip : column)
            chip.setVisible(false);
      outerHolder.setVisible(false);
   }

   /**
    * selectedIndices must hold at least five entries; entry k is the row of the coin shown in
    * column k, and a value outside 0..2 hides that column. With {0, 2, 1, 1, 0} five coins show
    * and the label moves beside column 0's row-0 coin.
    */
   public void showBetResults(long totalBet, int[] selectedIndices, AppTypes.Currency currencyType) {
      frameControl.setVisible(false);
      hideLines();
      for (int k = 0; k < chipGrid.length; k++)
         for (int l = 0; l < chipGrid[k].length; l++)
            chipGrid[k][l].setVisible(selectedIndices[k] == l);

      lineScale = 1.f;
      amountText.setText(Formatter.formatByType(totalBet, currencyType));
      // The text is set before the move because layoutHighlight sizes both boxes from the text.
      moveHighlightTo(-1);
      setTint(1, 1, 1);
      setVisible(true);
   }

   /**
    * winningNumber modulo 10 picks the line and its band, while the separate selectedIndex
    * argument, which shadows the field, only picks lineScale. winningNumber must be non-negative,
    * since its remainder indexes the band arrays while drawing.
    */
   public void showWinningNumber(long totalWin, int winningNumber, int selectedIndex, AppTypes.Currency currencyType) {
      this.selectedIndex = winningNumber % 10;
      for (Sprite[] column : chipGrid)
         for (Sprite chip : column)
            chip.setVisible(false);
      for (int i = 0; i < 10; i++) {
         filledLines[i].setVisible(i == this.selectedIndex);
         emptyLines[i].setVisible(i == this.selectedIndex);
      }
      // Clamped to 1..5 and then shifted to 0..4: an argument of 3 gives 0.590, 0 or below gives
      // 0.212, and 7 or above gives 0.968.
      lineScale = scaleFactors[Math.max(1, Math.min(selectedIndex, 5)) - 1];
      frameControl.setVisible(true);
      amountText.setText(Formatter.formatByType(totalWin, currencyType));
      moveHighlightTo(winningNumber);
      applyColorForIndex(winningNumber);
      setVisible(true);
   }

   /**
    * Only drops the array references; the sprites stay attached. Any later call to resetBoard,
    * hideLines or a show method would then fail on the nulls, so this must be the last call.
    */
   public void releaseResources() {
      filledLines = null;
      emptyLines = null;
      for (int i = 0; i < chipGrid.length; i++)
         chipGrid[i] = null;
      chipGrid = null;
   }

   /**
    * Draws the number frame clipped to the horizontal band of the line in selectedIndex.
    */
   class FrameControl extends Sprite {
      FrameControl(float x, float y, float w, float h, ITextureRegion txr, VertexBufferObjectManager assets) {
         super(x, y, w, h, txr, assets);
      }

      @Override
      protected void draw(GLState graphics, Camera cam) {
         // enableScissorTest returns the previous scissor state, which is restored after drawing
         // so the clip does not carry over to later entities.
         boolean cull = graphics.enableScissorTest();
         CameraBounds cullBounds = new CameraBounds(cam);
         // The four local corners converted to scene coordinates give the integer bounds the
         // scissor rectangle is built from.
         cullBounds.setPoint0(convertLocalCoordinatesToSceneCoordinates(0, 0));
         cullBounds.setPoint1(convertLocalCoordinatesToSceneCoordinates(0, mHeight));
         cullBounds.setPoint2(convertLocalCoordinatesToSceneCoordinates(mWidth, mHeight));
         cullBounds.setPoint3(convertLocalCoordinatesToSceneCoordinates(mWidth, 0));

         // Clip to the band of the selected line
         int scissorX = cullBounds.getMinX();
         // With bounds height 400 from minY 100 and selectedIndex 0, the band starts at 100 + 180
         // = 280 and is 36 high.
         int scissorY = cullBounds.getMinY() + (int) (cullBounds.getHeight() * frameOffsetYs[selectedIndex]);
         int scissorW = cullBounds.getWidth();
         int scissorH = (int) (cullBounds.getHeight() * frameHeightFactors[selectedIndex]);

         GLES20.glScissor(scissorX, scissorY, scissorW, scissorH);
         super.draw(graphics, cam);
         graphics.disableScissorTest();
         graphics.setScissorTestEnabled(cull);
      }
   }

   /**
    * Draws the unfilled part of a line: the scissor starts where the filled part ends, pulled back
    * by one percent of the surface width times lineScale, so the two parts overlap slightly.
    */
   class EmptyLineControl extends Sprite {
      EmptyLineControl(float x, float y, float w, float h, ITextureRegion txr, VertexBufferObjectManager assets) {
         super(x, y, w, h, txr, assets);
      }

      @Override
      protected void draw(GLState graphics, Camera cam) {
         boolean clip = graphics.enableScissorTest();
         CameraBounds cullBounds = new CameraBounds(cam);
         cullBounds.setPoint0(convertLocalCoordinatesToSceneCoordinates(0, 0));
         cullBounds.setPoint1(convertLocalCoordinatesToSceneCoordinates(0, mHeight));
         cullBounds.setPoint2(convertLocalCoordinatesToSceneCoordinates(mWidth, mHeight));
         cullBounds.setPoint3(convertLocalCoordinatesToSceneCoordinates(mWidth, 0));

         // Clip to the part of the line right of the filled portion
         int scissorX = cullBounds.getMinX() + (int) (cullBounds.getWidth() * lineScale) - (int) (cam.getSurfaceWidth() * lineScale * 0.01f);
         int scissorY = cullBounds.getMinY();
         int scissorW = cullBounds.getWidth();
         int scissorH = cullBounds.getHeight();
         // With minX 0, width 800, lineScale 0.5 and a 1280-wide surface, the clip starts at 400 -
         // 6 = 394; with lineScale 1 it starts at 788, leaving only the last 12 pixels.
         GLES20.glScissor(scissorX, scissorY, scissorW, scissorH);
         super.draw(graphics, cam);
         graphics.disableScissorTest();
         graphics.setScissorTestEnabled(clip);
      }
   }


   /**
    * Draws the filled part of a line, from its left edge to lineScale of its width; with width 800
    * and lineScale 0.5 the clip is 400 wide.
    */
   class FilledLineControl extends Sprite {
      FilledLineControl(float x, float y, float w, float h, ITextureRegion txr, VertexBufferObjectManager assets) {
         super(x, y, w, h, txr, assets);
      }

      @Override
      protected void draw(GLState graphics, Camera cam) {
         boolean clip = graphics.enableScissorTest();
         CameraBounds cullBounds = new CameraBounds(cam);
         cullBounds.setPoint0(convertLocalCoordinatesToSceneCoordinates(0, 0));
         cullBounds.setPoint1(convertLocalCoordinatesToSceneCoordinates(0, mHeight));
         cullBounds.setPoint2(convertLocalCoordinatesToSceneCoordinates(mWidth, mHeight));
         cullBounds.setPoint3(convertLocalCoordinatesToSceneCoordinates(mWidth, 0));

         // Clip to the filled fraction of the line
         int scissorX = cullBounds.getMinX();
         int scissorY = cullBounds.getMinY();
         int scissorW = (int) (cullBounds.getWidth() * lineScale);
         int scissorH = cullBounds.getHeight();
         GLES20.glScissor(scissorX, scissorY, scissorW, scissorH);
         super.draw(graphics, cam);
         graphics.disableScissorTest();
         graphics.setScissorTestEnabled(clip);
      }
   }

}
