package app.text

/**
 * An emoticon code found in a chat text, with its range in the original text.
 */
data class EmoteMatch(val text: String, val range: IntRange)
