/*
 * Holds two shared static arrays: three null chars and three row sizes.
 */
package com.garvirio.casinoGame;

public class GameConstants {

    public static char[] emptyChars = {'\0', '\0', '\0'};

    public static final int[] rowSizes = {
            3, 2, 3};
}
