package app.analytics;

/**
 * Settings of the event log.
 */
public class AnalyticsConfig {
    /** How many of the latest events the log keeps. */
    public int maxEvents = 50;
    /** How many of the latest events go into a crash or error report. */
    public int reportEvents = 10;
}
