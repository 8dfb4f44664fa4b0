/*
 * Singleton favourite-game filter option behind the lobby picker; getDefaultPrompt returns the
 * localized "all_filter" text and throws instead of returning a null lookup result.
 */
package app.filters;

import kotlin.jvm.internal.Intrinsics;

import app.profile.FilterOption;

import app.text.AppUtils;

public final class AllLobbyFilter extends FilterOption.FavouriteGameOption {
   public static final AllLobbyFilter instance = new AllLobbyFilter();

   private AllLobbyFilter() {
   }

   @Override // app.profile.FilterOption
   public String getDefaultPrompt() {
      String localize = AppUtils.localize("all_filter");
      Intrinsics.checkNotNullExpressionValue(localize, "LS(\"all_filter\")");
      return localize;
   }
}
