/*
 * An Entity whose actor is a scene2d Image; it adds only the path of the image to show.
 */
package app.reels;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class ImageEntity extends Entity<Image> {

  private String imagePath;

  public ImageEntity(float x, float y, float width, float scale, String imagePath) {
    super(x, y, width, scale);
    // The null check comes after super(...) because the super call must be the first statement.
    Intrinsics.checkNotNullParameter(imagePath, "imagePath");

    this.imagePath = imagePath;
  }

  public final String getImagePath() {
    return imagePath;
  }

  // Default-argument bridge: each set bit in mask selects the default for that parameter.
  public ImageEntity(
      float x,
      float y,
      float width,
      float scale,
      String imagePath,
      int mask,
      DefaultConstructorMarker marker) {
    this(
        (mask & 1) != 0 ? 0 : x,
        (mask & 2) != 0 ? 0 : y,
        (mask & 4) != 0 ? 0 : width,
        (mask & 8) != 0 ? 0 : scale,
        (mask & 16) != 0 ? "" : imagePath);
  }

  public ImageEntity() {
    // Mask 31 defaults all five arguments, which gives zeros and an empty image path in place of
    // the null.
    this(0, 0, 0, 0, null, 31, null);
  }
}
