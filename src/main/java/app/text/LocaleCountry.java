/*
 * Works out which country and language the app uses. getCountry takes a country chosen through
 * setSelectedCountry, or else one derived from the device's default language. resolveCountry then
 * reduces that country through countryByLanguage, so the result is always Poland, the United
 * Kingdom, Germany, Spain or the Czech Republic. The choice is held in a static field shared by
 * all callers.
 */
package app.text;

import app.lobby.AppTypes;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.Locale;

public final class LocaleCountry {
    public static final LocaleCountry INSTANCE = new LocaleCountry();

    private static final HashMap<String, AppTypes.Country> countryByLanguage = MapsKt.hashMapOf(TuplesKt.to("pl", AppTypes.Country.POLAND), TuplesKt.to("en", AppTypes.Country.UNITED_KINGDOM), TuplesKt.to("de", AppTypes.Country.GERMANY), TuplesKt.to("es", AppTypes.Country.SPAIN), TuplesKt.to("cs", AppTypes.Country.CZECH_REPUBLIC));
    /**
     * NONE means nothing has been chosen, and setting NONE clears an earlier choice.
     */
    private static AppTypes.Country selectedCountry = AppTypes.Country.NONE;

    private LocaleCountry() {
    }

    private final AppTypes.Country detectCountry() {
        AppTypes.Country fromLanguageCode = AppTypes.Country.fromLanguageCode(Locale.getDefault().getLanguage());
        Intrinsics.checkNotNullExpressionValue(fromLanguageCode, "fromValue(Locale.getDefault().language)");
        return fromLanguageCode;
    }

    public final String getLocaleTag() {
        // Locale.toString joins language and country with an underscore, e.g. "en_US".
        String locale = Locale.getDefault().toString();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault().toString()");
        return locale;
    }

    public final AppTypes.Country getCountry() {
        return hasSelectedCountry() ? resolveCountry(selectedCountry) : resolveCountry(detectCountry());
    }

    public final int getCountryCode() {
        return getCountry().getId();
    }

    public final String getLanguageIso() {
        String langIso = getCountry().getLanguageKey();
        Intrinsics.checkNotNullExpressionValue(langIso, "getLanguage().langIso");
        return langIso;
    }

    public final String getCountryPrefix() {
        // Only a country whose id is 616 yields "616"; any other yields an empty string.
        return getCountryCode() == 616L ? "616" : "";
    }

    /**
     * Returns the map itself, so changing it alters how every country resolves.
     */
    public final HashMap<String, AppTypes.Country> getCountryByLanguage() {
        return countryByLanguage;
    }

    public final AppTypes.Country resolveCountry(AppTypes.Country pCountry) {
        Intrinsics.checkNotNullParameter(pCountry, "pCountry");
        return resolveCountryOrDefault(pCountry, AppTypes.Country.UNITED_KINGDOM);
    }

    public final AppTypes.Country resolveCountryOrDefault(AppTypes.Country pCountry, AppTypes.Country pDefault) {
        Intrinsics.checkNotNullParameter(pCountry, "pCountry");
        Intrinsics.checkNotNullParameter(pDefault, "pDefault");
        HashMap<String, AppTypes.Country> hashMap = countryByLanguage;
        // Looks up by the country's language key, not by the country itself. A country keyed "es"
        // resolves to SPAIN, and any key outside the five returns pDefault.
        AppTypes.Country country = hashMap.get(pCountry.getLanguageKey());
        return country == null ? pDefault : country;
    }

    public final boolean isSupportedCountry(AppTypes.Country pCountry) {
        Intrinsics.checkNotNullParameter(pCountry, "pCountry");
        // Fourteen countries count as supported. This list is separate from the map that
        // getCountry resolves through.
        switch (pCountry) {
            case REST_OF_THE_WORLD:
            case UNITED_KINGDOM:
            case UNITED_STATES:
            case GERMANY:
            case POLAND:
            case SPAIN:
            case AUSTRALIA:
            case AUSTRIA:
            case IRELAND:
            case CHILE:
            case COLOMBIA:
            case MEXICO:
            case ARGENTINA:
            case CZECH_REPUBLIC:
                return true;
            default:
                return false;
        }
    }

    public final boolean hasSelectedCountry() {
        return selectedCountry != AppTypes.Country.NONE;
    }

    public final void setSelectedCountry(AppTypes.Country pCountry) {
        Intrinsics.checkNotNullParameter(pCountry, "pCountry");
        selectedCountry = pCountry;
    }
}
