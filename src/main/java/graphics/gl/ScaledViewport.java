/*
 * Sets the GL scissor box and viewport. While mode is Logical and the logical size differs from
 * the back-buffer size, each coordinate is scaled to back-buffer pixels; otherwise the values pass
 * through unchanged.
 */
package graphics.gl;

import com.badlogic.gdx.Gdx;

public class ScaledViewport {
   private static ViewportUnit mode = ViewportUnit.Logical;

   public static void setScissor(int x, int y, int width, int height) {
      if (mode == ViewportUnit.Logical
         && (Gdx.graphics.getWidth() != Gdx.graphics.getBackBufferWidth() || Gdx.graphics.getHeight() != Gdx.graphics.getBackBufferHeight())) {
         Gdx.gl.glScissor(toPixelX(x), toPixelY(y), toPixelX(width), toPixelY(height));
      } else {
         Gdx.gl.glScissor(x, y, width, height);
      }
   }

   public static void setViewport(int x, int y, int width, int height) {
      if (mode == ViewportUnit.Logical
         && (Gdx.graphics.getWidth() != Gdx.graphics.getBackBufferWidth() || Gdx.graphics.getHeight() != Gdx.graphics.getBackBufferHeight())) {
         Gdx.gl.glViewport(toPixelX(x), toPixelY(y), toPixelX(width), toPixelY(height));
      } else {
         Gdx.gl.glViewport(x, y, width, height);
      }
   }

   /**
    * The product is formed in int before the float division and the result truncated: logical
    * width 800, back buffer 1200, x 101 gives 121200 / 800 = 151.5, so 151.
    */
   public static int toPixelX(int logicalX) {
      return (int)((float)(logicalX * Gdx.graphics.getBackBufferWidth()) / Gdx.graphics.getWidth());
   }

   public static int toPixelY(int logicalY) {
      return (int)((float)(logicalY * Gdx.graphics.getBackBufferHeight()) / Gdx.graphics.getHeight());
   }
}
