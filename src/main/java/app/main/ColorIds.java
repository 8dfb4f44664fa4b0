/*
 * Re-exports two colour ids from R.color under the same names.
 */
package app.main;

/**
 * Colour ids (R.color).
 */
public final class ColorIds {
    public static final int incomingAmount = R.color.incomingAmount;
    public static final int spentAmount = R.color.spentAmount;
}
