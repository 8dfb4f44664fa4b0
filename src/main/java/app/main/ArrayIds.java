package app.main;

/**
 * Array resource ids.
 */
public final class ArrayIds {
    /**
     * Each item must have the form "languageCode,countryIso"; getLanguageCode relies on this
     * format.
     */
    public static final int statusItemsArray = 0x7F030000;
}
