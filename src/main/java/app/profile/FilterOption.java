/*
 * Describes the profile fields that can be filtered or edited, as one abstract base with nine
 * nested subclasses: four single instances for free-text fields (name, city, motto, about) and
 * five plain subclasses for choice fields (sex, country, favourite game, availability hours,
 * relationship). Almost every method picks its behaviour by testing which subclass or singleton it
 * runs on rather than by overriding. Two mutable strings, set through setFirst and setSecond, hold
 * the current selection and feed the hint, key, icon and display text. Choice lists are rebuilt
 * from localized strings on every getValues call, and the index helpers read from that list.
 */
package app.profile;

import richtext.spans.NotificationFormatter;
import app.lobby.AppTypes;
import app.text.LocaleCountry;
import app.text.AppUtils;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class FilterOption implements ProfileConfig {
  /**
   * Current selection text, returned as the hint; getIconPath matches it against option names, and
   * getDisplayText shows it. Empty means nothing chosen.
   */
  private String first = "";
  /**
   * Returned as the key; for the availability option it is the second end of the range built in
   * getDisplayText.
   */
  private String second = "";

  /**
   * Private, so only the nested classes can extend the base, and each final text class can only
   * ever have its single INSTANCE.
   */
  private FilterOption() {
  }

  @Override
  public int getMaxLength() {
    return longestOption().length();
  }

  /**
   * Keeps the first value of greatest length, because only a strictly longer string replaces it;
   * values[0] is read before the loop, so the list must hold at least one entry.
   */
  private final String longestOption() {
    String[] values = getValues();
    String longest = values[0];
    for (String s : values) {
      if (s.length() > longest.length()) {
        longest = s;
      }
    }
    return longest;
  }

  @Override
  public String getKey() {
    return second;
  }

  @Override
  public String getLabel() {
    // The four text-field singletons match no branch and get an empty label.
    if (this instanceof SexOption) {
      return AppUtils.localize("sex");
    } else if (this instanceof CountryOption) {
      return AppUtils.localize("country_");
    } else if (this instanceof FavouriteGameOption) {
      return AppUtils.localize("favourite_game");
    } else if (this instanceof PtAvailableOption) {
      return AppUtils.localize("pt_available");
    } else if (this instanceof RelationshipOption) {
      return AppUtils.localize("relationship");
    } else {
      return "";
    }
  }

  @Override
  public String getHint() {
    return first;
  }

  @Override
  public String[] getValues() {
    if (this instanceof SexOption) {
      return new String[]{getDefaultPrompt(), AppUtils.localize("male"), AppUtils.localize("female")};
    } else if (this instanceof CountryOption) {
      // Builds the country list in display order: NONE and REST_OF_THE_WORLD are pulled out, the
      // device's own country is found by comparing ids with LocaleCountry's code and pulled out,
      // and the remainder is sorted by localized name.
      AppTypes.Country[] countries = AppTypes.Country.values();
      List<AppTypes.Country> list = ArraysKt.toMutableList(countries);
      list.remove(AppTypes.Country.NONE);
      AppTypes.Country restOfTheWorld = null;
      for (AppTypes.Country country : list) {
        if (country == AppTypes.Country.REST_OF_THE_WORLD) {
          restOfTheWorld = country;
          break;
        }
      }
      list.remove(restOfTheWorld);
      AppTypes.Country local = null;
      for (AppTypes.Country country : list) {
        if (country.getId() == LocaleCountry.INSTANCE.getCountryCode()) {
          local = country;
          break;
        }
      }
      list.remove(local);
      // A Collator for the current language and country codes sorts names by that language's rules
      // rather than by raw char values.
      Collator langCollator = Collator.getInstance(new Locale(LocaleCountry.INSTANCE.getCountry().getLanguageKey(), LocaleCountry.INSTANCE.getCountry().getLanguageCode()));
      CollectionsKt.sortWith(list, new LabelComparator(langCollator));
      // prompt first, then the local country, the sorted rest, and "rest of the world" last
      list.add(0, AppTypes.Country.NONE);
      list.add(1, local);
      list.add(list.size(), restOfTheWorld);

      // Slot 0 holds NONE only as a placeholder; its text becomes the default prompt.
      String[] values = new String[list.size()];
      for (int i = 0; i < values.length; i++) {
        values[i] = i == 0 ? getDefaultPrompt() : list.get(i).getLocalizedName();
      }
      return values;
    } else if (this instanceof FavouriteGameOption) {
      ArrayList<AppTypes.GameId> gameIdsToDisplay = AppUtils.getFeaturedGames();
      // One extra slot for the prompt, so entry i maps to featured game i - 1; three featured
      // games give a four-entry array.
      String[] values = new String[gameIdsToDisplay.size() + 1];
      for (int i = 0; i < values.length; i++) {
        values[i] = i == 0 ? getDefaultPrompt() : AppUtils.getGameLocalizedName(gameIdsToDisplay.get(i - 1));
      }
      return values;
    } else if (this instanceof PtAvailableOption) {
      return AppUtils.getHourLabels();
    } else if (this instanceof RelationshipOption) {
      // Fixed at twelve entries: the prompt at index 0, then the localized keys profile_rel_1
      // through profile_rel_11.
      String[] labels = new String[12];
      for (int i = 0; i < labels.length; i++) {
        labels[i] = i == 0 ? getDefaultPrompt() : AppUtils.localize("profile_rel_" + i);
      }
      return labels;
    } else {
      return new String[]{};
    }
  }

  /**
   * Out-of-range indexes, including negatives, give an empty string instead of throwing.
   */
  public final String getOption(int selectedIndex) {
    return selectedIndex >= 0 && selectedIndex < getValues().length ? getValues()[selectedIndex] : "";
  }

  public final String getSortedOption(int selectedIndex) {
    // The bound is checked against getValues, which has the same length as the sorted list because
    // sorting only moves an entry.
    return selectedIndex >= 0 && selectedIndex < getValues().length ? getSortedOptions()[selectedIndex] : "";
  }

  /**
   * Unknown options return defaultIndex; otherwise the index is taken in sorted order, so for
   * values ["a","--","b"] option "b" gives 1 here but 2 from getIntOr.
   */
  public final int getSortedIndex(String option, int defaultIndex) {
    if (!ArraysKt.contains(getValues(), option)) {
      return defaultIndex;
    }
    String[] strings = getSortedOptions();
    return ArraysKt.indexOf(strings, option);
  }

  // Same values, with the "--" entry moved to the end.
  private String[] getSortedOptions() {
    String[] values = getValues();
    String[] strings = Arrays.copyOf(values, values.length);
    List<String> list = ArraysKt.toMutableList(strings);
    // Only the first "--" is moved, so ["a","--","b"] becomes ["a","b","--"]; a list without it
    // comes back as an unchanged copy.
    if (list.contains("--")) {
      list.remove(list.indexOf("--"));
      list.add("--");
    }
    return list.toArray(new String[0]);
  }

  @Override
  public int getIntOr(String option, int defaultValue) {
    // Returns the position in unsorted getValues order, or defaultValue when the option is absent.
    if (!ArraysKt.contains(getValues(), option)) {
      return defaultValue;
    }
    return ArraysKt.indexOf(getValues(), option);
  }

  public final String getIconPath() {
    // Every icon lookup keys off first, the chosen text; with nothing chosen there is no icon.
    if (Intrinsics.areEqual(first, "")) {
      return "";
    }

    if (this instanceof SexOption) {
      // Compares first against the localized words, so text in another language matches neither
      // and falls through to the empty path.
      if (Intrinsics.areEqual(first, AppUtils.localize("female"))) {
        return "images/pt_woman_icon.png";
      } else if (Intrinsics.areEqual(first, AppUtils.localize("male"))) {
        return "images/pt_man_icon.png";
      }
    } else if (this instanceof CountryOption) {
      // first is parsed as a URL country code; an id of zero or below gives no flag, while id 12
      // gives images/flag_12.png.
      int id = AppTypes.Country.fromUrlCode(first).getId();
      return id > 0 ? "images/flag_" + id + ".png" : "";
    } else if (this instanceof FavouriteGameOption) {
      // Maps the localized name back to a game id by scanning the featured games; a name not among
      // them gives an empty path.
      Iterable<AppTypes.GameId> gameIdsToDisplay = AppUtils.getFeaturedGames();
      AppTypes.GameId id = null;
      for (AppTypes.GameId gameId : gameIdsToDisplay) {
        if (Intrinsics.areEqual(AppUtils.getGameLocalizedName(gameId), first)) {
          id = gameId;
          break;
        }
      }
      return id == null ? "" : AssetManager.getInstance().getGameLogoPath(id);
    }
    return "";
  }

  public final String getDisplayText() {
    // With both parts empty, choice options show the default prompt through getEnterPrompt, and
    // the four text options show nothing.
    if (first.isEmpty() && second.isEmpty()) {
      return isTextInput() ? getEnterPrompt() : "";
    } else {
      if (this instanceof PtAvailableOption) {
        // Both ends "--" counts as unset; otherwise a missing end shows as "--", so first "10"
        // with an empty second gives "10 - --".
        if (Intrinsics.areEqual(second, "--") && Intrinsics.areEqual(first, "--")) {
          return getEnterPrompt();
        } else {
          String prefix = first.isEmpty() ? "--" : first;
          String suffix = second.isEmpty() ? "--" : second;
          return prefix + " - " + suffix;
        }
      } else {
        // Other options show only first, with HTML special characters escaped by the formatter.
        return NotificationFormatter.formatter.escapeHtml(first);
      }
    }
  }

  public void setFirst(String value) {
    this.first = value;
  }

  public void setSecond(String value) {
    this.second = value;
  }

  public String getDefaultPrompt() {
    return AppUtils.localize("choose_filter");
  }

  public final String getEnterPrompt() {
    // No class here overrides equals, so these checks are identity tests against each single
    // INSTANCE.
    if (Intrinsics.areEqual(this, NameOption.INSTANCE) || Intrinsics.areEqual(this, CityOption.INSTANCE) || Intrinsics.areEqual(this, MottoOption.INSTANCE) || Intrinsics.areEqual(this, AboutOption.INSTANCE)) {
      return AppUtils.localize("enter_filter");
    } else {
      return getDefaultPrompt();
    }
  }

  public final String getLabel2() {
    if (Intrinsics.areEqual(this, NameOption.INSTANCE)) {
      return AppUtils.localize("name:");
    } else if (this instanceof SexOption) {
      return AppUtils.localize("sex:");
    } else if (Intrinsics.areEqual(this, CityOption.INSTANCE)) {
      return AppUtils.localize("city:");
    } else if (this instanceof CountryOption) {
      return AppUtils.localize("country:");
    } else if (this instanceof FavouriteGameOption) {
      return AppUtils.localize("favourite_game:");
    } else if (this instanceof PtAvailableOption) {
      return AppUtils.localize("pt_available:");
    } else if (this instanceof RelationshipOption) {
      return AppUtils.localize("relationship:");
    } else if (Intrinsics.areEqual(this, MottoOption.INSTANCE)) {
      return AppUtils.localize("motto:");
    } else if (Intrinsics.areEqual(this, AboutOption.INSTANCE)) {
      return AppUtils.localize("about:");
    } else {
      // Reached only by a subclass that matches none of the nine branches above.
      throw new NoWhenBranchMatchedException();
    }
  }

  /**
   * Only the four text options have a character limit; choice options return null, so callers must
   * handle a missing limit.
   */
  public final Integer getLimit() {
    if (Intrinsics.areEqual(this, NameOption.INSTANCE) || (Intrinsics.areEqual(this, CityOption.INSTANCE))) {
      return 16;
    } else if (Intrinsics.areEqual(this, MottoOption.INSTANCE)) {
      return 48;
    } else if (Intrinsics.areEqual(this, AboutOption.INSTANCE)) {
      return 64;
    } else {
      return null;
    }
  }

  /**
   * True for choice options and false for the four text options; getDisplayText uses it to decide
   * whether an empty selection shows a prompt.
   */
  public final boolean isTextInput() {
    return !((Intrinsics.areEqual(this, NameOption.INSTANCE) || Intrinsics.areEqual(this, CityOption.INSTANCE) || Intrinsics.areEqual(this, MottoOption.INSTANCE) || Intrinsics.areEqual(this, AboutOption.INSTANCE)));
  }

  public final boolean isShortText() {
    return !(Intrinsics.areEqual(this, MottoOption.INSTANCE) || Intrinsics.areEqual(this, AboutOption.INSTANCE));
  }

  @Override
  public LineMode getLineMode() {
    // Only the availability option is two-part, matching the from/to range built in
    // getDisplayText.
    return this instanceof PtAvailableOption ? LineMode.DOUBLE : LineMode.SINGLE;
  }

  @Override
  public String[] getChoices() {
    return this instanceof PtAvailableOption ? AppUtils.getHourLabels() : new String[]{};
  }

  public final boolean isDefault() {
    // Availability is default when its text equals the default prompt, which getDisplayText gives
    // when both ends are empty or both are "--"; other options are default while showing their
    // prompt or only whitespace.
    return this instanceof PtAvailableOption ? Intrinsics.areEqual(getDisplayText(), getDefaultPrompt()) : Intrinsics.areEqual(getDisplayText(), getEnterPrompt()) || StringsKt.isBlank(getDisplayText());
  }

  /**
   * Text-option classes are final with private constructors, so INSTANCE is the only object of
   * each.
   */
  public static final class NameOption extends FilterOption {
    public static final NameOption INSTANCE = new NameOption();

    private NameOption() {
    }
  }

  /**
   * Choice-option classes carry no state of their own; all their behaviour comes from the
   * instanceof branches in the base class.
   */
  public static class SexOption extends FilterOption {
  }

  public static final class CityOption extends FilterOption {
    public static final CityOption INSTANCE = new CityOption();

    private CityOption() {
    }
  }

  public static class CountryOption extends FilterOption {

  }

  public static class FavouriteGameOption extends FilterOption {
  }

  public static class PtAvailableOption extends FilterOption {
  }

  public static class RelationshipOption extends FilterOption {
  }

  public static final class MottoOption extends FilterOption {
    public static final MottoOption INSTANCE = new MottoOption();

    private MottoOption() {
    }
  }

  public static final class AboutOption extends FilterOption {
    public static final AboutOption INSTANCE = new AboutOption();

    private AboutOption() {
    }
  }
}
