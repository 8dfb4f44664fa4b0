/*
 * Lists the hand ranks as an enum with numeric values from 0 to 14 and a lookup from a number back
 * to its rank. It also exposes MINIBONUS_COUNT, which is the length of BetValues.timeSteps.
 */
package com.garvirio.casinoGame;

import app.text.BetValues;

public class HandRankTable
{
    /**
     * This is read once, when the class initializes.
     */
    public static final int MINIBONUS_COUNT = BetValues.timeSteps.length;

    public enum HandRank
    {
        UNDEFINDED(0),
        PAIR(1),
        TWO_PAIRS(2),
        THREE_OF_KIND(3),
        STRAIGHT(4),
        FLUSH(5),
        FULL_HOUSE(6),
        FOUR_OF_KIND(7),
        STRAIGHT_FLUSH(8),
        FIVES(9),
        ROYAL_FLUSH_WITH_JOKER(10),
        FOUR_OF_TWOS(11),
        ROYAL_FLUSH_WITHOUT_JOKER(12),
        FIVES_JOKERS(13),
        BONUS(14);

        /**
         * Numeric value of the rank.
         */
        public final int rank;

        private HandRank(int value)
        {
            this.rank = value;

        }

        /**
         * This scans values() in order. Any number with no matching rank, such as 15 or -1, gives
         * UNDEFINDED rather than null.
         */
        public static HandRank fromValue(int i)
        {
            for(HandRank handRank : values())
            {
                if(handRank.rank == i)
                {
                    return handRank;
                }
            }
            return HandRank.UNDEFINDED;
        }
    }
}
