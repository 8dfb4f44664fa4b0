package app.reels;

import com.garvirio.gamecommon.baseGame.managers.VipLegendDialog;
import n7.ActorGroup;
import si.Intrinsics;

/**
 * The entity argument is only null-checked and not stored.
 */
public class AssetEntity extends ActorGroup {

  private final VipLegendDialog assetManager;

  public AssetEntity(Entity<?> entity, VipLegendDialog assetManager) {
    Intrinsics.checkNotNullParameter(entity, "entity");
    Intrinsics.checkNotNullParameter(assetManager, "assetManager");

    this.assetManager = assetManager;
  }
}
