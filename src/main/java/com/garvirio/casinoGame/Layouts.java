package com.garvirio.casinoGame;

/**
 * Layout ids (R.layout) that the reel machines' controls inflate.
 */
public final class Layouts {
    public static final int BONUS_CHOICE = R.layout.bonus_choice_view;
}
