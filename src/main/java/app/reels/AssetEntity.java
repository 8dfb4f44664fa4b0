/*
 * A scene2d Group that keeps the GameAssets manager it is given; both constructor arguments must
 * be non-null.
 */
package app.reels;

import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import com.badlogic.gdx.scenes.scene2d.Group;
import kotlin.jvm.internal.Intrinsics;

public class AssetEntity extends Group {

  private final GameAssets assetManager;

  public AssetEntity(Entity<?> entity, GameAssets assetManager) {
    Intrinsics.checkNotNullParameter(entity, "entity");
    Intrinsics.checkNotNullParameter(assetManager, "assetManager");

    this.assetManager = assetManager;
  }
}
