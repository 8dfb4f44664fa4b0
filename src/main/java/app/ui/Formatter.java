/*
 * Turns numbers, money amounts, durations and epoch timestamps into display strings for the UI,
 * all as static helpers. Grouped integers go through formatInteger, whose DecimalFormat is built
 * on first use and groups thousands with '.'; the spades, rank, dash and millions helpers build on
 * it. The compact helpers shorten large values to one or two truncated decimals, most of them
 * adding a K/M/B-style suffix. Date helpers take epoch seconds, except formatDateWithPattern and
 * formatMinuteSecond, which take milliseconds.
 */
package app.ui;

import app.lobby.AppTypes;

import java.math.RoundingMode;
import java.sql.Date;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Formatter {
    /**
     * Cached formatters stay null until the first call that needs them and are reused afterwards;
     * decimalFormat is shared by formatDecimal and formatPercent, so whichever runs first builds
     * it.
     */
    private static DecimalFormat dollarFormat;
    private static DecimalFormat decimalFormat;
    private static DecimalFormat integerFormat;

    public static String formatShort(short n) { return formatInteger(n); }
    /**
     * Builds the shared decimalFormat on first use, grouping thousands and keeping at most two
     * fraction digits, e.g. 12.5f gives "12.5".
     */
    public static String formatDecimal(float value) { if (decimalFormat == null) { DecimalFormatSymbols symbols = new DecimalFormatSymbols(); symbols.setDecimalSeparator('.'); symbols.setGroupingSeparator('.'); decimalFormat = new DecimalFormat("#,###.##"); decimalFormat.setDecimalFormatSymbols(symbols); } return decimalFormat.format((double)value); }
    /* A store price given in micros (1/1,000,000 of the currency unit), with two decimals. */
    public static String priceFormat(Long priceMicros) { return String.format(java.util.Locale.getDefault(), "%.2f", priceMicros / 1000000.0); }
    /**
     * Groups thousands with '.', e.g. 1234567 gives "1.234.567"; the short and int overloads and
     * most integer helpers below route through here.
     */
    public static String formatInteger(long value) { if (integerFormat == null) { DecimalFormatSymbols symbols = new DecimalFormatSymbols(); symbols.setDecimalSeparator('.'); symbols.setGroupingSeparator('.'); integerFormat = new DecimalFormat("#,###"); integerFormat.setDecimalFormatSymbols(symbols); } return integerFormat.format(value); }
    public static String formatInt(int n) { return formatInteger(n); }
    /**
     * Picks the letter from the power of 1000: 1500 gives floor(log1000 1500) = 1, minus 1 = index
     * 0, "K"; 2,000,000 gives index 1, "M". Values under 1000, including zero and negatives, get
     * an empty suffix.
     */
    public static String getScaleSuffix(long value) { if (value < 1000L) return ""; int idx = (int)(Math.log((double)value) / Math.log(1000.0)) - 1; return String.valueOf("KMBTPE".charAt(idx)); }
    public static String formatCompactNumber(long n) { return formatCompactNumberWithCase(n, false); }
    /**
     * Truncates to one decimal within the value's band, never rounding up: 1,250 gives 1 and (250
     * / 100) = 2, so "1.2K", while 1,050 has a zero tenth and prints "1K". Anything under 1000,
     * negatives included, prints as is, and everything from a billion up uses B with no higher
     * suffix; lower switches to k/m/b.
     */
    public static String formatCompactNumberWithCase(long n, boolean lower) { String result; if (n < 1000L) { result = String.valueOf(n); } else { long v; String suffix; if (n < 1000000L) { v = n; long intPart = v / 1000L; long part = (v % 1000L) / 100L; suffix = lower ? "k" : "K"; if (part == 0L) { result = intPart + suffix; } else { result = intPart + "." + part + suffix; } } else if (n < 1000000000L) { v = n; long intPart = v / 1000000L; long part = (v % 1000000L) / 100000L; suffix = lower ? "m" : "M"; if (part == 0L) { result = intPart + suffix; } else { result = intPart + "." + part + suffix; } } else { v = n; suffix = lower ? "b" : "B"; long intPart = v / 1000000000L; long part = (v % 1000000000L) / 100000000L; if (part == 0L) { result = intPart + suffix; } else { result = intPart + "." + part + suffix; } } } return result; }
    /**
     * Same '.' grouping as formatInteger with a trailing dollar sign, e.g. 1234 gives "1.234$".
     */
    public static String formatDollars(long amount) { if (dollarFormat == null) { DecimalFormatSymbols symbols = new DecimalFormatSymbols(); symbols.setDecimalSeparator('.'); symbols.setGroupingSeparator('.'); dollarFormat = new DecimalFormat("#,###$"); dollarFormat.setDecimalFormatSymbols(symbols); } return dollarFormat.format(amount); }
    /**
     * The minus sign goes before the spade symbol, so -1234 gives "-♠1.234".
     */
    public static String formatSpades(long amount) { if (amount < 0L) return String.format("-\u2660%s", formatInteger(Math.abs(amount))); return String.format("\u2660%s", formatInteger(amount)); }
    /* Builds duration text with "<B>" markup around each value. */
    public static String formatDuration(long millis) { long days = millis / 86400000L; long hours = (millis / 3600000L) % 24L; long minutes = (millis / 60000L) % 60L; long seconds = (millis / 1000L) % 60L; boolean showDays = days > 0L; boolean showHours = hours > 0L; boolean showMinutes = minutes > 0L; DecimalFormat fmt = new DecimalFormat("00"); String dayText = fmt.format(days); String hourText = fmt.format(hours); String minuteText = fmt.format(minutes); String secondText = fmt.format(seconds); if (showDays) { return "<B>" + dayText + "</B> D <B>" + hourText + "</B> H <B>" + minuteText + "</B> M <B>" + secondText + "</B> S"; } if (showHours) { return "<B>" + hourText + "</B> H <B>" + minuteText + "</B> M <B>" + secondText + "</B> S"; } if (showMinutes) { return "<B>" + minuteText + "</B> M <B>" + secondText + "</B> S"; } return "<B>" + String.valueOf(seconds) + "</B> S"; }
    /**
     * Creates a new SimpleDateFormat per call, using the default locale and time zone.
     */
    public static String formatDateWithPattern(String pattern, long millis) { return new SimpleDateFormat(pattern).format(new Date(millis)); }
    /**
     * Only SPADES and DOLLARS get a currency mark; any other currency falls back to plain
     * grouping.
     */
    public static String getFormatPattern(AppTypes.Currency type) { String pattern = "#,###"; switch (type) { case SPADES: pattern = "\u2660#,###"; break; case DOLLARS: pattern = "#,###$"; break; } return pattern; }
    /**
     * Narrows the seconds to int, then splits them into whole days, hours and minutes and drops
     * leftover seconds: 90061 gives "1d 1h 1m".
     */
    public static String formatDaysHoursMinutes(long seconds) { int total = (int) seconds; int days = total / 86400; int remainder = total % 86400; int hours = remainder / 3600; int minutes = (remainder % 3600) / 60; return String.format("%dd %dh %dm", new Object[]{Integer.valueOf(days), Integer.valueOf(hours), Integer.valueOf(minutes)}); }
    /**
     * Shares decimalFormat with formatDecimal and appends a percent sign, e.g. 12.5f gives
     * "12.5%".
     */
    public static String formatPercent(float value) { if (decimalFormat == null) { DecimalFormatSymbols symbols = new DecimalFormatSymbols(); symbols.setDecimalSeparator('.'); symbols.setGroupingSeparator('.'); decimalFormat = new DecimalFormat("#,###.##"); decimalFormat.setDecimalFormatSymbols(symbols); } return decimalFormat.format((double)value) + "%"; }
    public static String formatRank(long rank) { return "#" + formatInteger(rank); }
    /**
     * Zero shows as "# -", other values as e.g. "# 1.234".
     */
    public static String formatRankSpaced(long rank) { return String.format("# %s", formatDashIfZero(rank)); }
    public static String formatDashIfZeroInt(int value) { return formatDashIfZero(value); }
    /**
     * Zero is shown as a dash instead of "0"; every other value, negatives too, goes through
     * formatInteger.
     */
    public static String formatDashIfZero(long value) { if (value == 0L) return "-"; return formatInteger(value); }
    public static String formatDashIfZeroShort(short n) { return formatDashIfZero(n); }
    /**
     * Shows whole millions plus two digits of hundredths after a comma: 12,340,000 gives "12" and
     * 340,000 / 10,000 = 34, so "12,34". Exact millions drop the fraction, and a remainder under
     * 10,000 still prints "00", e.g. 1,005,000 gives "1,00".
     */
    public static String formatMillions(long value) { String high = formatInteger(value / 1000000L); long rem = value % 1000000L; String low = String.format(Locale.US, "%02d", rem / 10000L); if (rem == 0L) return high; return String.format("%s,%s", new Object[]{high, low}); }
    /**
     * Divides by the largest power of 1000 not above the value and keeps one decimal, rounded
     * down, but adds no suffix: 1,550 gives 1.55 and prints "1.5"; 2,000,000 prints "2".
     */
    public static String formatCompact(long value) { if (value < 1000L) return "" + value; int idx = (int)(Math.log((double)value) / Math.log(1000.0)); DecimalFormatSymbols symbols = new DecimalFormatSymbols(); symbols.setDecimalSeparator('.'); symbols.setGroupingSeparator('.'); DecimalFormat fmt = new DecimalFormat("#,###"); fmt.setDecimalFormatSymbols(symbols); fmt.setMaximumFractionDigits(1); fmt.setRoundingMode(RoundingMode.FLOOR); return fmt.format(((double)value) / Math.pow(1000.0, (double)idx)); }
    public static String formatCompactOrDash(long value) { if (value == 0L) return "-"; return formatCompact(value); }
    public static String formatSpadesValue(int value) { return formatSpades(value); }
    /**
     * Both ends use '.' grouping, e.g. 1000 and 5000 give "♠ 1.000 - 5.000".
     */
    public static String formatSpadesRange(int min, int max) { return String.format("\u2660 %s - %s", new Object[]{formatInt(min), formatInt(max)}); }
    /* Returns an empty string when amount is zero. */
    public static String formatSignedDollars(long amount) { if (amount == 0L) return ""; return (amount > 0L ? "+ " : "- ") + formatDollars(Math.abs(amount)); }
    /**
     * A null type makes the enum switch throw NullPointerException; NONE and unlisted currencies
     * print plain grouped digits.
     */
    public static String formatByType(long amount, AppTypes.Currency type) { switch (type) { case NONE: return formatInteger(amount); case DOLLARS: return formatDollars(amount); case SPADES: return formatSpades(amount); default: return formatInteger(amount); } }
    public static String formatDate(long epochSeconds) { return formatDateWithPattern("yyyy-MM-dd", epochSeconds * 1000L); }
    public static String formatDayMonthTime(long epochSeconds) { return formatWithRomanMonths(epochSeconds, "dd MMMM HH:mm"); }
    public static String formatDateTimeShort(long epochSeconds) { return formatDateWithPattern("dd-MM-yy HH:mm", epochSeconds * 1000L); }
    /**
     * Replaces the month names with Roman numerals, so a MMMM field prints e.g. "III" for March;
     * value is epoch seconds.
     */
    public static String formatWithRomanMonths(long value, String pattern) { DateFormatSymbols symbols = DateFormatSymbols.getInstance(); symbols.setMonths(new String[]{"I", "II", "III", "IV", "V", "VI", "VII", "VIII", "IX", "X", "XI", "XII"}); return new SimpleDateFormat(pattern, symbols).format(new Date(value * 1000L)); }
    public static String formatDateMinute(long epochSeconds) { return formatDateWithPattern("yyy-MM-dd HH:mm", epochSeconds * 1000L); }
    public static String formatDateTimeSeconds(long epochSeconds) { return formatDateWithPattern("yyyy-MM-dd HH:mm:ss", epochSeconds * 1000L); }
    /**
     * Zero gives "-"; SPADES gets the spade prefix and every other type, null included, the dollar
     * suffix, e.g. 1,250 gives "1.2K $".
     */
    public static String formatAmount(long amount, AppTypes.Currency type) {
        if (amount == 0L) {
            return "-";
        }
        if (AppTypes.Currency.SPADES.equals(type)) {
            return formatSpadesCompact(amount);
        }
        return formatDollarAmount(amount);
    }

    public static String formatDollarAmount(long amount) {
        return formatCompactNumber(amount) + " $";
    }

    public static String formatSpadesCompact(long value) {
        return String.format("\u2660%s", formatCompactNumber(value));
    }

    public static String formatHourMinute(long epochSeconds) { return formatDateWithPattern("HH:mm", epochSeconds * 1000L); }
    public static String formatHourMinuteSecond(long epochSeconds) { return formatDateWithPattern("HH:mm:ss", epochSeconds * 1000L); }
    /**
     * Takes milliseconds rather than epoch seconds and shows only the minute and second fields.
     */
    public static String formatMinuteSecond(long millis) { return formatDateWithPattern("mm:ss", millis); }
    /**
     * Same scaling as formatCompact but with a US-locale number and a suffix: 2,340,000 gives idx
     * 2, 2.34 floored to "2.3", then "2.3M". The suffix table reaches E, which covers the long
     * range.
     */
    public static String formatCompactLong(long value) { if (value < 1000L) { return String.valueOf(value); } int idx = (int)(Math.log((double)value) / Math.log(1000.0)); NumberFormat fmt = NumberFormat.getInstance(Locale.US); fmt.setMaximumFractionDigits(1); fmt.setRoundingMode(RoundingMode.FLOOR); char suffix = "KMBTPE".charAt(idx - 1); return String.format("%s%c", fmt.format(((double) value) / Math.pow(1000.0, (double) idx)), suffix); }
    /**
     * Under 1000 the value keeps up to two decimals, rounded down, e.g. 12.345 gives "12.34". From
     * 1000 up the value is first cut to an int and then scaled like formatCompactLong with two
     * decimals: 1,234,567.8 becomes 1,234,567 and prints "1.23M".
     */
    public static String formatCompactDecimal(double value) { NumberFormat fmt; char suffix; if (value < 1000.0) { fmt = NumberFormat.getInstance(Locale.US); fmt.setMaximumFractionDigits(2); fmt.setRoundingMode(RoundingMode.FLOOR); return String.valueOf(fmt.format(value)); } int idx = (int)(Math.log((double)((int)value)) / Math.log(1000.0)); fmt = NumberFormat.getInstance(Locale.US); fmt.setMaximumFractionDigits(2); fmt.setRoundingMode(RoundingMode.FLOOR); suffix = "KMBTPE".charAt(idx - 1); return String.format("%s%c", fmt.format(((double) ((int)value)) / Math.pow(1000.0, (double) idx)), suffix); }
}
