// Stand-in for ML Kit's com.google.mlkit.nl.languageid.LanguageIdentifier (ML Kit is not served).
// With no identification model it determines no language: every text is "und".
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LanguageIdentifier {
    public static final String UNDETERMINED_LANGUAGE_TAG = "und";

    LanguageIdentifier() {
    }

    public Task<String> identifyLanguage(String text) {
        return Tasks.forResult(UNDETERMINED_LANGUAGE_TAG);
    }

    public void close() {
    }
}
