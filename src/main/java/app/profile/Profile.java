/*
 * Holds one player's editable profile and converts it to and from the list of FilterOption entries
 * the edit screen shows. ProfileBuilder.fromOptions walks an option list and reads each option's
 * hint, key or index into fields, and toOptions goes the other way by writing each field back as
 * an option's first value (and, for the availability range, its second). The builder is reached
 * through the static builder field. currentFrom and currentTo are the only mutable fields; they
 * start as copies of avalFrom and avalTo and are left out of equals, hashCode and toString.
 */
package app.profile;

import app.lobby.AppTypes;
import app.text.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Profile {
    /**
     * One shared builder; it keeps no state of its own, so every caller can use this same
     * instance.
     */
    public static final ProfileBuilder builder = new ProfileBuilder(null);
    private final String about;
    private final int avalFrom;
    private final int avalTo;
    private final String city;
    private final long countryId;
    /**
     * Starts as avalFrom in the constructor and may be overwritten through setCurrentFrom;
     * currentTo works the same way with avalTo.
     */
    private int currentFrom;
    private int currentTo;
    private final short favGame;
    private final String motto;
    private final String name;
    private final short relationship;
    private final long sex;

    public static final class ProfileBuilder {
        private ProfileBuilder() {
        }

        public /* synthetic */ ProfileBuilder(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Maps both the last position in values and -1 to -1 and passes any other index through
         * unchanged, so with five values index 4 gives -1 and index 2 gives 2.
         */
        private final int clampIndex(int index, String[] values) {
            return index == values.length - 1 || index == -1 ? -1 : index;
        }

        /**
         * Options may come in any order. A field whose option is absent keeps its default: empty
         * strings, 0 for sex, country, game and relationship, and -1 for the four range indexes.
         * When a kind appears twice, the later entry wins.
         */
        public final Profile fromOptions(ArrayList<FilterOption> arrayList) {
            Intrinsics.checkNotNullParameter(arrayList, "collection");
            long sex = 0;
            String name = "";
            long countryId = sex;
            String city = name;
            String motto = city;
            String about = motto;
            short favGame = 0;
            int currentFrom = -1;
            int avalFrom = currentFrom;
            int avalTo = avalFrom;
            int currentTo = avalTo;
            short relationship = favGame;
            for (FilterOption filterOption : arrayList) {
                // Name, city, motto and about match only their singleton instances by equality,
                // while the other kinds match by class, so any SexOption or CountryOption instance
                // counts.
                if (Intrinsics.areEqual(filterOption, FilterOption.NameOption.INSTANCE)) {
                    name = filterOption.getHint();
                } else if (filterOption instanceof FilterOption.SexOption) {
                    // Mask 2 makes getDefaultIntOr fall back to 0, so this amounts to
                    // getIntOr(hint, 0).
                    sex = ProfileConfig.DefaultImpls.getDefaultIntOr(filterOption, filterOption.getHint(), 0, 2, null);
                } else if (Intrinsics.areEqual(filterOption, FilterOption.CityOption.INSTANCE)) {
                    city = filterOption.getHint();
                } else if (filterOption instanceof FilterOption.CountryOption) {
                    // The hint is used as a URL code to look up the country, and only that
                    // country's id is kept.
                    countryId = AppTypes.Country.fromUrlCode(filterOption.getHint()).getId();
                } else if (filterOption instanceof FilterOption.FavouriteGameOption) {
                    // Compares the hint with each popular game's localized name. The loop does not
                    // stop at a match, so the last matching game wins, and a hint that matches
                    // none leaves favGame at 0.
                    Iterator it = AppUtils.getPopularGames().iterator();
                    while (it.hasNext()) {
                        AppTypes.GameId gameId = (AppTypes.GameId) it.next();
                        if (Intrinsics.areEqual(AppUtils.getGameLocalizedName(gameId), filterOption.getHint())) {
                            favGame = (short) gameId.id;
                        }
                    }
                } else if (filterOption instanceof FilterOption.PtAvailableOption) {
                    // The hint gives the start of the range and the key gives the end. The aval
                    // indexes come from getIntOr and the current ones from getSortedIndex, and all
                    // four pass through clampIndex, which turns a last-position pick into -1.
                    int indexFromCollection = filterOption.getIntOr(filterOption.getHint(), -1);
                    ProfileBuilder profileBuilder = Profile.builder;
                    avalFrom = profileBuilder.clampIndex(indexFromCollection, filterOption.getValues());
                    avalTo = profileBuilder.clampIndex(filterOption.getIntOr(filterOption.getKey(), -1), filterOption.getValues());
                    currentFrom = profileBuilder.clampIndex(filterOption.getSortedIndex(filterOption.getHint(), -1), filterOption.getValues());
                    currentTo = profileBuilder.clampIndex(filterOption.getSortedIndex(filterOption.getKey(), -1), filterOption.getValues());
                } else if (filterOption instanceof FilterOption.RelationshipOption) {
                    relationship = (short) ProfileConfig.DefaultImpls.getDefaultIntOr(filterOption, filterOption.getHint(), 0, 2, null);
                } else if (Intrinsics.areEqual(filterOption, FilterOption.MottoOption.INSTANCE)) {
                    motto = filterOption.getHint();
                } else if (Intrinsics.areEqual(filterOption, FilterOption.AboutOption.INSTANCE)) {
                    about = filterOption.getHint();
                }
            }
            // The constructor copies avalFrom and avalTo into the current pair, so the setters
            // must run afterwards to keep the indexes read above.
            Profile profile = new Profile(name, city, sex, countryId, favGame, avalFrom, avalTo, relationship, motto, about);
            profile.setCurrentFrom(currentFrom);
            profile.setCurrentTo(currentTo);
            return profile;
        }
    }

    /**
     * The four strings must be non-null; otherwise Intrinsics throws before any field is set.
     */
    public Profile(String name, String city, long sex, long countryId, short favGame, int avalFrom, int avalTo, short relationship, String motto, String about) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(city, "city");
        Intrinsics.checkNotNullParameter(motto, "motto");
        Intrinsics.checkNotNullParameter(about, "about");
        this.name = name;
        this.city = city;
        this.sex = sex;
        this.countryId = countryId;
        this.favGame = favGame;
        this.avalFrom = avalFrom;
        this.avalTo = avalTo;
        this.relationship = relationship;
        this.motto = motto;
        this.about = about;
        this.currentFrom = avalFrom;
        this.currentTo = avalTo;
    }

    public final String getAbout() {
        return this.about;
    }

    public final int getAvalFrom() {
        return this.avalFrom;
    }

    public final int getCurrentFrom() {
        return this.currentFrom;
    }

    public final int getAvalTo() {
        return this.avalTo;
    }

    public final int getCurrentTo() {
        return this.currentTo;
    }

    public final String getCity() {
        return this.city;
    }

    public final long getCountryId() {
        return this.countryId;
    }

    public final short getFavGame() {
        return this.favGame;
    }

    public final String getMotto() {
        return this.motto;
    }

    public final String getName() {
        return this.name;
    }

    public final short getRelationship() {
        return this.relationship;
    }

    public final long getSex() {
        return this.sex;
    }

    public final void setCurrentFrom(int currentFrom) {
        this.currentFrom = currentFrom;
    }

    public final void setCurrentTo(int currentTo) {
        this.currentTo = currentTo;
    }

    /**
     * Produces nine options in a fixed order: name, sex, city, country, favourite game,
     * availability, relationship, motto, about. Name, city, motto and about are shared singletons,
     * so setting their first value here changes that same instance for every other holder; the
     * other five are new objects.
     */
    public final ArrayList<FilterOption> toOptions() {
        ArrayList<FilterOption> arrayList = new ArrayList<>();
        FilterOption nameOption = FilterOption.NameOption.INSTANCE;
        nameOption.setFirst(this.name);
        arrayList.add(nameOption);
        FilterOption sexOption = new FilterOption.SexOption();
        // sex is narrowed to int and turned into the option's display value.
        sexOption.setFirst(sexOption.getOption((int) this.sex));
        arrayList.add(sexOption);
        FilterOption cityOption = FilterOption.CityOption.INSTANCE;
        cityOption.setFirst(this.city);
        arrayList.add(cityOption);
        FilterOption countryOption = new FilterOption.CountryOption();
        // countryId is narrowed to int for the lookup, and the country's localized name, not its
        // URL code, becomes the displayed value.
        String localizedName = AppTypes.Country.fromId((int) this.countryId).getLocalizedName();
        Intrinsics.checkNotNullExpressionValue(localizedName, "fromValue(countryId.toInt()).countryName");
        countryOption.setFirst(localizedName);
        arrayList.add(countryOption);
        FilterOption favouriteGameOption = new FilterOption.FavouriteGameOption();
        // favGame is shown by its localized game name, the same name fromOptions matches against
        // when reading it back.
        String gameLocalizedName = AppUtils.getGameLocalizedName(AppTypes.GameId.fromId(this.favGame));
        Intrinsics.checkNotNullExpressionValue(gameLocalizedName, "getGameNamesToDisplay(En\u2026mValue(favGame.toLong()))");
        favouriteGameOption.setFirst(gameLocalizedName);
        arrayList.add(favouriteGameOption);
        FilterOption ptAvailableOption = new FilterOption.PtAvailableOption();
        // Only the available range is written, through getSortedOption; currentFrom and currentTo
        // are not carried into the options.
        ptAvailableOption.setFirst(ptAvailableOption.getSortedOption(this.avalFrom));
        ptAvailableOption.setSecond(ptAvailableOption.getSortedOption(this.avalTo));
        arrayList.add(ptAvailableOption);
        FilterOption relationshipOption = new FilterOption.RelationshipOption();
        relationshipOption.setFirst(relationshipOption.getOption(this.relationship));
        arrayList.add(relationshipOption);
        FilterOption mottoOption = FilterOption.MottoOption.INSTANCE;
        mottoOption.setFirst(this.motto);
        arrayList.add(mottoOption);
        FilterOption aboutOption = FilterOption.AboutOption.INSTANCE;
        aboutOption.setFirst(this.about);
        arrayList.add(aboutOption);
        return arrayList;
    }

    /**
     * Compares the ten constructor fields only, so two profiles that differ just in currentFrom or
     * currentTo are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Profile)) {
            return false;
        }
        Profile profile = (Profile) obj;
        if (!Intrinsics.areEqual(this.name, profile.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.city, profile.city)) {
            return false;
        }
        if (this.sex != profile.sex) {
            return false;
        }
        if (this.countryId != profile.countryId) {
            return false;
        }
        if (this.favGame != profile.favGame) {
            return false;
        }
        if (this.avalFrom != profile.avalFrom) {
            return false;
        }
        if (this.avalTo != profile.avalTo) {
            return false;
        }
        if (this.relationship != profile.relationship) {
            return false;
        }
        if (!Intrinsics.areEqual(this.motto, profile.motto)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.about, profile.about)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the same ten fields as equals, in the same order, with a multiplier of 31 and wrapping
     * int overflow. sex and countryId go through Long.hashCode, and the short fields widen to int.
     */
    @Override
    public int hashCode() {
        return (((((((((((((((((this.name.hashCode() * 31) + this.city.hashCode()) * 31) + Long.hashCode(this.sex)) * 31) + Long.hashCode(this.countryId)) * 31) + this.favGame) * 31) + this.avalFrom) * 31) + this.avalTo) * 31) + this.relationship) * 31) + this.motto.hashCode()) * 31) + this.about.hashCode();
    }

    @Override
    public String toString() {
        return "Profile(name=" + this.name + ", city=" + this.city + ", sex=" + this.sex + ", countryId=" + this.countryId + ", favGame=" + this.favGame + ", avalFrom=" + this.avalFrom + ", avalTo=" + this.avalTo + ", relationship=" + this.relationship + ", motto=" + this.motto + ", about=" + this.about + ")";
    }
}
