package com.garvirio.casinoGame;

public class GameConstants {

    public static char[] emptyChars = {};

    public static final int[] rowSizes = {
            3, 2, 3};
}
