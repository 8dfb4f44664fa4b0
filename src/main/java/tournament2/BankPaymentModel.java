/*
 * Holds one bank offer: a numeric packet id, a store id string, an offer type and the reward
 * amounts, all fixed at construction. Display texts and the store's product details start empty
 * and are filled in later through the setters, so the object is meant to be built first and then
 * decorated. Equality and hashing look only at the values passed to the constructor. The nested
 * PaymentType enum turns an integer code into an offer type. Any unknown code falls back to NONE.
 */
package tournament2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The amounts and ids are immutable. The text and store fields are mutable, so one shared instance
 * shows every later setter call to all of its holders.
 */
public final class BankPaymentModel {


    /**
     * Offer type with a fixed integer code. Lookup.fromValue is the way back from a code to a
     * constant.
     */
    public static enum PaymentType {
        NONE(0),
        POPULAR(1),
        PROFITABLE(2);

        /**
         * Integer code for the type: NONE is 0, POPULAR is 1 and PROFITABLE is 2. fromValue
         * matches on exactly this value.
         */
        private final int value;

        public final int getValue() {
            return this.value;
        }


        private PaymentType(int value) {
            this.value = value;
        }

        /**
         * Shared lookup instance. It is built through the marker constructor because the
         * no-argument one is private.
         */
        public static final Lookup LOOKUP = new Lookup(null);



        public static final class Lookup {
            @NotNull
            public final PaymentType fromValue(int value) {
                // Linear scan over the three constants. The first one whose code equals the
                // argument wins, so fromValue(2) returns PROFITABLE.
                PaymentType[] values = PaymentType.values();
                for (PaymentType type : values) {
                    if (type.getValue() == value) {
                        return type;
                    }
                }
                // Any code with no match, such as -1 or 7, maps to NONE instead of throwing.
                // Callers cannot tell an unknown code from a real 0.
                return NONE;
            }


            private Lookup() {
            }

            /**
             * The marker argument is ignored. The constructor only delegates to the private one so
             * the static LOOKUP field can be created.
             */
            public Lookup(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    /**
     * Packet id kept as a 16-bit short. toString widens it to int before printing.
     */
    private final short packetId;
    @NotNull
    private final String storePacketId;
    @NotNull
    private final PaymentType type;
    private final int bonusPercent;
    private final long virtualCash;
    private final int spades;
    private final long leaguePoints;
    private final int psStartWheel;
    private final int psJackpotMultiplier;
    private final int missionPoints;
    private final int lsLots;
    private final int leagueMultiplierFrom;
    private final int leagueMultiplierTo;
    private final int rankChest;
    /**
     * These display texts are not constructor arguments and start as empty strings. Each one
     * changes only through its setter, which rejects null.
     */
    @NotNull
    private String bonusText;
    @NotNull
    private String discountText;
    @NotNull
    private String priceText;
    @NotNull
    private String originalPriceText;
    @NotNull
    private String bonusLabel;
    @NotNull
    private String badgeText;
    @NotNull
    private String iconUrl;

    /**
     * storePacketId and type must be non-null; Intrinsics throws naming the parameter if either is
     * null. The numeric values are stored as given, with no range checks. For example,
     * leagueMultiplierFrom is not required to be at most leagueMultiplierTo.
     */
    public BankPaymentModel(short packetId, @NotNull String storePacketId, @NotNull PaymentType type,
                            int bonusPercent, long virtualCash, int spades, long leaguePoints,
                            int psStartWheel, int psJackpotMultiplier,
                            int missionPoints, int lsLots,
                            int leagueMultiplierFrom, int leagueMultiplierTo, int rankChest) {
        Intrinsics.checkNotNullParameter(storePacketId, "storePacketId");
        Intrinsics.checkNotNullParameter(type, "type");

        // The texts are set to "" before anything else, so their getters never return null even
        // before the setters are called.
        this.bonusText = "";
        this.discountText = "";
        this.priceText = "";
        this.originalPriceText = "";
        this.bonusLabel = "";
        this.badgeText = "";
        this.iconUrl = "";
        this.packetId = packetId;
        this.storePacketId = storePacketId;
        this.type = type;
        this.bonusPercent = bonusPercent;
        this.virtualCash = virtualCash;
        this.spades = spades;
        this.leaguePoints = leaguePoints;
        this.psStartWheel = psStartWheel;
        this.psJackpotMultiplier = psJackpotMultiplier;
        this.missionPoints = missionPoints;
        this.lsLots = lsLots;
        this.leagueMultiplierFrom = leagueMultiplierFrom;
        this.leagueMultiplierTo = leagueMultiplierTo;
        this.rankChest = rankChest;
    }

    public final short getPacketId() { return packetId; }

    @NotNull
    public final String getStorePacketId() { return storePacketId; }

    @NotNull
    public final PaymentType getType() { return type; }

    public final long getLeaguePoints() { return leaguePoints; }

    public final int getPsStartWheel() { return psStartWheel; }

    public final int getPsJackpotMultiplier() { return psJackpotMultiplier; }

    public final int getLsLots() { return lsLots; }

    public final int getLeagueMultiplierFrom() { return leagueMultiplierFrom; }

    public final int getLeagueMultiplierTo() { return leagueMultiplierTo; }

    public final int getBonusPercent() { return bonusPercent; }

    public final int getRankChest() { return rankChest; }

    @NotNull
    public final String getPriceText() { return this.priceText; }

    /**
     * Each setter in this group checks for null first and throws naming the parameter "<set-?>". A
     * null therefore never replaces a text.
     */
    public final void setPriceText(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.priceText = value;
    }

    @NotNull
    public final String getOriginalPriceText() { return this.originalPriceText; }

    public final void setOriginalPriceText(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.originalPriceText = value;
    }

    @NotNull
    public final String getBonusLabel() { return this.bonusLabel; }

    public final void setBonusLabel(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.bonusLabel = value;
    }

    public final void setBadgeText(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.badgeText = value;
    }

    public final void setDiscountText(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.discountText = value;
    }

    public final void setBonusText(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.bonusText = value;
    }

    public final void setIconUrl(@NotNull String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        this.iconUrl = value;
    }

    /**
     * The store's details of the product: id, type, price in micros and currency, title and
     * description. They stay empty until the store answers.
     */
    @NotNull
    private String productId = "";
    @NotNull
    private String productType = "";
    @NotNull
    private String priceMicros = "";
    @NotNull
    private String priceCurrencyCode = "";
    @NotNull
    private String title = "";
    @NotNull
    private String description = "";

    public final void setProductId(@NotNull String value) { this.productId = value; }

    public final void setProductType(@NotNull String value) { this.productType = value; }

    @NotNull
    public final String getPriceMicros() { return this.priceMicros; }

    public final void setPriceMicros(@NotNull String value) { this.priceMicros = value; }

    @NotNull
    public final String getPriceCurrencyCode() { return this.priceCurrencyCode; }

    public final void setPriceCurrencyCode(@NotNull String value) { this.priceCurrencyCode = value; }

    public final void setTitle(@NotNull String value) { this.title = value; }

    public final void setDescription(@NotNull String value) { this.description = value; }

    public final int getSpades() { return spades; }

    public final int getMissionPoints() { return missionPoints; }

    public final long getVirtualCash() { return virtualCash; }

    /**
     * Compares the fourteen constructor values one by one and returns false at the first
     * difference. The display texts and store details are left out. Two models that differ only in
     * priceText or productId are therefore equal.
     */
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (!(o instanceof BankPaymentModel)) return false;
        BankPaymentModel other = (BankPaymentModel)o;
        if (packetId != other.packetId) return false;
        if (!Intrinsics.areEqual(storePacketId, other.storePacketId)) return false;
        if (type != other.type) return false;
        if (bonusPercent != other.bonusPercent) return false;
        if (virtualCash != other.virtualCash) return false;
        if (spades != other.spades) return false;
        if (leaguePoints != other.leaguePoints) return false;
        if (psStartWheel != other.psStartWheel) return false;
        if (psJackpotMultiplier != other.psJackpotMultiplier) return false;
        if (missionPoints != other.missionPoints) return false;
        if (lsLots != other.lsLots) return false;
        if (leagueMultiplierFrom != other.leagueMultiplierFrom) return false;
        if (leagueMultiplierTo != other.leagueMultiplierTo) return false;
        return rankChest == other.rankChest;
    }

