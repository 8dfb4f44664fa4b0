/*
 * Formats a Long as a US-grouped number with '.' for thousands and a trailing "$", for example
 * 1234567 gives "1.234.567$", while zero gives an empty string.
 */
package app.belritec

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

fun formatAmount(totalWin: Long): String {
    return buildAmount(totalWin)
}

private fun buildAmount(totalWin: Long): String {
    if (totalWin == 0L) {
        return ""
    }

    // Add thousands separator
    val formatter = NumberFormat.getInstance(Locale.US) as DecimalFormat
    val symbols = formatter.decimalFormatSymbols

    symbols.groupingSeparator = '.'
    formatter.decimalFormatSymbols = symbols
    return "${formatter.format(totalWin)}$"
}
