/*
 * Spin result that adds a prize and two arrays of held wild reel items to the base GameSpinInfo
 * fields, all fixed at construction.
 */
package com.garvirio.casinoGame;

import app.game.GameSpinInfo;

import app.settings.ItemOnReel;

public final class SpinResult extends GameSpinInfo
{
    private final long prize;
    private final ItemOnReel[] wildsToHold;
    private final ItemOnReel[] wildsToHoldHistory;


    public SpinResult(char[][] symbolsGameInfo, boolean isWinningStep, long stepValue, long totalValue, char[] reelsPos, char[] drawCards, long prize, ItemOnReel[] wildsToHold, ItemOnReel[] wildsToHoldHistory)
    {
        // The first six arguments go to GameSpinInfo unchanged.
        super(symbolsGameInfo, isWinningStep, stepValue,  totalValue, reelsPos, drawCards);

        this.prize = prize;
        this.wildsToHold = wildsToHold;
        this.wildsToHoldHistory = wildsToHoldHistory;
    }


    public final long getPrize()
    {
        return this.prize;
    }

    public final ItemOnReel[] getWildsToHoldHistory()
    {
        // Returns the stored array itself.
        return this.wildsToHoldHistory;
    }
}
