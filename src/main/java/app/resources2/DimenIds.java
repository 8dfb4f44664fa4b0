/*
 * Re-exports the two jalsaLia text size ids from this package's R.dimen under their own names.
 */
package app.resources2;

/**
 * Dimension ids (R.dimen).
 */
public final class DimenIds {
    public static final int jalsaLia_counter_text_size = R.dimen.jalsaLia_counter_text_size;
    public static final int jalsaLia_separator_text_size = R.dimen.jalsaLia_separator_text_size;
}
