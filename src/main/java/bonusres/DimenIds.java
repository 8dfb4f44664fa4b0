package bonusres;

import res.R;

/**
 * Dimensions (R.dimen) of the bonus symbol win panel.
 */
public final class DimenIds {
    public static final int bonusTextSize = R.dimen.bonusTextSize;
    public static final int bonusTextSizeWithPrize = R.dimen.bonusTextSizeWithPrize;
}
