/*
 * Keeps the chosen city as process-wide static state alongside a draft copy: selectCity writes
 * both, setCity changes only the committed city, commitDraft copies the draft over it, and reset
 * clears both to empty.
 */
package app.filters;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FilterCity {
   public static final FilterCity instance = new FilterCity();
   private static String city = "";
   private static String draftCity = "";

   private FilterCity() {
   }

   public final void commitDraft() {
      city = draftCity;
   }

   public final String getCity() {
      return city;
   }

   /**
    * A city made only of whitespace counts as no city.
    */
   public final boolean hasCity() {
      return !StringsKt.isBlank(city);
   }

   public final void reset() {
      draftCity = "";
      city = "";
   }

   public final void setCity(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      city = value;
   }

   public final void selectCity(String pCity) {
      Intrinsics.checkNotNullParameter(pCity, "pCity");
      city = pCity;
      draftCity = pCity;
   }
}
