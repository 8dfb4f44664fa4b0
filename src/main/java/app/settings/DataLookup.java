/*
 * Contract for finding a SettingsDatabase by its name.
 */
package app.settings;

public interface DataLookup {
    SettingsDatabase find(String name);
}
