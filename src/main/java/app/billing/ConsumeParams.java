/*
 * Immutable holder for a purchase token that is built only through its Builder.
 */
package app.billing;

public final class ConsumeParams {
   private String token;

   private ConsumeParams() {
   }

   public String getToken() {
      return this.token;
   }

   public static ConsumeParams.Builder newBuilder() {
      return new ConsumeParams.Builder();
   }

   /**
    * This package-level static setter lets the Builder fill the private field after calling the
    * private constructor, so code outside the package cannot change the token.
    */
   static void setToken(ConsumeParams consumeParams, String token) {
      consumeParams.token = token;
   }

   public static final class Builder {
      private String token;

      Builder() {
      }

      public ConsumeParams build() {
         // Only null is rejected here, so an empty token string still builds.
         if (this.token == null) {
            throw new IllegalArgumentException("Purchase token must be set");
         } else {
            ConsumeParams consumeParams = new ConsumeParams();
            ConsumeParams.setToken(consumeParams, this.token);
            return consumeParams;
         }
      }

      public ConsumeParams.Builder setToken(String token) {
         this.token = token;
         return this;
      }
   }
}
