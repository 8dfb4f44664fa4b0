/*
 * Holds the single country filter option used by the country picker; its default prompt is the
 * "all_filter" localized string, checked to be non-null before it is returned.
 */
package app.filters;

import kotlin.jvm.internal.Intrinsics;

import app.profile.FilterOption;

import app.text.AppUtils;

public final class AllCountryFilter extends FilterOption.CountryOption {
   public static final AllCountryFilter instance = new AllCountryFilter();

   private AllCountryFilter() {
   }

   @Override // app.profile.FilterOption
   public String getDefaultPrompt() {
      String localize = AppUtils.localize("all_filter");
      Intrinsics.checkNotNullExpressionValue(localize, "LS(\"all_filter\")");
      return localize;
   }
}
