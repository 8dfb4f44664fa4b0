package resources;

/**
 * Font ids (R.font).
 */
public final class FontIds {
    public static final int rubik_medium = R.font.rubik_medium;
}
