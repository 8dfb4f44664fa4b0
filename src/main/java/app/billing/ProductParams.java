/*
 * Immutable product-type setting built through a Builder; build throws IllegalArgumentException
 * when no type was set, and the private constructor copies the type out of the builder.
 */
package app.billing;

public final class ProductParams {
   private final String productType;

   private ProductParams(ProductParams.Builder builder) {
      this.productType = Builder.getProductType(builder);
   }

   public final String getProductType() {
      return this.productType;
   }

   public static ProductParams.Builder newBuilder() {
      return new ProductParams.Builder();
   }

   public static class Builder {
      private String productType;

      Builder() {
      }

      public ProductParams.Builder setProductType(String productType) {
         this.productType = productType;
         return this;
      }

      public ProductParams build() {
         if (this.productType == null) {
            throw new IllegalArgumentException("Product type must be set");
         } else {
            return new ProductParams(this);
         }
      }

      /**
       * The outer class uses this static accessor to read the builder's private field; it returns
       * null when setProductType was never called or was given null.
       */
      static String getProductType(ProductParams.Builder builder) {
         return builder.productType;
      }
   }
}
