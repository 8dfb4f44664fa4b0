package app.evrino;

import app.lobby.AppTypes;
import app.text.AppUtils;
import app.ui.Formatter;

/**
 * The VIP shop offer as the server sends it: VIP points packages, bet tiers, turbo plus slots,
 * VIP tiers, gifts for players and gifts for a chat.
 */
public final class GiftInfo {

    /**
     * What a shop product or gift does. The id is the byte the server and the purchase request
     * carry for it.
     */
    public enum GameEvent {
        NONE(0),
        GAME_CHAT_GIFT_SEND(1),
        VIP_POINTS_PURCHASE(2),
        HIGHER_VIP_LEVEL(3),
        VIP_TURBO_PLUS(4),
        HIGHER_BETS(5),
        MISSION_POINTS(6),
        PREMIUM_SPIN(7),
        RANK_BOX(8),
        LEAGUE_MULTIPLIER_DRAW(9),
        LS_LOTS(10);

        private final int id;

        GameEvent(int id) {
            this.id = id;
        }

        public final int getId() {
            return this.id;
        }

        /**
         * An unknown id gives NONE.
         */
        public static GameEvent fromCode(int id) {
            for (GameEvent event : values()) {
                if (event.id == id) {
                    return event;
                }
            }
            return NONE;
        }
    }

    /**
     * Texts for the bet tiers.
     */
    public static final class BetTexts {
        private BetTexts() {
        }

        /**
         * The highest bet the given VIP level allows.
         */
        public static String format(AppTypes.VipLevel vipLevel) {
            return Formatter.formatInteger(vipLevel.getLimit());
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Names, pictures and tables shared by the shop products.
     */
    public static final class Companion {
        /** VIP points of each points package, by package id. */
        private static final int[] ARRAY_POINTS = {100, 250, 500, 1000, 2500, 5000};
        /** Days of each time slot, by time id. */
        private static final int[] ARRAY_DAYS = {1, 3, 7, 14, 30};

        private Companion() {
        }

        public final int[] getArrayPoints() {
            return ARRAY_POINTS;
        }

        public final String[] getArrayTimeId() {
            String[] names = new String[ARRAY_DAYS.length];
            for (int i = 0; i < ARRAY_DAYS.length; i++) {
                names[i] = ARRAY_DAYS[i] + " " + AppUtils.localize("days");
            }
            return names;
        }

        public final String getVipLevelName(AppTypes.VipLevel vipLevel) {
            return vipLevel.getDisplayName();
        }

        /**
         * Only the gifts for players have a name; other actions give "".
         */
        public final String getGiftName(GameEvent event) {
            switch (event) {
                case LS_LOTS: return AppUtils.localize("gift_legendary_spin_draw");
                case RANK_BOX: return AppUtils.localize("gift_rank_stone_box");
                case PREMIUM_SPIN: return AppUtils.localize("gift_premium_spin_draw");
                case MISSION_POINTS: return AppUtils.localize("gift_crazy_mission_point");
                case LEAGUE_MULTIPLIER_DRAW: return AppUtils.localize("gift_supercup_draw");
                default: return "";
            }
        }

        /**
         * NONE has no picture and gives "".
         */
        public final String getImagePath(GameEvent event) {
            if (event == GameEvent.NONE) {
                return "";
            }
            return "images/gift_" + event.name().toLowerCase() + ".png";
        }
    }

    private final PointsList pointsList;
    private final BetTierList betTierList;
    private final TurboPlusList turboPlusList;
    private final VipTierList vipTierList;
    private final GiftItemGroup giftsProductData;
    private final SpinReelGroup spinReelGroup;

    public GiftInfo(PointsList pointsList, BetTierList betTierList, TurboPlusList turboPlusList,
            VipTierList vipTierList, GiftItemGroup giftsProductData, SpinReelGroup spinReelGroup) {
        this.pointsList = pointsList;
        this.betTierList = betTierList;
        this.turboPlusList = turboPlusList;
        this.vipTierList = vipTierList;
        this.giftsProductData = giftsProductData;
        this.spinReelGroup = spinReelGroup;
    }

    public final PointsList getPointsList() {
        return this.pointsList;
    }

    public final BetTierList getBetTierList() {
        return this.betTierList;
    }

    public final TurboPlusList getTurboPlusList() {
        return this.turboPlusList;
    }

    public final VipTierList getVipTierList() {
        return this.vipTierList;
    }

    public final GiftItemGroup getGiftsProductData() {
        return this.giftsProductData;
    }

    public final SpinReelGroup getSpinReelGroup() {
        return this.spinReelGroup;
    }
}
