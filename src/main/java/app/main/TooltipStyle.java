package app.main;

/**
 * Style ids (R.style) of the tooltip text: the plain one and the emphasised one.
 */
public final class TooltipStyle {
    public static final int standard = R.style.tooltip_standard;
    public static final int emphasis = R.style.tooltip_emphasis;
}
