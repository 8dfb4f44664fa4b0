/*
 * A purchase record, plus a Builder that starts from defaults and is filled through chained
 * setters before build(). Only the expiry time, quantity and level can change on the record after
 * construction. build() hands over the builder's own openCounts array, so the record and the
 * builder share it, and a later setOpenCountAt on the builder is visible through the built record.
 */
package tournament2;

import app.lobby.AppTypes;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PurchasePacket {
   /**
    * getOpenCounts and getBoxCounts both return this same array reference.
    */
   private Integer[] openCounts;
   private short level;
   private long expiryTime;
   private boolean enabled;
   private short quantity;
   private long coins;
   private int count;
   private AppTypes.GemType buyLevel;

   public PurchasePacket(Integer[] boxToOpenCounts, short level, long expiryTime, boolean enabled, short quantity, long coins, int count, AppTypes.GemType purchasePacketBuyBetweenLevel) {
      super();
      Intrinsics.checkNotNullParameter(boxToOpenCounts, "boxToOpenCounts");
      Intrinsics.checkNotNullParameter(purchasePacketBuyBetweenLevel, "purchasePacketBuyBetweenLevel");
      this.openCounts = boxToOpenCounts;
      this.level = level;
      this.expiryTime = expiryTime;
      this.enabled = enabled;
      this.quantity = quantity;
      this.coins = coins;
      this.count = count;
      this.buyLevel = purchasePacketBuyBetweenLevel;
   }

   public final Integer[] getOpenCounts() {
      return this.openCounts;
   }

   public final Integer[] getBoxCounts() {
      return this.openCounts;
   }

   public final long getExpiryTime() {
      return this.expiryTime;
   }

   public final short getQuantity() {
      return this.quantity;
   }

   public final long getCoins() {
      return this.coins;
   }

   public final int getCount() {
      return this.count;
   }

   public final AppTypes.GemType getBuyLevel() {
      return this.buyLevel;
   }

   public final short getLevel() {
      return this.level;
   }

   public final boolean isEnabled() {
      return this.enabled;
   }

   public final void setExpiryTime(long expiryTime) {
      this.expiryTime = expiryTime;
   }

   public final void setQuantity(short quantity) {
      this.quantity = quantity;
   }

   public final void setLevel(short level) {
      this.level = level;
   }

   public static final class Builder {
      private Integer[] openCounts;
      private short level;
      private long expiryTime;
      private boolean enabled;
      private short quantity;
      private long coins;
      private int count;
      private AppTypes.GemType buyLevel;

      public Builder(Integer[] boxToOpenCounts, short level, long expiryTime, boolean enabled, short quantity, long coins, int count, AppTypes.GemType purchasePacketBuyBetweenLevel) {
         super();
         Intrinsics.checkNotNullParameter(boxToOpenCounts, "boxToOpenCounts");
         Intrinsics.checkNotNullParameter(purchasePacketBuyBetweenLevel, "purchasePacketBuyBetweenLevel");
         this.openCounts = boxToOpenCounts;
         this.level = level;
         this.expiryTime = expiryTime;
         this.enabled = enabled;
         this.quantity = quantity;
         this.coins = coins;
         this.count = count;
         this.buyLevel = purchasePacketBuyBetweenLevel;
      }

      // Each set bit of mask replaces the matching argument with its default value
      public Builder(Integer[] openCounts, short level, long expiryTime, boolean enabled, short quantity, long coins, int count, AppTypes.GemType buyLevel, int mask, DefaultConstructorMarker marker) {
         // Example: mask 255 sets all eight bits, giving five zero open counts, zero level,
         // expiry, quantity, coins and count, enabled false and GemType.UNDEFINED.
         this((mask & 1) != 0 ? new Integer[]{0, 0, 0, 0, 0} : openCounts,
               (mask & 2) != 0 ? (short) 0 : level,
               (mask & 4) != 0 ? 0L : expiryTime,
               (mask & 8) != 0 ? false : enabled,
               (mask & 0x10) != 0 ? (short) 0 : quantity,
               (mask & 0x20) != 0 ? 0L : coins,
               (mask & 0x40) != 0 ? 0 : count,
               (mask & 0x80) != 0 ? AppTypes.GemType.UNDEFINED : buyLevel);
      }

      public Builder() {
         // The nulls passed here are all replaced by defaults because mask 255 covers every
         // argument, so the primary constructor's null checks pass.
         this(null, (short) 0, 0L, false, (short) 0, 0L, 0, null, 255, null);
      }

      /**
       * With the default array the index must be 0 to 4, otherwise ArrayIndexOutOfBoundsException
       * is thrown.
       */
      public final Builder setOpenCountAt(int index, int openCount) {
         this.openCounts[index] = openCount;
         return this;
      }

      /**
       * The openCounts array is shared with the new record, not copied.
       */
      public final PurchasePacket build() {
         return new PurchasePacket(this.openCounts, this.level, this.expiryTime, this.enabled, this.quantity, this.coins, this.count, this.buyLevel);
      }

      public final Builder setEnabled(boolean enabled) {
         this.enabled = enabled;
         return this;
      }

      public final Builder setExpiryTime(long expiryTime) {
         this.expiryTime = expiryTime;
         return this;
      }

      public final Builder setQuantity(short quantity) {
         this.quantity = quantity;
         return this;
      }

      public final Builder setCoins(long coins) {
         this.coins = coins;
         return this;
      }

      public final Builder setCount(int count) {
         this.count = count;
         return this;
      }

      public final Builder setBuyLevelFromId(long purchasePacketId) {
         // The id is narrowed to its low 16 bits, e.g. 65537 becomes 1, and the check below fails
         // if fromValue returns null.
         AppTypes.GemType buyLevel = AppTypes.GemType.fromValue((short)((int)purchasePacketId));
         Intrinsics.checkNotNullExpressionValue(buyLevel, "fromId(purchasePacketId.toShort())");
         this.buyLevel = buyLevel;
         return this;
      }

      public final Builder setLevel(short level) {
         this.level = level;
         return this;
      }
   }
}
