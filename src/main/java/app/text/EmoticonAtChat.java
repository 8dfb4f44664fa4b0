/*
 * Immutable value pair of an emoticon string and an IntRange, with value equality, hashing, text
 * form and copying written out by hand. The static copy takes a bit mask that names which
 * arguments to ignore in favour of the source's values.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;

public final class EmoticonAtChat {

        private final String emoticon;
        private final kotlin.ranges.IntRange range;

        public EmoticonAtChat(String emoticon, kotlin.ranges.IntRange range) {
            super();
            this.emoticon = emoticon;
            this.range = range;
        }

        public final String getEmoticon() {
            return this.emoticon;
        }

        public final kotlin.ranges.IntRange getRange() {
            return this.range;
        }

        public final EmoticonAtChat copy(String emoticon, kotlin.ranges.IntRange range) {
            return new EmoticonAtChat(emoticon, range);
        }

        /**
         * Bit 0 keeps the source emoticon and bit 1 keeps the source range. Mask 2 with emoticon x
         * yields x with the source's range, and mask 3 yields a plain duplicate. The last
         * parameter is not read.
         */
        public static EmoticonAtChat copy(EmoticonAtChat source, String emoticon, kotlin.ranges.IntRange range, int mask, Object unused) {
            if ((mask & 1) != 0) {
                emoticon = source.emoticon;
            }

            if ((mask & 2) != 0) {
                range = source.range;
            }

            return source.copy(emoticon, range);
        }

        public String toString() {
            return "EmotAtChat(emoticon=" + this.emoticon + ", range=" + this.range + ")";
        }

        public int hashCode() {
            String currentEmoticon = this.emoticon;
            // 31 times the emoticon hash plus the range hash, with null counted as 0, so objects
            // that are equal under equals hash alike.
            int result = (currentEmoticon != null ? currentEmoticon.hashCode() : 0) * 31;
            kotlin.ranges.IntRange currentRange = this.range;
            return result + (currentRange != null ? currentRange.hashCode() : 0);
        }

        public boolean equals(Object other) {
            // The same reference returns true at once. Otherwise, breaking out of the labelled
            // block means both fields matched and falls through to true, while a mismatch or a
            // non-EmoticonAtChat reaches return false. areEqual handles null, so two null
            // emoticons count as equal.
            if (this != other) {
                matched: {
                    if (other instanceof EmoticonAtChat) {
                        EmoticonAtChat that = (EmoticonAtChat)other;
                        if (Intrinsics.areEqual(this.emoticon, that.emoticon) && Intrinsics.areEqual(this.range, that.range)) {
                            break matched;
                        }
                    }

                    return false;
                }
            }

            return true;
        }
}
