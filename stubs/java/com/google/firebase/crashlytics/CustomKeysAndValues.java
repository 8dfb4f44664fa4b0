// Stand-in for Firebase Crashlytics' com.google.firebase.crashlytics.CustomKeysAndValues (not
// served here): the keys and values built for a crash report.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public final class CustomKeysAndValues {
    private final Map<String, String> keysAndValues;

    private CustomKeysAndValues(Map<String, String> keysAndValues) {
        this.keysAndValues = keysAndValues;
    }

    public static class Builder {
        private final Map<String, String> keysAndValues = new HashMap<>();

        public Builder putString(String key, String value) {
            keysAndValues.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(new HashMap<>(keysAndValues));
        }
    }
}
