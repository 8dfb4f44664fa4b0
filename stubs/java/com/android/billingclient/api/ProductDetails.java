// Stand-in for Play Billing's com.android.billingclient.api.ProductDetails: a store product and its
// one-time price. The stand-in store lists each product asked for with its id as title and one price.
package com.android.billingclient.api;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final String description;
    private final OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;

    private ProductDetails(String productId, String productType, String title, String description,
                           OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.description = description;
        this.oneTimePurchaseOfferDetails = oneTimePurchaseOfferDetails;
    }

    /** A product as the stand-in store lists it: its id as title, one price (0.99 EUR). */
    static ProductDetails listed(String productId, String productType) {
        // Every listed product gets the same fixed offer ("0,99 €", 990000 micros, EUR), an empty
        // description and a one-time offer even when its type is a subscription, whereas Play
        // Billing fills these per product from the store.
        return new ProductDetails(productId, productType, productId, "",
                new OneTimePurchaseOfferDetails("0,99 €", 990000, "EUR"));
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        private OneTimePurchaseOfferDetails(String formattedPrice, long priceAmountMicros, String priceCurrencyCode) {
            this.formattedPrice = formattedPrice;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}
