package app.main;

/**
 * Style ids (R.style) for text spans.
 */
public final class TextStyles {
    /** Text appearance of preformatted (pre tag) text in rich messages. */
    public static final int preTextStyle = R.style.pre_text;
}
