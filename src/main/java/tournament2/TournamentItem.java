/*
 * Reward items for a tournament reel, each holding a raw string value and a fixed flag. The
 * concrete subclass alone decides the BellaLixReward entry, and that entry supplies the icon,
 * image and large image paths. The cash, spades, LS lots and crazy mission kinds accumulate:
 * setting a value on an item that already holds one adds the two numbers instead of replacing the
 * value. Their display values pass the parsed number through Formatter and fall back to the raw
 * string when it does not parse; the other kinds store and show the value as given.
 */
package tournament2;

import app.lobby.AppTypes;
import app.ui.Formatter;
import kotlin.text.StringsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class TournamentItem {
    /**
     * Raw value string. While it is blank, the accumulating setters fall back to plain assignment.
     */
    private String value;
    private boolean fixed;

    /**
     * The constructor is private, so only classes nested here can extend TournamentItem; every
     * subclass shown starts with fixed set to false.
     */
    private TournamentItem(String initialValue, boolean initialFixed) {
        value = initialValue;
        fixed = initialFixed;
    }

    /**
     * Maps the concrete subclass to its reward entry through a chain of instanceof checks. The
     * final throw is reached only by a subclass missing from the chain, so a new item kind needs
     * its own branch here, or every path getter fails.
     */
    private AppTypes.BellaLixReward getTypeEnum() {
        if (this instanceof EmptyItem) {
            return AppTypes.BellaLixReward.NONE;
        } else if (this instanceof CashItem) {
            return AppTypes.BellaLixReward.CASH;
        } else if (this instanceof SpadesItem) {
            return AppTypes.BellaLixReward.SPADES;
        } else if (this instanceof LeagueMultiplierItem) {
            return AppTypes.BellaLixReward.LEAGUE_MULTIPLIER;
        } else if (this instanceof LsLotsItem) {
            return AppTypes.BellaLixReward.LS_LOTS;
        } else if (this instanceof CrazyMissionItem) {
            return AppTypes.BellaLixReward.CRAZY_MISSION;
        } else if (this instanceof PsItem) {
            return AppTypes.BellaLixReward.PS;
        } else if (this instanceof RankBoxItem) {
            return AppTypes.BellaLixReward.RANK_BOX;
        } else if (this instanceof SpecialRewardItem) {
            return AppTypes.BellaLixReward.SPECIAL_REWARD;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }


    // Default behavior: set the value
    public void setValue(String newValue) {
        // Plain replacement, used by the kinds that do not accumulate and, through super, by the
        // accumulating kinds while their value is still blank.
        Intrinsics.checkNotNullParameter(newValue, "newValue");
        value = newValue;
    }

    // Default behavior: get the value as-is
    public String getDisplayValue() {
        // Returns the raw string unformatted; the formatting subclasses call this as their
        // fallback when parsing fails.
        return value;
    }

    public final String getIconPath() {
        // Each of the three path getters resolves the entry again on every call, so the paths
        // follow the subclass and not any stored field.
        String iconPath = getTypeEnum().getIcon();
        Intrinsics.checkNotNullExpressionValue(iconPath, "getTypeEnum().iconPath");
        return iconPath;
    }

    public final String getImagePath() {
        String imagePath = getTypeEnum().getRewardImage();
        Intrinsics.checkNotNullExpressionValue(imagePath, "getTypeEnum().imagePath");
        return imagePath;
    }

    public final String getLargeImagePath() {
        String largeImagePath = getTypeEnum().getBigRewardImage();
        Intrinsics.checkNotNullExpressionValue(largeImagePath, "getTypeEnum().largeImagePath");
        return largeImagePath;
    }

    public final String getValue() {
        return this.value;
    }

    public final boolean isFixed() {
        return this.fixed;
    }

    public final boolean hasValue() {
        // isBlank treats empty and whitespace-only strings as empty, so "" and "  " both give
        // false.
        return !StringsKt.isBlank(this.value);
    }

    public final void setFixed(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * Writes the value with no accumulation. The overriding setValue methods need this to store a
     * sum without calling back into themselves.
     */
    public final void setRawValue(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.value = value;
    }

    // Empty item
    public static final class EmptyItem extends TournamentItem {
        public EmptyItem() {
            // An empty value makes hasValue false, so EmptyItem reports no value.
            super("", false);
        }

        /**
         * Shared singleton with an empty value; it maps to BellaLixReward.NONE.
         */
        public static final EmptyItem EMPTY = new EmptyItem();
    }

    public static final class CashItem extends TournamentItem {
        public CashItem(String value) {
            // Java requires the super call first, so the null check runs after it; a null value
            // still throws before the constructor returns.
            super(value, false);
            Intrinsics.checkNotNullParameter(value, "value");
        }

        // Override the behavior of setValue
        @Override
        public void setValue(String newValue) {
            Intrinsics.checkNotNullParameter(newValue, "newValue");
            // Accumulates as long values: with "100" stored, setValue("50") stores "150". If
            // either string fails to parse, the call is silently ignored and the old value stays.
            if (hasValue()) {
                Long oldCash = StringsKt.toLongOrNull(getValue());
                Long newCash = StringsKt.toLongOrNull(newValue);
                if (oldCash != null && newCash != null) {
                    // The sum uses long arithmetic, so a total past Long.MAX_VALUE wraps to a
                    // negative number.
                    setRawValue(String.valueOf(oldCash + newCash));
                }
            } else {
                // While the current value is blank, the new string is stored as is, even if it is
                // not numeric; a later numeric add then leaves it unchanged.
                super.setValue(newValue);
            }
        }

        // Override the behavior of getDisplayValue
        @Override
        public String getDisplayValue() {
            String displayValue;
            // Parses the value as a long and passes it to Formatter.formatCompactNumber. A
            // non-numeric value, or a null result from the formatter, shows the raw string
            // instead.
            Number cash = StringsKt.toLongOrNull(getValue());
            String formatCompactNumber;
            if (cash != null) {
                formatCompactNumber = Formatter.formatCompactNumber(cash.longValue());
            } else {
                formatCompactNumber = null;
            }
            if (formatCompactNumber == null) {
                displayValue = super.getDisplayValue();
            } else {
                displayValue = formatCompactNumber;
            }
            return displayValue;
        }
    }

    // Spades item
    public static final class SpadesItem extends TournamentItem {
        public SpadesItem(String value) {
            super(value, false);
            Intrinsics.checkNotNullParameter(value, "value");
        }

        @Override
        public void setValue(String newValue) {
            // Same accumulation as CashItem, but with int parsing: "3" followed by setValue("4")
            // stores "7", while "abc" on either side leaves the value unchanged.
            Intrinsics.checkNotNullParameter(newValue, "newValue");
            if (hasValue()) {
                Integer oldSpades = StringsKt.toIntOrNull(getValue());
                Integer newSpades = StringsKt.toIntOrNull(newValue);
                if (oldSpades != null && newSpades != null) {
                    // Int addition wraps past Integer.MAX_VALUE, and a string too large for int
                    // fails to parse, so that update is dropped.
                    setRawValue(String.valueOf(oldSpades + newSpades));
                }
            } else {
                super.setValue(newValue);
            }
        }

        @Override
        public String getDisplayValue() {
            String displayValue;
            // Formats through Formatter.formatInt and falls back to the raw string when the value
            // does not parse as an int.
            Number spades = StringsKt.toIntOrNull(getValue());
            String formatInt;
            if (spades != null) {
                formatInt = Formatter.formatInt(spades.intValue());
            } else {
                formatInt = null;
            }
            if (formatInt == null) {
                displayValue = super.getDisplayValue();
            } else {
                displayValue = formatInt;
            }
            return displayValue;
        }
    }

    // League Multiplier item
    public static final class LeagueMultiplierItem extends TournamentItem {
        /**
         * Keeps the base behavior: setValue replaces the value, and the display shows it exactly
         * as stored.
         */
        public LeagueMultiplierItem(String value) {
            super(value, false);
            Intrinsics.checkNotNullParameter(value, "value");
        }
    }

    // LS Lots item
    public static final class LsLotsItem extends TournamentItem {
        /**
         * Lot amounts accumulate as ints, in the same way as SpadesItem.
         */
        public LsLotsItem(String value) {
            super(value, false);
            Intrinsics.checkNotNullParameter(value, "value");
        }

        @Override
        public void setValue(String newValue) {
            Intrinsics.checkNotNullParameter(newValue, "newValue");
            // For example, "10" followed by setValue("5") stores "15"; an unparseable string on
            // either side is ignored.
            if (hasValue()) {
                Integer oldLotAmount = StringsKt.toIntOrNull(getValue());
                Integer newLotAmount = StringsKt.toIntOrNull(newValue);
                if (oldLotAmount != null && newLotAmount != null) {
                    setRawValue(String.valueOf(oldLotAmount + newLotAmount));
                }
            } else {
                super.setValue(newValue);
            }
        }

        @Override
        public String getDisplayValue() {
            String displayValue;
            // Shows the int-formatted amount, or the raw string when parsing fails.
            Number lotAmount = StringsKt.toIntOrNull(getValue());
            String formatInt;
            if (lotAmount != null) {
                formatInt = Formatter.formatInt(lotAmount.intValue());
            } else {
                formatInt = null;
            }
            if (formatInt == null) {
                displayValue = super.getDisplayValue();
            } else {
                displayValue = formatInt;
            }
            return displayValue;
        }
    }

    // Crazy Mission item
    public static final class CrazyMissionItem extends TournamentItem {
        /**
         * Mission progress accumulates as ints; the display formats the number or falls back to
         * the raw string.
         */
        public CrazyMissionItem(String value) {
            super(value, false);
            Intrinsics.checkNotNullParameter(value, "value");
        }

        @Override
        public void setValue(String newValue) {
            Intrinsics.checkNotNullParameter(newValue, "newValue");
            // For example, "2" plus "1" stores "3". Values outside the int range fail to parse and
            // leave the stored value unchanged.
            if (hasValue()) {
                Integer oldMissionProgress = StringsKt.toIntOrNull(getValue());
                Integer newMissionProgress = StringsKt.toIntOrNull(newValue);
                if (oldMissionProgress != null && newMissionProgress != null) {
                    setRawValue(String.valueOf(oldMissionProgress + newMissionProgress));
                }
            } else {
                super.setValue(newValue);
            }
        }

        @Override
        public String getDisplayValue() {
            String displayValue;
            Number missionProgress = StringsKt.toIntOrNull(getValue());
            String formatInt;
            if (missionProgress != null) {
                formatInt = Formatter.formatInt(missionProgress.intValue());
            } else {
                formatInt = null;
            }
            if (formatInt == null) {
                displayValue = super.getDisplayValue();
            } else {
                displayValue = formatInt;
            }
            return displayValue;
        }
    }

    // PS item
    public static final class PsItem extends TournamentItem {
        /**
         * Plain replace-on-set item whose value is shown exactly as stored.
         */
        public PsItem(String value) {
            super(value, false);
            Intrinsics.checkNotNullParameter(value, "value");
        }
    }

    // Rank box item
    public static final class RankBoxItem extends TournamentItem {
        /**
         * Loot box level carried with the value. It does not affect the reward entry, which is
         * always RANK_BOX for this class.
         */
        private AppTypes.LootboxType lootBoxLevel;

        public RankBoxItem(String value, AppTypes.LootboxType lootBoxLevel) {
            super(value, false);
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(lootBoxLevel, "lootBoxLevel");
            this.lootBoxLevel = lootBoxLevel;
        }

        // Falls back to UNDEFINED when bit 2 of the mask is set
        public RankBoxItem(String value, AppTypes.LootboxType lootBoxLevel, int mask, DefaultConstructorMarker marker) {
            // With mask 2, the passed level is ignored, even if it is null, and UNDEFINED is used;
            // with mask 0, the passed level goes through the null check.
            this(value, (mask & 2) != 0 ? AppTypes.LootboxType.UNDEFINED : lootBoxLevel);
        }

        public final AppTypes.LootboxType getLootBoxLevel() {
            return lootBoxLevel;
        }

        public final void setLootBoxLevel(AppTypes.LootboxType lootBoxLevel) {
            Intrinsics.checkNotNullParameter(lootBoxLevel, "<set-?>");
            this.lootBoxLevel = lootBoxLevel;
        }
    }

    // Special Reward item
    public static final class SpecialRewardItem extends TournamentItem {
        /**
         * Plain replace-on-set item whose value is shown exactly as stored; its reward entry is
         * SPECIAL_REWARD.
         */
        public SpecialRewardItem(String value) {
            super(value, false);
            Intrinsics.checkNotNullParameter(value, "value");
        }
    }
}
