/*
 * Wraps one BankPaymentModel for display and adds the Play Billing ProductDetails matched to it.
 * setProductDetails stores new details and copies the product id, type, price, currency, title and
 * description into the model, so getters that read the model show store data once the details
 * arrive. The other getters turn model numbers into display text, or map the model's PaymentType
 * to a badge color, label and gradient through three parallel switches. The adapter reads these
 * getters while binding and hands getProductDetails to its listener.
 */
package app.norlelor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.android.billingclient.api.ProductDetails;

import app.text.AppUtils;

import app.main.ResourceIds;

import app.ui.NorleLor;
import app.ui.Formatter;

import kotlin.NoWhenBranchMatchedException;

import app.lobby.AppTypes;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import tournament2.BankPaymentModel;

public final class BankPackageItem {

    private final BankPaymentModel model;
    /**
     * Null until setProductDetails receives non-null details; getProductDetails returns it as is.
     */
    private ProductDetails purchaseDetails;

    public BankPackageItem(BankPaymentModel bankPaymentModel) {
        Intrinsics.checkNotNullParameter(bankPaymentModel, "bankPaymentModel");
        this.model = bankPaymentModel;
    }

    /**
     * With null details nothing changes, so the model keeps its earlier values. Each price field
     * re-reads getOneTimePurchaseOfferDetails. The micros amount is stored as decimal text, for
     * example 1990000 for a price of 1.99, and getPriceText parses it back.
     */
    private final void applyProductDetails() {
        ProductDetails details = this.purchaseDetails;
        if (details != null) {
            String productId = details.getProductId();
            Intrinsics.checkNotNullExpressionValue(productId, "it.productId");
            model.setProductId(productId);
            String productType = details.getProductType();
            Intrinsics.checkNotNullExpressionValue(productType, "it.productType");
            model.setProductType(productType);
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
            model.setPriceText(String.valueOf(offerDetails != null ? offerDetails.getFormattedPrice() : null));
            BankPaymentModel bankPaymentModel = model;
            ProductDetails.OneTimePurchaseOfferDetails offerDetails2 = details.getOneTimePurchaseOfferDetails();
            bankPaymentModel.setPriceMicros(String.valueOf(offerDetails2 != null ? Long.valueOf(offerDetails2.getPriceAmountMicros()) : null));
            BankPaymentModel bankPaymentModel2 = model;
            ProductDetails.OneTimePurchaseOfferDetails offerDetails3 = details.getOneTimePurchaseOfferDetails();
            bankPaymentModel2.setPriceCurrencyCode(String.valueOf(offerDetails3 != null ? offerDetails3.getPriceCurrencyCode() : null));
            BankPaymentModel bankPaymentModel3 = model;
            String title = details.getTitle();
            Intrinsics.checkNotNullExpressionValue(title, "it.title");
            bankPaymentModel3.setTitle(title);
            String description = details.getDescription();
            Intrinsics.checkNotNullExpressionValue(description, "it.description");
            model.setDescription(description);
        }
    }

