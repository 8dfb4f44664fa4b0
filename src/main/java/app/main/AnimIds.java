package app.main;

/**
 * Styleable attribute arrays and indices (R.styleable).
 */
public final class AnimIds {
    public static final int emptyInput = R.anim.emptyInput;
}
