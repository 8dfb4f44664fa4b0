/*
 * Single shared clock helper reached through FlagSet. Besides wall-clock reads, it keeps an
 * elapsed clock equal to elapsedBase plus the wall time since startMillis. resetStart and
 * setElapsedBase set those two static values, and the hour and minute offset helpers build on the
 * elapsed clock. TimeValidator copies both values when it is built.
 */
package app.text;

import java.util.Calendar;
import java.util.Date;

public final class FeatureFlags {
    /**
     * Stays 0 until resetStart runs; before that, elapsedMillis returns elapsedBase plus the whole
     * epoch time.
     */
    private static long startMillis;
    private static long elapsedBase;

    public static final FeatureFlags FlagSet;

    public final Calendar getStartCalendar() {
        long millis = this.nowMillis();
        Date date = new Date(millis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public final Calendar getElapsedCalendar() {
        long millis = this.elapsedMillis();
        Date date = new Date(millis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public final long nowMillis() {
        return System.currentTimeMillis();
    }

    public final long nowSeconds() {
        return this.nowMillis() / 1000;
    }

    public final long elapsedMillis() {
        // With base 5000, start 1000000 and now 1003000, this gives 8000.
        return elapsedBase + (this.nowMillis() - startMillis);
    }

    public final long elapsedSeconds() {
        return this.elapsedMillis() / 1000;
    }

    /**
     * month is 1-based, and any value of 0 or less counts as January. Hour, minute and second come
     * from the current time, since only the date fields are set; the result is epoch seconds
     * narrowed to int.
     */
    public final int dateToSeconds(int year, int month, int day) {
        int n;
        Calendar calendar = Calendar.getInstance();
        if (month > 0) {
            n = month - 1;
        } else {
            n = 0;
        }
        calendar.set(year, n, day);
        return (int) (calendar.getTimeInMillis() /1000);
    }

    public final long hoursFromNowMillis(int hours) {
        Calendar calendar = this.getElapsedCalendar();
        // 10 is Calendar.HOUR, so the hours are added to the elapsed clock, not to the wall clock.
        calendar.add(10, hours);
        return calendar.getTimeInMillis();
    }

    public final long minutesFromNowMillis(int minutes) {
        Calendar calendar = this.getElapsedCalendar();
        // 12 is Calendar.MINUTE.
        calendar.add(12, minutes);
        return calendar.getTimeInMillis();
    }

    public final long minutesFromStart(int minutes) {
        // getStartCalendar reads the current wall-clock time, not startMillis, so this returns now
        // plus the given minutes.
        Calendar calendar = this.getStartCalendar();
        calendar.add(12, minutes);
        return calendar.getTimeInMillis();
    }

    public final long getStartMillis() {
        return startMillis;
    }

    public final long getElapsedBase() {
        return elapsedBase;
    }

    public final boolean isAfterElapsed(long millis) {
        // True when millis is later than the current elapsed clock value.
        return millis > this.elapsedMillis();
    }

    public final void resetStart() {
        startMillis = System.currentTimeMillis();
    }

    public final void setElapsedBase(long value) {
        elapsedBase = value;
    }


    private FeatureFlags() {
    }

    static {
        FlagSet = (FeatureFlags) (new FeatureFlags());
    }
}
