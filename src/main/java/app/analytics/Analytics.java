package app.analytics;

import android.content.Context;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The app's own event log. Each event (a user action or an opened screen) is kept in memory,
 * the latest AnalyticsConfig.maxEvents of them; nothing is sent anywhere. The latest events are
 * added to crash and error reports through getExtras.
 */
public final class Analytics {
    private static final ArrayDeque<AnalyticsEvent> events = new ArrayDeque<>();
    private static AnalyticsConfig config = new AnalyticsConfig();

    private Analytics() {
    }

    public static synchronized void init(Context appContext, AnalyticsConfig analyticsConfig) {
        config = analyticsConfig;
        while (events.size() > config.maxEvents) {
            events.removeFirst();
        }
    }

    /** Records one event, dropping the oldest once the log is full. */
    public static synchronized void track(AnalyticsEvent event) {
        events.addLast(event);
        while (events.size() > config.maxEvents) {
            events.removeFirst();
        }
    }

    private static void track(String name) {
        track(new AnalyticsEvent(name));
    }

    public static void trackEvent(AnalyticsEvent event) {
        track(event);
    }

    public static void trackEvent(String name) {
        track(name);
    }

    public static void trackAction(String name) {
        track(name);
    }

    public static void logEvent(AnalyticsEvent event) {
        track(event);
    }

    public static void logEvent(String name) {
        track(name);
    }

    public static void logEventName(String name) {
        track(name);
    }

    public static void logEventObject(AnalyticsEvent event) {
        track(event);
    }

    public static void logAction(String name) {
        track(name);
    }

    public static void log(AnalyticsEvent event) {
        track(event);
    }

    public static void send(AnalyticsEvent event) {
        track(event);
    }

    /** The recorded events, oldest first. */
    public static synchronized List<AnalyticsEvent> getEvents() {
        return new ArrayList<>(events);
    }

    /**
     * The names of the latest AnalyticsConfig.reportEvents events as a report field,
     * "~events:a,b,c", or an empty string when nothing has been recorded.
     */
    public static synchronized String getExtras() {
        if (events.isEmpty()) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        int skip = Math.max(0, events.size() - config.reportEvents);
        final Iterator<AnalyticsEvent> it = events.iterator();
        while (it.hasNext()) {
            final AnalyticsEvent event = it.next();
            if (skip-- > 0) {
                continue;
            }
            sb.append(sb.length() == 0 ? "~events:" : ",").append(event.getName());
        }
        return sb.toString();
    }
}
