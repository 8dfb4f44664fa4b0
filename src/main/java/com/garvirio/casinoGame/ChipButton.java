/*
 * A draggable chip sprite whose texture is chosen by its index into
 * RouletteTable.EMPTY_LONG_ARRAY. A tap reports that same index to a listener that the button
 * holds only through a weak reference, so the button does not keep the listener alive.
 */
package com.garvirio.casinoGame;

import app.game.view.DraggableSprite;

import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import java.lang.ref.WeakReference;

public class ChipButton extends DraggableSprite {
   private WeakReference<ChipButton.ChipListener> listenerRef;
   private int chipIndex = 0;

   public ChipButton(float x, float y, float size, int index, org.andengine.opengl.vbo.VertexBufferObjectManager context) {
      // The chip texture name is picked by the index into RouletteTable.EMPTY_LONG_ARRAY, so the index
      // must be within that array's bounds.
      super(x, y, size, size, AssetManager.getInstance().getLoadedTexture("images/rt_chip_" + RouletteTable.EMPTY_LONG_ARRAY[index] + ".png"), context);
      this.chipIndex = index;
   }

   @Override
   protected void onTap(float x, float y) {
      super.onTap(x, y);
      // The tap is dropped when no listener was ever set or when the weakly held listener has
      // already been collected.
      if (this.listenerRef != null && this.listenerRef.get() != null) {
         this.listenerRef.get().onChipClicked(this.chipIndex);
      }
   }

   public int getChipIndex() {
      return this.chipIndex;
   }

   public void setChipListener(ChipButton.ChipListener listener) {
      this.listenerRef = new WeakReference<>(listener);
   }

   public interface ChipListener {
      void onChipClicked(int index);
   }
}
