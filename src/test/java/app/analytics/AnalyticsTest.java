package app.analytics;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The app's own event log keeps the latest events and hands the newest ones to crash reports. */
public class AnalyticsTest {
    @Test
    public void keepsTheLatestEventsAndReportsTheNewest() {
        AnalyticsConfig config = new AnalyticsConfig();
        config.maxEvents = 3;
        config.reportEvents = 2;
        Analytics.init(null, config);
        Analytics.track(new TrackEvent("lobby_bar_bank"));
        Analytics.logEvent("link_service_site");
        Analytics.log(new AnalyticsEvent2("bank_safe"));
        Analytics.trackAction("chat_status_set_status");

        assertEquals(3, Analytics.getEvents().size());
        assertEquals("link_service_site", Analytics.getEvents().get(0).getName());
        assertEquals("~events:bank_safe,chat_status_set_status", Analytics.getExtras());
        assertEquals("for_friends", AnalyticsEvent.of(" For  Friends"));
    }
}
