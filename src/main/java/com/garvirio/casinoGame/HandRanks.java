/*
 * Defines the hand ranks as an enum whose integer codes run from 0 to 13 in declaration order,
 * with a lookup from a code back to its constant.
 */
package com.garvirio.casinoGame;

import app.text.BetValues;

public class HandRanks {

    /**
     * Sized from BetValues.timeSteps, not from the number of HandRank constants.
     */
    public static final int handRankCount = BetValues.timeSteps.length;

    public static enum HandRank {

        UNDEFINDED(0), PAIR(1), TWO_PAIRS(2), THREE_OF_KIND(3), STRAIGHT(4), FLUSH(5), FULL_HOUSE(6), FOUR_OF_KIND(7),
        STRAIGHT_FLUSH(8), ROYAL_FLUSH(9), FIVES_2_K(10), FIVES_A(11), BONUS(12), ALMOST_ROYAL(13);

        public final int value;

        HandRank(int value) {
            this.value = value;
        }

        /**
         * Scans every constant in order, so a code with no match, such as 14 or -1, yields
         * UNDEFINDED rather than null.
         */
        public static HandRank fromValue(int value) {
            for (HandRank hr : values()) {
                if (hr.value == value) {
                    return hr;
                }
            }
            return UNDEFINDED;
        }

    }
}
