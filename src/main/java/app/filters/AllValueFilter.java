/*
 * Singleton relationship filter option backing the value picker; its default prompt reuses the
 * same "all_filter" localized string as the other singleton filter options beside it.
 */
package app.filters;

import kotlin.jvm.internal.Intrinsics;

import app.profile.FilterOption;

import app.text.AppUtils;

public final class AllValueFilter extends FilterOption.RelationshipOption {
   public static final AllValueFilter instance = new AllValueFilter();

   private AllValueFilter() {
   }

   @Override // app.profile.FilterOption
   public String getDefaultPrompt() {
      String localize = AppUtils.localize("all_filter");
      Intrinsics.checkNotNullExpressionValue(localize, "LS(\"all_filter\")");
      return localize;
   }
}
