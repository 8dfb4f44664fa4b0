/*
 * Copies the win panel's view ids out of res.R, one field per id under the same name; payInButton,
 * payInLayout, prizeAmount, prizeText and winLayout read the same R entries as res.Ids.
 */
package powerhold;

import res.R;

/**
 * View ids (R.id) of the power_hold_control win panel.
 */
public final class PowerHoldIds {
    public static final int holdLayout = R.id.holdLayout;
    public static final int payInButton = R.id.payInButton;
    public static final int payInLayout = R.id.payInLayout;
    public static final int prizeAmount = R.id.prizeAmount;
    public static final int prizeText = R.id.prizeText;
    public static final int spinsLeftText = R.id.spinsLeftText;
    public static final int winAmount = R.id.winAmount;
    public static final int winLabel = R.id.winLabel;
    public static final int winLayout = R.id.winLayout;
}
