package app.evrino;

import app.text.AppUtils;

/**
 * GiftItem - A single gift entry: the gift action ({@link GiftInfo.GameEvent})
 * and its level.
 *
 * @see GiftItemGroup grouping parent
 */

final public class GiftItem implements PurchaseOption {
    /** Level of the gift, used for sorting. */
    private int level;

    /** The action this gift stands for. */
    private GiftInfo.GameEvent giftAction = GiftInfo.GameEvent.NONE;

    /** Returns the full gift name from {@link JalsaLiaData}. */
    final public String getGiftName() {
        return GiftInfo.Companion.getGiftName(giftAction);
    }

    /**
     * Returns the short display name for this gift action,
     * or an empty string for actions without one.
     */
    final public String getShortName() {

        // Actions outside these five get an empty string, so callers must handle a blank label.
        return switch (this.giftAction) {
            case LS_LOTS -> AppUtils.localize("gift_legendary_spin_draw_short");
            case RANK_BOX -> AppUtils.localize("gift_rank_stone_box_short");
            case PREMIUM_SPIN -> AppUtils.localize("gift_premium_spin_draw_short");
            case MISSION_POINTS -> AppUtils.localize("gift_crazy_mission_point_short");
            case LEAGUE_MULTIPLIER_DRAW -> AppUtils.localize("gift_supercup_draw_short");
            default -> "";
        };
    }

    /** Returns the display title for this gift type (uppercase localized). */
    final public String getGiftTitle() {

        // Same five actions as the short name; any other action gets an empty title.
        return switch (this.giftAction) {
            case LS_LOTS -> AppUtils.localizeUpperCase("legendary_spin");
            case RANK_BOX -> AppUtils.localizeUpperCase("rank");
            case PREMIUM_SPIN -> AppUtils.localizeUpperCase("premium_spin");
            case MISSION_POINTS -> AppUtils.localizeUpperCase("crazy_mission");
            case LEAGUE_MULTIPLIER_DRAW -> AppUtils.localizeUpperCase("rank_supercup");
            default -> "";
        };
    }

    final public GiftInfo.GameEvent getGiftAction() {
        return giftAction;
    }

    final public int getLevel() {
        return level;
    }

    final public void setGiftAction(GiftInfo.GameEvent mode) {
        giftAction = mode;
    }

    final public void setLevel(int integer) {
        level = integer;
    }
}
