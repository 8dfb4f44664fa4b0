package app.analytics;

/**
 * A screen-view entry of the event log: the screen or tab that was opened, such as "bank_safe".
 */
public class AnalyticsEvent2 extends AnalyticsEvent {
    public AnalyticsEvent2(String screenName) {
        super(screenName);
    }
}
