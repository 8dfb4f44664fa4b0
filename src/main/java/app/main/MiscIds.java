/*
 * Holds one fixed integer resource id, exposed as loadingText.
 */
package app.main;

/**
 * Resource ids.
 */
public final class MiscIds {
    public static final int loadingText = 0x7F050007;
}
