package bonusres;

import res.R;

/**
 * Layout id (R.layout) of the bonus symbol win panel.
 */
public final class LayoutIds {
    public static final int bonusSymbolView = R.layout.bonusSymbolView;
}
