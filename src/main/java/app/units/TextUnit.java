/*
 * Wraps a packed long as a unit value. Static Impl helpers work on the raw long, and boxImpl and
 * unboxImpl convert between the two forms. Three constants name the known units, and equality,
 * hashing and text all use the whole long.
 */
package app.units;

public final class TextUnit {
   public static final TextUnit.Companion Companion = new TextUnit.Companion();
   private static final long Unspecified;
   private static final long Sp;
   private static final long Em;
   private final long value;

   private TextUnit(long value) {
      this.value = value;
   }

   public static final TextUnit boxImpl(long v) {
      return new TextUnit(v);
   }

   public final long unboxImpl() {
      return this.value;
   }

   /**
    * Returns the value unchanged with no check, so any long is accepted, including unknown unit
    * bits.
    */
   public static long constructorImpl(long value) {
      return value;
   }

   @Override
   public boolean equals(Object other) {
      return equalsImpl(this.unboxImpl(), other);
   }

   /**
    * Returns false for null or any object that is not a TextUnit; otherwise the two longs are
    * compared directly.
    */
   public static boolean equalsImpl(long value, Object other) {
      if (!(other instanceof TextUnit)) {
         return false;
      } else {
         long otherValue = ((TextUnit)other).unboxImpl();
         return value == otherValue;
      }
   }

   public static final boolean equalsImpl0(long p1, long p2) {
      return p1 == p2;
   }

   @Override
   public int hashCode() {
      return hashCodeImpl(this.unboxImpl());
   }

   /**
    * Long.hashCode folds the two halves together: Sp (4294967296) hashes to 1 and Em (8589934592)
    * hashes to 2.
    */
   public static int hashCodeImpl(long value) {
      return Long.hashCode(value);
   }

   @Override
   public String toString() {
      return toStringImpl(this.unboxImpl());
   }

   /**
    * Matches only the exact constants, so Sp with any low bits set, for example 4294967297, prints
    * "Invalid".
    */
   public static String toStringImpl(long value) {
      String text = "Invalid";
      if (equalsImpl0(value, Unspecified)) {
         text = "Unspecified";
      } else if (equalsImpl0(value, Sp)) {
         text = "Sp";
      } else if (equalsImpl0(value, Em)) {
         text = "Em";
      }

      return text;
   }

   public static final long getUnspecified() {
      return Unspecified;
   }

   public static final long getSp() {
      return Sp;
   }

   public static final long getEm() {
      return Em;
   }

   // The unit type is kept in the upper 32 bits: 0 = unspecified, 1 = sp, 2 = em.
   static {
      Unspecified = constructorImpl(0L);
      Sp = constructorImpl(4294967296L);
      Em = constructorImpl(8589934592L);
   }

   public static final class Companion {
      private Companion() {
      }

      public final long getUnspecified() {
         return TextUnit.Unspecified;
      }

      public final long getSp() {
         return TextUnit.Sp;
      }

      public final long getEm() {
         return TextUnit.Em;
      }
   }
}
