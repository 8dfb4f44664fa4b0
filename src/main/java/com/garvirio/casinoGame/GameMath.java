/*
 * Holds shared video poker state and payout math in static fields: one VideoPokerModel, the wild
 * rank and a map from bet amount to minibonus payout. It reads cards packed six bits each from the
 * model, keeps the held cards as a bitmask and prices hands from tables indexed by HandRank.rank.
 * loadMinibonusPayouts must run after the model has its payouts, or every minibonus lookup returns
 * 0. resetRound clears the hold masks and the wild rank between rounds.
 */
package com.garvirio.casinoGame;

import app.text.BetValues;
import app.text.Log2;

import com.garvirio.casinoGame.HandRankTable.HandRank;

import java.util.HashMap;

public class GameMath
{
    static int wildRank = 0;
    /**
     * At static init the field is still null, so getGameModel creates the model here.
     */
    private static VideoPokerModel gameModel  = getGameModel();
    private static HashMap<Long, Long> minibonusPayouts = new HashMap<>();
    /**
     * Indexed by HandRank.rank; computeRankValue multiplies the entry by the bet.
     */
    private static final double[] rankPayMultipliers = new double[]{0.0D, 0.0D, 0.0D, 2.0D, 3.0D, 5.0D, 7.0D, 9.0D, 20.0D, 40.0D, 80.0D, 160.0D, 320.0D, 0.01D, 10.0D};

    /**
     * Rows are indexed by HandRank.rank (15 rows) and columns by hand index 0 to 5. A zero entry
     * makes computePayout return 0 for that rank and hand.
     */
    public static int[][] payTable = {
            {0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0},
            {0, 0, 0, 0, 0, 0},
            {4, 8, 16, 32, 64, 150},
            {6, 12, 24, 48, 96, 230},
            {10, 20, 40, 80, 160, 400},
            {14, 28, 56, 112, 224, 600},
            {18, 36, 72, 144, 288, 800 },
            {0, 40, 80, 160, 320, 1000},
            {0, 0, 80, 160, 320, 1000 },
            {0, 0, 0, 160, 320, 1000},
            {0, 0, 0, 0, 320, 1000},
            {0, 0, 0, 0, 0, 1000},
            {0, 0, 0, 0, 0, 0},
            {20, 40, 80, 160, 320, 900}
    };

    /**
     * Indexed by HandRank.rank and read through getRankMultiplier; isWildRoyal compares wildRank
     * against it.
     */
    static int[] wildCounts = {0, 0, 0, 6, 6, 6, 6, 6, 5, 4, 3, 2, 1, 0, 6};

    /**
     * Example with prize 10: stake 1999 is below 2000, so gambling is allowed; stake 2000 is
     * allowed only for a royal hand.
     */
    public static boolean canGamble() { return hasWinnings() && !isFivesJokers() && (gameModel.getStake() < gameModel.getPrize() * 200L || isRoyalHand()); }

    public static boolean isRedChoice() { return (gameModel).getSymbol() == 1; }

    public static boolean isBigWinHand() { return gameModel.getDrawIndex() >= HandRank.STRAIGHT_FLUSH.rank && gameModel.getDrawIndex() != HandRank.BONUS.rank && canGamble(); }

    /**
     * Index 0 takes the lowest six bits and index 2 shifts by 12 first; the mask keeps each card
     * in 0 to 63.
     */
    public static int getDrawCard(int index) { return (int)(gameModel.getCredit() >> index * 6) & 63; }

    public static int getWildRank() { return wildRank; }

    public static VideoPokerModel getGameModel() { if (gameModel == null) gameModel = new VideoPokerModel(); return gameModel;}

    /**
     * XOR with 31 is zero only when the mask is exactly 31, so a set bit above bit 4 makes this
     * false. isAnyHeld looks only at the low five bits, while hasHeldCards tests the whole value.
     */
    public static boolean isAllHeld() { return (gameModel.getStoppedCards() ^ 31) == 0; }

    public static boolean isAnyHeld() { return (gameModel.getStoppedCards() & 31) != 0; }

