package app.reels;

import com.garvirio.gamecommon.baseGame.managers.GameAssets;
import n7.ActorGroup;
import kotlin.jvm.internal.Intrinsics;

/**
 * The entity argument is only null-checked and not stored.
 */
public class AssetEntity extends ActorGroup {

  private final GameAssets assetManager;

  public AssetEntity(Entity<?> entity, GameAssets assetManager) {
    Intrinsics.checkNotNullParameter(entity, "entity");
    Intrinsics.checkNotNullParameter(assetManager, "assetManager");

    this.assetManager = assetManager;
  }
}
