/*
 * Singleton picker for a start time, with the hour as the first value and the minute as the
 * second, each a two-digit string. getOptions lists hours "00" to "23" and getDisplayOptions lists
 * minutes "00" to "59". When either value is still blank, its getter stores a default taken from
 * the elapsed calendar ten minutes ahead. getTimeLabel joins both as "HH:mm".
 */
package app.currency;

import app.text.FeatureFlags;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Arrays;
import java.util.Calendar;

public final class TimePicker extends TournamentPicker {
    public static final TimePicker instance = new TimePicker();
    /**
     * Slots are null until the static block at the end of the class fills them, so an option's
     * index equals its hour number.
     */
    private static final String[] hours = new String[24];
    private static final String[] minutes = new String[60];

    // Hour of the time ten minutes from now
    private final String getDefaultHour() {
        Calendar calendar = FeatureFlags.FlagSet.getElapsedCalendar();
        // Adding 10 minutes can roll the hour and day over, e.g. 23:55 gives hour "00".
        calendar.add(Calendar.MINUTE, 10);
        // Padded to two digits so the default equals an entry in hours; for example, 9 becomes
        // "09".
        String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(Calendar.HOUR_OF_DAY))}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return format;
    }

    // Minute of the time ten minutes from now
    private final String getDefaultMinute() {
        Calendar calendar = FeatureFlags.FlagSet.getElapsedCalendar();
        calendar.add(Calendar.MINUTE, 10);
        // At 14:55 this gives "05" while getDefaultHour gives "15", so together the defaults read
        // "15:05".
        String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(Calendar.MINUTE))}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return format;
    }

    private TimePicker() {
        super((DefaultConstructorMarker) null);
    }

    @Override // app.currency.TournamentPicker
    public String[] getOptions() {
        return hours;
    }

    @Override // app.currency.TournamentPicker
    public String getValue() {
        String timeHourDefault = super.getValue();
        // The default is stored on first read, so later reads keep that hour instead of moving
        // with the clock.
        if (StringsKt.isBlank(timeHourDefault)) {
            timeHourDefault = getDefaultHour();
            instance.setValue(timeHourDefault);
        }
        return timeHourDefault;
    }

    @Override // app.currency.TournamentPicker
    public String[] getDisplayOptions() {
        return minutes;
    }

    @Override // app.currency.TournamentPicker
    public String getSecondValue() {
        String timeMinuteDefault = super.getSecondValue();
        // Same first-read storing as getValue, for the minute.
        if (StringsKt.isBlank(timeMinuteDefault)) {
            timeMinuteDefault = getDefaultMinute();
            instance.setSecondValue(timeMinuteDefault);
        }
        return timeMinuteDefault;
    }

    public final String getTimeLabel() {
        // Calls both getters, so a blank hour or minute gets its default stored here; for example,
        // "09" and "05" give "09:05".
        String format = String.format("%s:%s", Arrays.copyOf(new Object[]{getValue(), getSecondValue()}, 2));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        return format;
    }

    static {
        int index = 0;
        // The loop variable is unused. index writes each slot with its zero-padded number, so 7
        // becomes "07"; the minute loop below does the same for 0 to 59.
        for (String hour : hours) {
            String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(index)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            hours[index] = format;
            index++;
        }
        int minuteIndex = 0;
        for (String minute : minutes) {
            String format = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(minuteIndex)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            minutes[minuteIndex] = format;
            minuteIndex++;
        }
    }
}