    /**
     * One of three switches over PaymentType that must be kept in step. A constant without a case
     * reaches default and throws NoWhenBranchMatchedException, and a null type throws
     * NullPointerException at the switch.
     */
    private final int getBadgeColor(Context context, BankPaymentModel.PaymentType paymentType) {
        int color;
        switch (paymentType) {
            case POPULAR:
                color = AppUtils.getColor(context, ResourceIds.popular_accent);
                break;
            case PROFITABLE:
                color = AppUtils.getColor(context, ResourceIds.profitable_accent);
                break;
            case NONE:
                color = AppUtils.getColor(context, ResourceIds.package_neutral);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return color;
    }

    /**
     * Gives localized badge text for each tier; NONE gives an empty string.
     */
    private final String getBadgeLabel(BankPaymentModel.PaymentType paymentType) {
        String label;
        switch (paymentType) {
            case POPULAR:
                label = AppUtils.localize("most_popular");
                Intrinsics.checkNotNullExpressionValue(label, "LS(\"most_popular\")");
                break;
            case PROFITABLE:
                label = AppUtils.localize("most_profitable");
                Intrinsics.checkNotNullExpressionValue(label, "LS(\"most_profitable\")");
                break;
            case NONE:
                label = "";
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return label;
    }

    /**
     * Each paid tier gets three stops, edge, center, edge, so the gradient is symmetric across the
     * row. NONE gets two equal neutral stops, which gives a flat fill while still meeting the
     * two-color minimum a gradient takes.
     */
    private final int[] getGradientColors(Context context, BankPaymentModel.PaymentType paymentType) {
        int[] colors;
        switch (paymentType) {
            case POPULAR:
                colors = new int[]{AppUtils.getColor(context, ResourceIds.popular_gradient_edge), AppUtils.getColor(context, ResourceIds.popular_gradient_center), AppUtils.getColor(context, ResourceIds.popular_gradient_edge)};
                break;
            case PROFITABLE:
                colors = new int[]{AppUtils.getColor(context, ResourceIds.profitable_gradient_edge), AppUtils.getColor(context, ResourceIds.profitable_gradient_center), AppUtils.getColor(context, ResourceIds.profitable_gradient_edge)};
                break;
            case NONE:
                colors = new int[]{AppUtils.getColor(context, ResourceIds.package_neutral), AppUtils.getColor(context, ResourceIds.package_neutral)};
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return colors;
    }

    /**
     * The radius of 10 goes straight to setCornerRadius, which takes pixels, so unlike the
     * adapter's 5 dp corners it is not scaled by screen density.
     */
    private final Drawable createBackground(Context context, BankPaymentModel.PaymentType paymentType) {
        int[] gradientColors = getGradientColors(context, paymentType);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
        gradientDrawable.setCornerRadius(10.f);
        return gradientDrawable;
    }

    public final BankPaymentModel getModel() {
        return this.model;
    }

    public final String getLeaguePointsText() {
        String points = Formatter.formatInteger(this.model.getLeaguePoints());
        Intrinsics.checkNotNullExpressionValue(points, "pointsFormat(bankPaymentModel.leaguePoints)");
        return points;
    }

    public final String getPacketLabel() {
        return NorleLor.instance.getPackageName(this.model.getPacketId());
    }

    /**
     * Converts the short packet id to a GemType; a null result from fromValue fails the not-null
     * check.
     */
    public final String getPacketImagePath() {
        NorleLor.PackageHelper packageHelper = NorleLor.instance;
        AppTypes.GemType fromId = AppTypes.GemType.fromValue(this.model.getPacketId());
        Intrinsics.checkNotNullExpressionValue(fromId, "fromId(bankPaymentModel.packetId)");
        return packageHelper.getPackageImagePath(fromId);
    }

    public final String getSpadesText() {
        String spades = Formatter.formatSpades(this.model.getSpades());
        Intrinsics.checkNotNullExpressionValue(spades, "spadesFormat(bankPaymentModel.spades)");
        return spades;
    }

    public final String getSlotsText() {
        String lots = Formatter.formatInteger(this.model.getLsLots());
        Intrinsics.checkNotNullExpressionValue(lots, "pointsFormat(bankPaymentModel.LSLots)");
        return lots;
    }

    public final String getMissionPointsText() {
        String missionPoints = Formatter.formatInteger(this.model.getMissionPoints());
        Intrinsics.checkNotNullExpressionValue(missionPoints, "pointsFormat(bankPaymentModel.missionPoints)");
        return missionPoints;
    }

    /**
     * Shows the range when either bound is positive, for example from 2 and to 5, each passed
     * through formatInteger and joined with " - ". When both are 0 or less it returns "-".
     */
    public final String getRangeText() {
        String range;
        if (this.model.getLeagueMultiplierFrom() > 0 || this.model.getLeagueMultiplierTo() > 0) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            range = String.format("%s - %s",
                    Arrays.copyOf(new Object[]{Formatter.formatInteger(this.model.getLeagueMultiplierFrom()),
                            Formatter.formatInteger(this.model.getLeagueMultiplierTo())}, 2));
            Intrinsics.checkNotNullExpressionValue(range, "format(format, *args)");
        } else {
            range = "-";
        }
        return range;
    }

    /**
     * Returns the model's store packet id, not the title that applyProductDetails writes into the
     * model.
     */
    public final String getTitle() {
        return this.model.getStorePacketId();
    }

    /**
     * The jackpot multiplier is divided by 100 before formatting, while the start wheel is shown
     * raw; when both are 0 or less it returns "-".
     */
    public final String getRewardText() {
        String reward;
        if (this.model.getPsStartWheel() > 0 || this.model.getPsJackpotMultiplier() > 0) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            reward = String.format("%s / x%s",
                    Arrays.copyOf(new Object[]{this.model.getPsStartWheel(),
                            this.model.getPsJackpotMultiplier() / 100}, 2));
            Intrinsics.checkNotNullExpressionValue(reward, "format(format, *args)");
        } else {
            reward = "-";
        }
        return reward;
    }

    /**
     * Prefers the micros price formatted by Formatter.priceFormat and falls back to the model's
     * price text when priceMicros is empty. A non-empty value must be digits only, or Long.valueOf
     * throws NumberFormatException.
     */
    public final String getPriceText() {
        if (this.model.getPriceMicros().length() > 0) {
            Long priceMicro = Long.valueOf(this.model.getPriceMicros());
            Intrinsics.checkNotNullExpressionValue(priceMicro, "priceMicro");
            String price = Formatter.priceFormat(priceMicro);
            Intrinsics.checkNotNullExpressionValue(price, "priceFormat(priceMicro)");
            return price;
        }
        return this.model.getPriceText();
    }

    public final String getCurrencyCode() {
        return this.model.getPriceCurrencyCode();
    }

    /**
     * Uses integer division by 100, so 2500 gives +25% and 250 gives +2%; %% prints a literal
     * percent sign.
     */
    public final String getBonusPercentText() {
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String format = String.format("+%s%%", Arrays.copyOf(new Object[]{Integer.valueOf(this.model.getBonusPercent() / 100)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return format;
    }

    public final short getPacketId() {
        return this.model.getPacketId();
    }

    /**
     * Converts the rankChest id through LootboxType.fromValue; a null result fails the not-null
     * check.
     */
    public final AppTypes.LootboxType getRankChest() {
        AppTypes.LootboxType fromId = AppTypes.LootboxType.fromValue(this.model.getRankChest());
        Intrinsics.checkNotNullExpressionValue(fromId, "fromId(bankPaymentModel.rankChest)");
        return fromId;
    }

    public final long getVirtualCash() {
        return this.model.getVirtualCash();
    }

    /**
     * This getter, getGradientColorsFor and getBadgeTextColor all read the model's current type on
     * every call and build new values each time.
     */
    public final Drawable getBackground(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return createBackground(context, this.model.getType());
    }

    public final int[] getGradientColorsFor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getGradientColors(context, this.model.getType());
    }

    public final int getBadgeTextColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return getBadgeColor(context, this.model.getType());
    }

    public final String getBadgeText() {
        return getBadgeLabel(this.model.getType());
    }

    /**
     * Returns what getPackageIconRes gives for the gem type; the adapter passes it to
     * AppUtils.getColor as a color resource.
     */
    public final int getPacketColorRes() {
        NorleLor.PackageHelper packageHelper = NorleLor.instance;
        AppTypes.GemType fromId = AppTypes.GemType.fromValue(this.model.getPacketId());
        Intrinsics.checkNotNullExpressionValue(fromId, "fromId(bankPaymentModel.packetId)");
        return packageHelper.getPackageIconRes(fromId);
    }

    public final ProductDetails getProductDetails() {
        return this.purchaseDetails;
    }

    public final BankPaymentModel.PaymentType getTier() {
        return this.model.getType();
    }

    public final int getBonusPercent() {
        return this.model.getBonusPercent();
    }

    /**
     * Intrinsics.areEqual treats two nulls as equal, so passing the same details again, or null
     * twice, does nothing. Passing null after real details clears the field but leaves the values
     * already copied into the model.
     */
    public final void setProductDetails(ProductDetails productDetails) throws org.json.JSONException {
        if (Intrinsics.areEqual(this.purchaseDetails, productDetails)) {
            return;
        }
        this.purchaseDetails = productDetails;
        applyProductDetails();
    }
}
