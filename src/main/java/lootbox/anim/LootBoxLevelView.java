/*
 * Lets a view take a loot box rank and icon size, with a helper that fills in a default size when
 * a caller leaves it out.
 */
package lootbox.anim;

import app.lobby.AppTypes;
import com.garvirio.gamecommon.baseGame.controls.rewards.LootBoxImageControl;

public interface LootBoxLevelView {
    public void setRewardLevel(AppTypes.LootboxType rankLevel,
                                   LootBoxImageControl.IconSize size);

    final class LootBoxLevelViewDefaults {
        public static void setRewardLevel$default(LootBoxLevelView $this, AppTypes.LootboxType rankLevel,
                LootBoxImageControl.IconSize size, int i, Object $obj) {
            if (($obj != null)) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setLootBoxLevelAndSize");
            }

            // Bit 2 of the mask marks the size as omitted. A mask of 2 gives NORMAL, while a mask
            // of 0 keeps the size that was passed.
            if ((i & 2) != 0) {
                size = LootBoxImageControl.IconSize.NORMAL;
            }

            $this.setRewardLevel(rankLevel, size);
        }
    }
}
