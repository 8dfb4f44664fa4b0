/*
 * Copies ten view ids from res.R.id into constants of the same names.
 */
package bonusres;

import res.R;

/**
 * View ids (R.id) of the bonus symbol win panel.
 */
public final class ViewIds {
    /**
     * Each field holds the res.R id of the same name, so a lookup by it finds the matching view.
     */
    public static final int amountView = R.id.amountView;
    public static final int bonusAmount = R.id.bonusAmount;
    public static final int bonusLayout = R.id.bonusLayout;
    public static final int bonusText = R.id.bonusText;
    public static final int payInButton = R.id.payInButton;
    public static final int payInLayout = R.id.payInLayout;
    public static final int prizeLabel = R.id.prizeLabel;
    public static final int prizeText = R.id.prizeText;
    public static final int symbolImage = R.id.symbolImage;
    public static final int winLayout = R.id.winLayout;
}
