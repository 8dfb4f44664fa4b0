/*
 * Ranking tiers, each tied to a points value and an image asset path. Companion.findByPoints scans
 * the cached VALUES array in declaration order and returns the first tier whose points equal the
 * argument, or null when none match. For example, 8 gives Golden and 5 gives null.
 */
package app.ranking2;

public enum RankTier {
    GoldenCup((short) 14, "images/pt_gold_cup.png"),
    SilverCup((short) 12, "images/pt_silver_cup.png"),
    BrozneCup((short) 10, "images/pt_bronze_cup.png"),
    Golden((short) 8, "images/pt_gold_laurel.png"),
    Silver((short) 6, "images/pt_silver_laurel.png"),
    Bronze((short) 4, "images/pt_bronze_laurel.png"),
    Violet((short) 3, "images/pt_violet_laurel.png"),
    Blue((short) 2, "images/pt_blue_laurel.png"),
    Marine((short) 1, "images/pt_marine_laurel.png");

    private final String imagePath;

    private final short points;

    public final String getImagePath() {
        return this.imagePath;
    }

    public final short getPoints() {
        return this.points;
    }


    RankTier(short points, String imagePath) {
        this.points = points;
        this.imagePath = imagePath;
    }

    public static final class Companion {
        public final RankTier findByPoints(short badgeRank) {
            RankTier found = null;

            for (int i = 0; i < RankTier.VALUES.length; ++i) {
                RankTier tier = RankTier.VALUES[i];
                boolean matches = tier.getPoints() == badgeRank;
                if (matches) {
                    found = tier;
                    break;
                }
            }

            return found;
        }

        private Companion() {
        }
    }

    public static final RankTier.Companion Companion = new RankTier.Companion();
    /**
     * Cached once so lookups don't copy the array that values() returns on each call.
     */
    private static final RankTier[] VALUES = values();
}
