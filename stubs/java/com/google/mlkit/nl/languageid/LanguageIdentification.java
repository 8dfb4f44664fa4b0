// Stand-in for ML Kit's com.google.mlkit.nl.languageid.LanguageIdentification (ML Kit is not
// served): hands out language identifiers.
package com.google.mlkit.nl.languageid;

public class LanguageIdentification {
    public static LanguageIdentifier getClient(LanguageIdentificationOptions options) {
        return new LanguageIdentifier();
    }
}
