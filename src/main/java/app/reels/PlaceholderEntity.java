/*
 * An Entity with zero geometry whose actor, if bound, is an AssetEntity.
 */
package app.reels;

public final class PlaceholderEntity extends Entity<AssetEntity> {

  public PlaceholderEntity() {
    super(0, 0, 0, 0);
  }
}
