/*
 * Finds emoticons in chat text, swaps them and emoji for markers, and puts them back afterwards.
 * findEmots runs each pattern from AppUtils.emoticonPatterns in order against a working copy of
 * the text. It blanks every match so that later patterns cannot claim the same characters, then
 * sorts the matches. insertEmotPlaceholders and replaceEmojis build the marked text, and
 * restoreEmojis fills the markers back in list order.
 */
package app.text

import android.util.Pair
import com.vdurmont.emoji.EmojiParser

object EmojiUtils {
    private val PLACEHOLDER_FIRST = "<1>"
    private val EMOJI_CHAT_REGEX = "<2>"

    fun extractEmojis(text: String): List<String> {
        return EmojiParser.extractEmojis(text)
    }

    fun findEmots(text: String): ArrayList<EmoteMatch> {
        // Blanking keeps the string the same length, so each range found here stays valid for the
        // original text.
        var restText = text
        val emotsList = ArrayList<EmoteMatch>()
        val patterns = AppUtils.emoticonPatterns.getEmots()
        for (emot in patterns) {
            val pRegex: String = emot.first
            val regex = Regex(pRegex)
            val match = regex.find(restText)
            // Starts at the first match and follows next() to gather all non-overlapping matches
            // of this one pattern.
            val chain = collectMatchChain(match, java.util.ArrayList<EmoteMatch>())
            if (match != null) {
                for (it in chain) {
                    var replaceText = ""
                    // Builds one space per index, so a range of 4..6 gives three spaces.
                    for (item in it.range) {
                        replaceText += " "
                    }

                    // blank out the match so later patterns cannot match it again
                    restText = restText.replaceRange(it.range, replaceText)
                }
                emotsList.addAll(chain)
            }
        }

        emotsList.sortWith { a, b -> compareEmots(a, b) }

        return emotsList
    }

    private fun compareEmots(a: EmoteMatch, b: EmoteMatch): Int {
        return a.range.first.compareTo(b.range.last)
    }

    /**
     * Recurses once per match, so the depth equals the number of matches of the pattern.
     */
    private fun collectMatchChain(match: MatchResult?, list: ArrayList<EmoteMatch>): ArrayList<EmoteMatch> {
        if (match == null)
            return list
        val emot = EmoteMatch(match.value, match.range)
        list.add(emot)
        return collectMatchChain(match.next(), list)
    }

    private val EMOJI_ALIASES = mapOf(
        "ddd" to "thx",
        "bbb" to "nnn"
    )

    fun getEmojiAliases(): Map<String, String> {
        return EMOJI_ALIASES
    }

    fun replaceEmojis(text: String): String {
        return EmojiParser.replaceAllEmojis(text, EMOJI_CHAT_REGEX)
    }

    fun insertEmotPlaceholders(text: String, emots : List<EmoteMatch>) : String {
        val array = emots.map { it.text }.toTypedArray()
        // Each emote text becomes a split boundary, and the marker is put back in its place. With
        // ":)" as the emote, "a:)b" splits into "a" and "b" and becomes "a" + marker + "b".
        val parts = text.split(*array)
        var result = parts[0]
        parts.forEachIndexed { i, part ->
            if (i > 0)
                result += "$PLACEHOLDER_FIRST$part"
        }

        return result
    }

    fun restoreEmojis(text: String, emots: ArrayList<EmoteMatch>, emoji : List<String>): String {
        var result = text
        for (i in emots) {
            // Each emote fills the leftmost remaining marker, so emots must be in the same order
            // as the text.
            result = result.replaceFirst(PLACEHOLDER_FIRST, i.text, true)
        }

        for (i in emoji) {
            result = result.replaceFirst(EMOJI_CHAT_REGEX, i, true)
        }

        return result
    }

    fun applyAliases(emots: ArrayList<EmoteMatch>): ArrayList<EmoteMatch> {
        val result = mutableListOf<EmoteMatch>()
        emots.map { e -> Pair(EmojiUtils.getEmojiAliases()[e.text] ?: e.text, e.range) }
                .forEach { result.add(EmoteMatch(it.first, it.second)) }

        return ArrayList(result)
    }
}
