/*
 * Jagged table of float multipliers, with rows of three, two and one.
 */
package com.garvirio.casinoGame;

public class PayTable {
    public static final float[][] multipliers = {
            {1.72F, 3.38F, 5.92F},
            {1.7F, 4.22F},
            {1.68F}
    };
}
