/*
 * Tells ScaledViewport whether coordinates are logical units to scale or already pixels.
 */
package graphics.gl;

public enum ViewportUnit {
   Logical,
   Pixels;
}
