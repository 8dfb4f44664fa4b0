// Stand-in for ML Kit's com.google.mlkit.nl.translate.Translation (ML Kit is not served): hands out
// translators.
package com.google.mlkit.nl.translate;

public class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options);
    }
}
