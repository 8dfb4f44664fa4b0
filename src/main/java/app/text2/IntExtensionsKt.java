/*
 * Parity via remainder: -3 % 2 is -1, so negatives are handled too.
 */
package app.text2;

public final class IntExtensionsKt {
    public static final boolean isEven(int value) {
        return value % 2 == 0;
    }
}
