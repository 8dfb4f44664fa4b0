/*
 * Holds the editable details of one purchase: a spades cost, a product name and image path, an
 * optional SpadesOptionsBase with the product's options, and an optional selected Player2. The
 * name and image path are kept non-null by the constructor and setters, while the other two
 * references may be null. equals and hashCode cover all five fields, so changing any field through
 * a setter changes equality and hash.
 */
package app.evrino;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.ui.Player2;

/**
 * Data of a VIP shop purchase.
 */
public final class JalsaLiaPurchaseData {
    private int spadesCost;
    private String productName;
    private String productImagePath;
    private SpadesOptionsBase<?> productData;
    private Player2 selectedPlayer;

    /**
     * Throws at once if productName or productImagePath is null; productData and selectedPlayer
     * are stored as given, null included.
     */
    public JalsaLiaPurchaseData(int spadesCost, String productName, String productImagePath, SpadesOptionsBase<?> productData, Player2 selectedPlayer) {
        Intrinsics.checkNotNullParameter(productName, "productName");
        Intrinsics.checkNotNullParameter(productImagePath, "productImagePath");
        this.spadesCost = spadesCost;
        this.productName = productName;
        this.productImagePath = productImagePath;
        this.productData = productData;
        this.selectedPlayer = selectedPlayer;
    }

    public final SpadesOptionsBase<?> getProductData() {
        return productData;
    }

    public final String getProductImagePath() {
        return productImagePath;
    }

    public final String getProductName() {
        return productName;
    }

    public final Player2 getSelectedPlayer() {
        return selectedPlayer;
    }

    public final int getSpadesCost() {
        return spadesCost;
    }

    public final void setProductData(SpadesOptionsBase<?> productData) {
        this.productData = productData;
    }

    public final void setProductImagePath(String productImagePath) {
        // Null is rejected with an exception; "<set-?>" is only the parameter label used in its
        // message.
        Intrinsics.checkNotNullParameter(productImagePath, "<set-?>");
        this.productImagePath = productImagePath;
    }

    public final void setProductName(String productName) {
        Intrinsics.checkNotNullParameter(productName, "<set-?>");
        this.productName = productName;
    }

    public final void setSelectedPlayer(Player2 selectedPlayer) {
        this.selectedPlayer = selectedPlayer;
    }

    public final void setSpadesCost(int spadesCost) {
        this.spadesCost = spadesCost;
    }

    /**
     * Each set bit in mask replaces one argument with its default: 1 makes spadesCost 0, 2 and 4
     * make productName and productImagePath "", 8 and 16 make productData and selectedPlayer null.
     * For example, mask 6 keeps the cost and both references but replaces both strings with "".
     * The marker parameter is never read.
     */
    public JalsaLiaPurchaseData(int spadesCost, String productName, String productImagePath, SpadesOptionsBase productData, Player2 selectedPlayer, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : spadesCost, (mask & 2) != 0 ? "" : productName, (mask & 4) != 0 ? "" : productImagePath, (mask & 8) != 0 ? null : productData, (mask & 16) != 0 ? null : selectedPlayer);
    }

    public JalsaLiaPurchaseData() {
        // Mask 31 (binary 11111) sets all five bits, so the null arguments are replaced before the
        // not-null checks run, giving cost 0, two "" strings and two null references.
        this(0, null, null, null, null, 31, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof JalsaLiaPurchaseData)) {
            return false;
        }
        JalsaLiaPurchaseData jalsaLiaPurchaseData = (JalsaLiaPurchaseData) other;
        // Fields are compared in declaration order and the first mismatch returns false;
        // Intrinsics.areEqual treats two nulls as equal, so two purchases that both lack
        // productData can still match.
        if (spadesCost != jalsaLiaPurchaseData.spadesCost) {
            return false;
        }
        if (!Intrinsics.areEqual(productName, jalsaLiaPurchaseData.productName)) {
            return false;
        }
        if (!Intrinsics.areEqual(productImagePath, jalsaLiaPurchaseData.productImagePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(productData, jalsaLiaPurchaseData.productData)) {
            return false;
        }
        return true & Intrinsics.areEqual(selectedPlayer, jalsaLiaPurchaseData.selectedPlayer);
    }

    @Override
    public int hashCode() {
        // Uses a multiplier of 31 over all fields, with null references counted as 0. With
        // productData and selectedPlayer both null, the result is ((spadesCost*31 + nameHash)*31 +
        // pathHash)*961, wrapping on int overflow.
        int hashCode = ((((spadesCost * 31) + productName.hashCode()) * 31) + productImagePath.hashCode()) * 31;
        int hashCode2 = (hashCode + (productData == null ? 0 : productData.hashCode())) * 31;
        return hashCode2 + (selectedPlayer != null ? selectedPlayer.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "JalsaLiaPurchaseData(spadesCost=" + spadesCost + ", productName=" + productName + ", productImagePath=" + productImagePath + ", productData=" + productData + ", selectedPlayer=" + selectedPlayer + ")";
    }
}
