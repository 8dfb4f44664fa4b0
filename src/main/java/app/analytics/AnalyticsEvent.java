package app.analytics;

import java.util.Locale;

/**
 * One entry of the app's own event log: the name of a user action, such as "lobby_playnow".
 */
public class AnalyticsEvent {
    private final String name;

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    /**
     * Turns a display name into an event-name part: trimmed, lower case, words joined by "_".
     */
    public static String of(String displayName) {
        return displayName.trim().toLowerCase(Locale.ROOT).replaceAll("\\s+", "_");
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
