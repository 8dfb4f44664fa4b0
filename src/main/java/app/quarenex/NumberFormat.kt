/*
 * Int counts and Long amounts share one Long formatting path, so both render the same way: 1234567
 * becomes "1.234.567", and 0 becomes "-".
 */
package app.quarenex

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.util.Locale

private fun Int.formatIntValue(): String {
    return toLong().formatLong()
}

fun Int.formatCount(): String {
    return formatIntValue()
}

fun Long.formatAmount(): String {
    return formatLong()
}


// Zero is shown as a dash; other values use '.' as the grouping separator.
private fun Long.formatLong(): String {
    return if (this == 0L) {
        "-"
    } else {
        // The symbols are written back because changing the object that the getter returns does
        // not change the formatter.
        val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
        val symbols: DecimalFormatSymbols = formatter.decimalFormatSymbols
        symbols.groupingSeparator = '.'
        formatter.decimalFormatSymbols = symbols

        formatter.format(this)
    }
}
