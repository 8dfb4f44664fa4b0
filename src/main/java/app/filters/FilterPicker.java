/*
 * Binds each filter picker to one shared filter option and moves values between them. Every nested
 * picker returns a singleton option, so all code using a given picker reads and writes the same
 * state. loadValues snapshots the option's hint and key into two private fields, and applyValues
 * writes that snapshot back through setFirst and setSecond. The typed getters decode the option's
 * current values into ages, a country, a gender, a game or a short.
 */
package app.filters;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.lobby.AppTypes;

import app.profile.FilterOption;

import app.text.AppUtils;

public abstract class FilterPicker {
   /**
    * Snapshot filled only by loadValues and read only by applyValues; the two setters below bypass
    * it and write straight to the option.
    */
   private String primaryValue = "";
   private String secondaryValue = "";

   private FilterPicker() {
   }

   public abstract FilterOption getProfileFilter();

   public final void applyValues() {
      this.getProfileFilter().setFirst(this.primaryValue);
      this.getProfileFilter().setSecond(this.secondaryValue);
   }

   public final boolean hasValue() {
      return !this.getProfileFilter().isDefault();
   }

   /**
    * Clears the snapshot first so a later applyValues writes empty strings, then empties both
    * option fields directly.
    */
   public final void reset() {
      this.primaryValue = "";
      this.secondaryValue = "";
      this.setPrimaryValue("");
      this.setSecondaryValue("");
   }

   public final void setPrimaryValue(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      this.getProfileFilter().setFirst(value);
   }

   public final void setSecondaryValue(String value) {
      Intrinsics.checkNotNullParameter(value, "value");
      this.getProfileFilter().setSecond(value);
   }

   public final void loadValues() {
      this.primaryValue = this.getProfileFilter().getHint();
      this.secondaryValue = this.getProfileFilter().getKey();
   }

   /**
    * Nested pickers call this with null; the marker is ignored and only routes to the private
    * no-argument constructor.
    */
   public FilterPicker(DefaultConstructorMarker marker) {
      this();
   }

   public static final class AgeRangeFilter extends FilterPicker {
      public static final AgeRangeFilter instance = new AgeRangeFilter();

      private AgeRangeFilter() {
         super(null);
      }

      @Override // app.filters.FilterPicker
      public FilterOption getProfileFilter() {
         return AllAgeFilter.instance;
      }

      public final int getMaxAge() {
         // Max age comes from the option's key and min age below from its hint, each turned into
         // an index by getSortedIndex with -1 as its second argument.
         return this.getProfileFilter().getSortedIndex(this.getProfileFilter().getKey(), -1);
      }

      public final int getMinAge() {
         return this.getProfileFilter().getSortedIndex(this.getProfileFilter().getHint(), -1);
      }
   }

   public static final class CountryFilter extends FilterPicker {
      public static final CountryFilter instance = new CountryFilter();

      private CountryFilter() {
         super(null);
      }

      public final AppTypes.Country getCountry() {
         // The hint is treated as a URL country code; if fromUrlCode yields null the check throws
         // instead of returning.
         AppTypes.Country country = AppTypes.Country.fromUrlCode(this.getProfileFilter().getHint());
         Intrinsics.checkNotNullExpressionValue(country, "fromCountryName(getProfi…getPrimaryDisplayValue())");
         return country;
      }

      @Override // app.filters.FilterPicker
      public FilterOption getProfileFilter() {
         return AllCountryFilter.instance;
      }
   }

   public static final class GenderFilter extends FilterPicker {
      public static final GenderFilter instance = new GenderFilter();

      private GenderFilter() {
         super(null);
      }

      public final AppTypes.Gender getGender() {
         String value = this.getProfileFilter().getHint();
         AppTypes.Gender gender;
         // The selection is matched as display text, so the result depends on the current locale;
         // any hint equal to neither localized string gives NONE.
         if (Intrinsics.areEqual(value, AppUtils.localize("male"))) {
            gender = AppTypes.Gender.MALE;
         } else if (Intrinsics.areEqual(value, AppUtils.localize("female"))) {
            gender = AppTypes.Gender.FEMALE;
         } else {
            gender = AppTypes.Gender.NONE;
         }

         return gender;
      }

      @Override // app.filters.FilterPicker
      public FilterOption getProfileFilter() {
         return AllGenderFilter.instance;
      }
   }

   public static final class LobbyFilter extends FilterPicker {
      public static final LobbyFilter instance = new LobbyFilter();

      private LobbyFilter() {
         super(null);
      }

      public final AppTypes.GameId getLobby() {
         // LOBBY is returned when no featured game's localized name equals the hint.
         AppTypes.GameId lobby = AppTypes.GameId.LOBBY;
         Iterable<AppTypes.GameId> gameIds = AppUtils.getFeaturedGames();
         Intrinsics.checkNotNullExpressionValue(gameIds, "getGameIdsToDisplay()");

         // the last game whose localized name matches the selected value wins
         for (AppTypes.GameId id : gameIds) {
            // instance and this are the same singleton here, so either reads the same option.
            if (Intrinsics.areEqual(AppUtils.getGameLocalizedName(id), instance.getProfileFilter().getHint())) {
               Intrinsics.checkNotNullExpressionValue(id, "id");
               lobby = id;
            }
         }

         return lobby;
      }

      @Override // app.filters.FilterPicker
      public FilterOption getProfileFilter() {
         return AllLobbyFilter.instance;
      }
   }

   public static final class ValueFilter extends FilterPicker {
      public static final ValueFilter instance = new ValueFilter();

      private ValueFilter() {
         super(null);
      }

      public final short getValue() {
         // getIntOr reads the hint with 0 as its second argument; the cast keeps only the low 16
         // bits, so 70000 would become 4464.
         return (short)this.getProfileFilter().getIntOr(this.getProfileFilter().getHint(), 0);
      }

      @Override // app.filters.FilterPicker
      public FilterOption getProfileFilter() {
         return AllValueFilter.instance;
      }
   }
}
