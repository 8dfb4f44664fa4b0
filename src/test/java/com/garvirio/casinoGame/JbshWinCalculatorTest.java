package com.garvirio.casinoGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** JBSH: the line wins of a spin, read from the game model the way its screen reads them. */
public class JbshWinCalculatorTest {

    @Test
    public void fiveOfAKindOnTheMiddleLinePaysItsMultiplierTimesTheBet() {
        char[][] strips = new char[5][27];
        for (int reel = 0; reel < 5; reel++) {
            for (int pos = 0; pos < 27; pos++) {
                // neighbouring reels never show the same symbol in a row, so only row 10 lines up
                strips[reel][pos] = (char) (2 + (reel + pos) % 6);
            }
            strips[reel][10] = 1;
        }
        JbshGameModel model = new JbshGameModel();
        model.setReelStrips(strips);
        model.setReelsPos(new char[]{10, 10, 10, 10, 10});
        model.setPrize(10);
        model.setWinValue(500);

        WinCalculator.evaluateSpin(model);

        JbshGameModel.WinData best = model.getWinsData()[4];
        assertEquals(0, best.line);
        assertEquals(5, best.count);
        assertEquals(WinCalculator.payouts[0][4] * 10L, best.amount);
        assertEquals(0L, model.getWinsData()[3].amount);
        assertFalse(model.isBigwin);
        assertFalse(model.isJackpot);
    }
}
