// Stand-in for ML Kit's com.google.mlkit.nl.translate.TranslateLanguage (ML Kit is not served): the
// language codes a translator accepts.
package com.google.mlkit.nl.translate;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class TranslateLanguage {
    private static final List<String> LANGUAGES = Collections.unmodifiableList(Arrays.asList(
            "af", "ar", "be", "bg", "bn", "ca", "cs", "cy", "da", "de", "el", "en", "eo", "es", "et", "fa", "fi",
            "fr", "ga", "gl", "gu", "he", "hi", "hr", "ht", "hu", "id", "is", "it", "ja", "ka", "kn", "ko", "lt",
            "lv", "mk", "mr", "ms", "mt", "nl", "no", "pl", "pt", "ro", "ru", "sk", "sl", "sq", "sv", "sw", "ta",
            "te", "th", "tl", "tr", "uk", "ur", "vi", "zh"));

    public static List<String> getAllLanguages() {
        return LANGUAGES;
    }

    /**
     * The language part of the tag when it is a known language, else null.
     */
    public static String fromLanguageTag(String languageTag) {
        if (languageTag == null) {
            return null;
        }
        String language = languageTag.split("[-_]")[0].toLowerCase();
        return LANGUAGES.contains(language) ? language : null;
    }
}