    public static boolean isRoyalHand() { return ((HandRank.ROYAL_FLUSH_WITH_JOKER.rank <= gameModel.getDrawIndex() && gameModel.getDrawIndex() <= HandRank.ROYAL_FLUSH_WITHOUT_JOKER.rank) || isWildRoyal()); }

    public static boolean isHeld(int cardIndex) { return (1 << cardIndex & gameModel.getStoppedCards()) != 0; }

    /**
     * A wildRank of 0 never counts as a wild royal.
     */
    public static boolean isWildRoyal() { return wildRank != 0 && wildRank == getRankMultiplier(HandRank.fromValue(gameModel.getDrawIndex())); }

    public static boolean isBlackChoice() { return (gameModel).getSymbol() == 1; }

    public static boolean hasHeldCards() { return gameModel.getStoppedCards() != 0; }

    public static boolean isFivesJokers() { return gameModel.getDrawIndex() == HandRank.FIVES_JOKERS.rank; }

    public static boolean isCardChoice() { return gameModel.getSymbol() == 2; }

    public static boolean hasWinnings() { return gameModel.getStake() > 0L; }

    public static long computePayout(HandRank drawRank, long betAmount, int hand) {
        // For ranks from STRAIGHT_FLUSH to ROYAL_FLUSH_WITHOUT_JOKER in the last column (hand 5),
        // one is taken off the product. Example: bet 2 on an entry of 1000 gives 1999, not 2000.
        return (HandRank.STRAIGHT_FLUSH.rank <= drawRank.rank && drawRank.rank <= HandRank.ROYAL_FLUSH_WITHOUT_JOKER.rank && payTable[drawRank.rank].length - 1 == hand) ? betAmount * payTable[drawRank.rank][hand] - 1  : betAmount * payTable[drawRank.rank][hand];
    }

    public static int getRankMultiplier(HandRank drawRank) { return wildCounts[drawRank.rank]; }

    public static long getMinibonusPayout(long betAmount)
    {
        // Bet amounts with no entry return 0; checking the key first avoids unboxing a null.
        if(minibonusPayouts.containsKey(betAmount))
        {
            return minibonusPayouts.get(betAmount);
        }
        return 0;
    }

    public static void loadMinibonusPayouts()
    {
        // Pairs timeSteps[i] as the key with payouts[i] only when both arrays have the same
        // length. Otherwise it only logs and leaves the map unchanged. Old entries are not
        // cleared, and a repeated key keeps the later value.
        int switchCount = BetValues.timeSteps.length;
        if(switchCount == GameMath.gameModel.getPayouts().length)
        {
            for(int i = 0; i < switchCount; i++)
            {
                long key = BetValues.timeSteps[i];
                long value = GameMath.gameModel.getPayouts()[i];
                minibonusPayouts.put(key, value);
            }
        }
        else
        {
            Log2.debug("Minibonus count is not the same as defined");
        }
    }

    public static void resetRound()
    {
        gameModel.setStoppedCards((char)0);
        gameModel.setHeldCards((char)0);
        wildRank = 0;
    }

    public static int getDrawCardRank(int index)
    {
        // Same six-bit unpacking as getDrawCard, but read from the win value.
        return (int)(gameModel.getWinValue() >> index * 6) & 63;
    }

    public static void setWildRank(int wildRank) { GameMath.wildRank = wildRank; }

    public static void setHeld(boolean bHeld, int cardIndex)
    {
        // Sets or clears bit cardIndex; the char cast keeps 16 bits.
        if (bHeld) gameModel.setStoppedCards((char)(1 << cardIndex | gameModel.getStoppedCards()));
        else gameModel.setStoppedCards((char)(~(1 << cardIndex) & gameModel.getStoppedCards()));
    }

    /**
     * The payout comes first and the key second, the reverse of the map's put order.
     */
    public static void putMinibonusPayout(long minibonusPayout, long key)
    {
        minibonusPayouts.put(key, minibonusPayout);
    }

    public static double computeRankValue(HandRank drawRank, long betAmount) { return rankPayMultipliers[drawRank.rank] * betAmount; }
}
