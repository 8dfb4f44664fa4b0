package com.garvirio.casinoGame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** JBHS: a spin's 15 cells choose the symbol to hold and the cells held with it. */
public class JbhsHoldTest {

    @Test
    public void theBestPayingSymbolIsHeldWhereItShows() {
        char[] tape = new char[74];
        for (int pos = 0; pos < 10; pos++) {
            tape[pos] = (char) pos;
        }
        // eight cells show symbol 7, seven cells one each of symbols 1 to 6 and 8
        char[] cells = {7, 1, 7, 2, 7, 3, 7, 4, 7, 5, 7, 6, 7, 8, 7};
        JbhsGameModel model = new JbhsGameModel();
        model.setReelTape(tape);
        model.setReelResult(cells);

        JbhsRules.checkWin(model);

        assertTrue(model.hold);
        assertEquals(7, model.holdedSymbol);
        assertEquals(8, model.holdedReelsCount);
        for (int i = 0; i < 15; i++) {
            assertEquals(cells[i] == 7, JbhsRules.isHeld(model, i));
        }
        assertFalse(model.bigWin);
        assertFalse(model.jackpot);
    }
}
