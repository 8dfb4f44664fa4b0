/*
 * Holds view ids for info, pay-in and prize labels, amounts and layouts, read from resources.R
 * rather than from res.R.
 */
package resources;

/**
 * View ids (R.id).
 */
public final class GameViewIds {
    public static final int infoAmount = R.id.infoAmount;
    public static final int infoLabel = R.id.infoLabel;
    public static final int infoLayout = R.id.infoLayout;
    public static final int payInLabel = R.id.payInLabel;
    public static final int payInLayout = R.id.payInLayout;
    public static final int prizeAmount = R.id.prizeAmount;
    public static final int prizeLabel = R.id.prizeLabel;
    public static final int prizeLayout = R.id.prizeLayout;
}
