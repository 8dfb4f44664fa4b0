/*
 * Holds view ids from resources.R for amount, pay-in, prize, spin and win views; payInLayout and
 * prizeLabel read the same entries as resources.GameViewIds.
 */
package resources;

/**
 * View ids (R.id).
 */
public final class Ids {
    public static final int amountView = R.id.amountView;
    public static final int payInButton = R.id.payInButton;
    public static final int payInLayout = R.id.payInLayout;
    public static final int prizeLabel = R.id.prizeLabel;
    public static final int spinLeft = R.id.spinLeft;
    public static final int spinLeftText = R.id.spinLeftText;
    public static final int spinWinText = R.id.spinWinText;
    public static final int spinWinValue = R.id.spinWinValue;
    public static final int winLayout = R.id.winLayout;
}
