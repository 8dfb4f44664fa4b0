package com.garvirio.casinoGame;

/**
 * View ids (R.id) of the reel machines' win panels.
 */
public final class ViewIds {
    public static final int AMOUNT_VIEW = R.id.amountView;
    public static final int PAY_IN_BUTTON = R.id.payInButton;
    public static final int PAY_IN_LAYOUT = R.id.payInLayout;
    public static final int PRIZE_LABEL = R.id.prizeLabel;
    public static final int WIN_LAYOUT = R.id.winLayout;
}
