/*
 * Static helpers over one shared RouletteSpinState. They compute payouts from tables indexed by
 * rank, and read and toggle five line bits in the stopped-cards field. They also unpack six-bit
 * slots from the balance and jackpot values, and decide bonus and jackpot eligibility from the
 * stake, the prize and the wheel index. A separate map, filled by loadMinibonuses, links each
 * BetValues.timeSteps entry to the state payout at the same position.
 */
package com.garvirio.casinoGame;

import app.text.BetValues;
import app.text.Log2;

import java.util.HashMap;

public class MinibonusManager
{
    /**
     * getState runs while this field is still null, so the state is created when the class loads.
     */
    private static RouletteSpinState state = getState();
    private static HashMap<Long, Long> minibonusPayouts = new HashMap<Long, Long>();
    private static int pendingBonus = 0;
    private static final double[] PAYOUTS = { 0, 10, 3, 5, 7, 9, 20, 40, 80, 160, 320, 0.01, 1 };

    /** A hand's win per bet on each of the six ladder steps: the hand's pay, doubled on each step. */
    public static int[][] PAYOUT_TABLE = {
            {0, 0, 0, 0, 0, 0}, {20, 40, 80, 160, 320, 640}, {6, 12, 24, 48, 96, 192}, {10, 20, 40, 80, 160, 320},
            {14, 28, 56, 112, 224, 448}, {18, 36, 72, 144, 288, 576}, {40, 80, 160, 320, 640, 1280},
            {80, 160, 320, 640, 1280, 2560}, {160, 320, 640, 1280, 2560, 5120}, {320, 640, 1280, 2560, 5120, 10240},
            {640, 1280, 2560, 5120, 10240, 20480}, {0, 0, 0, 0, 0, 0}, {2, 4, 8, 16, 32, 64}, {0, 0, 0, 0, 0, 0}};
    /** The ladder steps a hand may climb (the win meter's reels): six for a paying hand, none otherwise. */
    static int[] RANK_TO_INDEX = { 0, 6, 6, 6, 6, 6, 6, 6, 6, 6, 6, 0, 0, 0 };

    public static RouletteSpinState getState()
    {
        if (state == null)
            state = new RouletteSpinState();
        return state;
    }

    public static long computePayout(HandRanks.HandRank rank, long bet, int hand)
    {
        // rank.value must fall within the 14 table rows and hand within 0 to 5, or the array
        // access throws.
        if ((HandRanks.HandRank.FULL_HOUSE.value <= rank.value)
                && (rank.value <= HandRanks.HandRank.FIVES_2_K.value)
                && PAYOUT_TABLE[rank.value].length - 1 == hand)
        {
            // For this rank range on the last step the product is reduced by one. With a bet of 2
            // and a last entry of 640, the result is 1279.
            return bet * PAYOUT_TABLE[rank.value][hand] - 1;
        }
        return bet * PAYOUT_TABLE[rank.value][hand];
    }

    public static int getRankIndex(HandRanks.HandRank rank)
    {
        return RANK_TO_INDEX[rank.value];
    }

    public static boolean isAllLinesSet()
    {
        // The XOR is zero only when the field equals 0b11111 exactly, so any bit above bit 4 makes
        // this false.
        return (getState().getStoppedCards() ^ 0b11111) == 0;
    }

    public static boolean isLineSet(int line)
    {
        return ((1 << line) & getState().getStoppedCards()) != 0;
    }

    public static void setPendingBonus(int wheel)
    {
        pendingBonus = wheel;
    }

    public static int getPendingBonus()
    {
        return pendingBonus;
    }

    public static boolean hasBalance()
    {
        return getState().getStake() > 0;
    }

    public static boolean isPhaseOne()
    {
        return getState().getBonusState() == 1;
    }

    public static boolean isPhaseTwo()
    {
        return getState().getBonusState() == 2;
    }

    public static boolean isSingleHit()
    {
        return getState().getBonusState() == 1;
    }

    public static boolean isBonusAvailable()
    {
        // The && operators bind before the grouped ||. Both a positive stake and a non-FIVES_A
        // wheel index are required in every case.
        return hasBalance() && !isFivesAce() && (getState().getStake() < getState().getPrize() * 200L
                || isSpecialHand());
    }

    public static boolean isPendingRankMatch()
    {
        // Because pendingBonus 0 never matches, this compares a nonzero pending value with the
        // step count that RANK_TO_INDEX gives for the wheel index.
        return pendingBonus != 0 && pendingBonus == getRankIndex(HandRanks.HandRank
                .fromValue(getState().getWheelIndex()));
    }

    public static int getSecondaryPackedSlot(int line)
    {
        return (int) (getState().getJackpot() >> (line * 6)) & 0b111111;
    }

    public static int getPackedSlot(int line)
    {
        return (int) (getState().getBalance() >> (line * 6)) & 0b111111;
    }

    public static boolean isFivesAce()
    {
        return getState().getWheelIndex() == HandRanks.HandRank.FIVES_A.value;
    }

    public static boolean isSpecialHand()
    {
        // rank between STRAIGHT_FLUSH and FIVES_2_K, or the pending bonus matches the rank
        return (HandRanks.HandRank.STRAIGHT_FLUSH.value <= getState()
                .getWheelIndex() && getState().getWheelIndex() <= HandRanks.HandRank.FIVES_2_K.value) || isPendingRankMatch();
    }

    public static boolean hasAnyLine()
    {
        return getState().getStoppedCards() != 0b0;
    }

    public static boolean hasAnyLineSet()
    {
        return (getState().getStoppedCards() & 0b11111) != 0;
    }

    public static void setLine(boolean set, int line)
    {
        if (set)
        {
            getState().setStoppedCards((char) ((1 << line) | getState().getStoppedCards()));
        }
        else
        {
            getState().setStoppedCards((char) (~(1 << line) & getState().getStoppedCards()));
        }
    }

    public static boolean isJackpotEligible()
    {
        return getState().getWheelIndex() >= HandRanks.HandRank.FULL_HOUSE.value
                && getState().getWheelIndex() != HandRanks.HandRank.BONUS.value && isBonusAvailable();
    }

    public static long getMinibonusPayout(long minibonus)
    {
        // A minibonus that is not in the map gives 0.
        return minibonusPayouts.containsKey(minibonus) ? minibonusPayouts.get(minibonus) : 0;
    }

    public static void loadMinibonuses()
    {
        final int length = BetValues.timeSteps.length;
        // On a length mismatch the map is left unchanged.
        if (length != getState().getPayouts().length)
        {
            Log2.debug("Minibonus count is not the same as defined");
            return;
        }
        for (int i = 0; i < length; i++)
        {
            long industry = BetValues.timeSteps[i];
            long minibonusRow = getState().getPayouts()[i];

            // The timeSteps value is the key and the state payout is the value. A repeated
            // timeSteps value overwrites the earlier entry.
            putMinibonusPayout(minibonusRow, industry);
        }
    }

    public static void reset()
    {
        // Only the line bits, the bonus state and the pending bonus are cleared. The minibonus map
        // and the stake are kept.
        getState().setStoppedCards((char) 0);
        getState().setBonusState((char) 0);
        pendingBonus = 0;
    }

    public static double computeBonusValue(HandRanks.HandRank action, long bet)
    {
        // The rank value indexes PAYOUTS directly. For example, a value of 2 with a bet of 10
        // gives 3 × 10 = 30.0.
        return PAYOUTS[action.value] * bet;
    }

    public static void putMinibonusPayout(long payout, long industry)
    {
        minibonusPayouts.put(industry, payout);
    }
}