    /**
     * Prints the same fourteen constructor values that equals compares. The mutable texts are not
     * shown.
     */
    public String toString() {
        return "BankPaymentModel(packetId=" + (int)packetId + ", storePacketId=" + storePacketId + ", type=" + type + ", bonusPercent="
                + bonusPercent + ", virtualCash=" + virtualCash + ", spades=" + spades + ", leaguePoints="
                + leaguePoints + ", PSStartWheel=" +this.psStartWheel + ", PSJackpotMultiplier=" + psJackpotMultiplier
                + ", missionPoints=" + missionPoints + ", LSLots=" + lsLots + ", leagueMultiplierFrom=" + leagueMultiplierFrom
                + ", leagueMultiplierTo=" + leagueMultiplierTo + ", rankChest=" + rankChest + ")";
    }

    /**
     * Folds the same fields as equals, in the same order, with the usual multiply-by-31 step.
     * Equal models therefore get equal hashes. Like equals, the mutable texts do not change the
     * hash.
     */
    public int hashCode() {
        int totalValue = Short.hashCode(this.packetId) * 31 + this.storePacketId.hashCode();
        totalValue = totalValue * 31 + this.type.hashCode();
        totalValue = totalValue * 31 + Integer.hashCode(this.bonusPercent);
        totalValue = totalValue * 31 + Long.hashCode(this.virtualCash);
        totalValue = totalValue * 31 + Integer.hashCode(this.spades);
        totalValue = totalValue * 31 + Long.hashCode(this.leaguePoints);
        totalValue = totalValue * 31 + Integer.hashCode(this.psStartWheel);
        totalValue = totalValue * 31 + Integer.hashCode(this.psJackpotMultiplier);
        totalValue = totalValue * 31 + Integer.hashCode(this.missionPoints);
        totalValue = totalValue * 31 + Integer.hashCode(this.lsLots);
        totalValue = totalValue * 31 + Integer.hashCode(this.leagueMultiplierFrom);
        totalValue = totalValue * 31 + Integer.hashCode(this.leagueMultiplierTo);
        return totalValue * 31 + Integer.hashCode(this.rankChest);
    }
}
