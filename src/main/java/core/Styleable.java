/*
 * Mirrors the ImageControlRounded attribute array of app.main.R.styleable together with its four
 * corner-radius indices, under unchanged names.
 */
package core;

import app.main.R;

/**
 * Styleable attribute arrays and indices (R.styleable).
 */
public final class Styleable {
    public static final int[] ImageControlRounded = R.styleable.ImageControlRounded;
    /**
     * Each of these indices is a position in the ImageControlRounded array above, one per corner.
     */
    public static final int ImageControlRounded_bottomLeftRadius = R.styleable.ImageControlRounded_bottomLeftRadius;
    public static final int ImageControlRounded_bottomRightRadius = R.styleable.ImageControlRounded_bottomRightRadius;
    public static final int ImageControlRounded_topLeftRadius = R.styleable.ImageControlRounded_topLeftRadius;
    public static final int ImageControlRounded_topRightRadius = R.styleable.ImageControlRounded_topRightRadius;
}
