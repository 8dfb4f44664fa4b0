/*
 * Singleton picker for a tournament start date: it offers the days from the current elapsed
 * calendar up to three days later as "dd.MM" strings, and turns the picked day plus an hour and
 * minute into epoch milliseconds. getOptions refills the shared calendars list in the same order
 * as the strings it returns, and getTimestamp picks from that list by the selected value's
 * position. getOptions must therefore run before getTimestamp. When no value is stored yet,
 * getValue computes a default date and stores it.
 */
package app.currency;

import app.profile.ProfileConfig;
import app.text.FeatureFlags;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public final class DatePicker extends TournamentPicker {
    public static final DatePicker instance = new DatePicker();
    /**
     * Refilled on every getOptions call, so the entries line up with the option indices.
     */
    private static final ArrayList<Calendar> calendars = new ArrayList<>();

    /**
     * Default date. One calendar is moved one hour ahead; if its hour of day is lower than the
     * current hour, the extra hour crossed midnight and the start calendar moves to the next day.
     * Example: at 23:30 the shifted hour is 0, which is below 23, so tomorrow is returned; at
     * 14:30 the shifted hour is 15, which is not below 14, so today is returned.
     */
    private final String getCurrentDate() {
        Calendar calendar = FeatureFlags.FlagSet.getElapsedCalendar();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        Calendar startCalendar = FeatureFlags.FlagSet.getElapsedCalendar();
        // MONTH is 0-based, hence the +1.
        if (calendar.get(Calendar.HOUR_OF_DAY) < startCalendar.get(Calendar.HOUR_OF_DAY)) {
            startCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Day then month, each padded to two digits, so the fifth of March gives "05.03".
        String format = String.format("%02d.%02d", Arrays.copyOf(new Object[]{Integer.valueOf(startCalendar.get(Calendar.DAY_OF_MONTH)), Integer.valueOf(startCalendar.get(Calendar.MONTH) + 1)}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return format;
    }

    private DatePicker() {
        super((DefaultConstructorMarker) null);
    }

    // Lists the next three days and records their calendars for getTimestamp
    @Override // app.currency.TournamentPicker
    public String[] getOptions() {
        Calendar calendar = FeatureFlags.FlagSet.getElapsedCalendar();
        calendar.add(Calendar.DAY_OF_MONTH, 3);
        Calendar startCalendar = FeatureFlags.FlagSet.getElapsedCalendar();
        ArrayList<Date> dates = new ArrayList<>();
        // Adds one date per day, starting now, while it is still before the point three days
        // ahead. If both calendars read the same moment, this yields three entries.
        while (startCalendar.before(calendar)) {
            dates.add(startCalendar.getTime());
            startCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        String[] ret = new String[dates.size()];
        // Cleared before refilling so that, after the loop, calendars.get(i) is the day shown as
        // ret[i].
        calendars.clear();
        int i = 0;
        int length = ret.length;
        while (i < length) {
            Calendar c = Calendar.getInstance();
            c.setTime(dates.get(i));
            calendars.add(c);
            // Uses the same "dd.MM" format as getCurrentDate, so a stored default can match one of
            // these options.
            String format = String.format("%02d.%02d", Arrays.copyOf(new Object[]{Integer.valueOf(c.get(Calendar.DAY_OF_MONTH)), Integer.valueOf(c.get(Calendar.MONTH) + 1)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            ret[i] = format;
            i++;
        }
        return ret;
    }

    @Override // app.currency.TournamentPicker
    public String getValue() {
        String currentDate = super.getValue();
        // The computed default is stored, so later reads and getTimestamp all see one fixed date
        // rather than following the clock.
        if (StringsKt.isBlank(currentDate)) {
            currentDate = getCurrentDate();
            instance.setValue(currentDate);
        }
        return currentDate;
    }

    /**
     * Calls getValue first, which may store the default date. It passes the wrapper and that value
     * to getDefaultIntOr and uses the returned int as an index into calendars. The chosen calendar
     * is changed in place to the given hour and minute; seconds and milliseconds keep whatever
     * they held when getOptions built it. If getOptions has not filled calendars, get throws
     * IndexOutOfBoundsException.
     */
    public final long getTimestamp(int hours, int minutes) {
        PickerWrapper pickerWrapper = this.toWrapper();
        String value = getValue();
        Calendar pickedCalendar = calendars.get(ProfileConfig.DefaultImpls.getDefaultIntOr(pickerWrapper, value, 0, 2, null));
        Intrinsics.checkNotNullExpressionValue(pickedCalendar, "arrayListCollection[getT…etPrimaryDisplayValue())]");
        pickedCalendar.set(Calendar.HOUR_OF_DAY, hours);
        pickedCalendar.set(Calendar.MINUTE, minutes);
        return pickedCalendar.getTimeInMillis();
    }
}
