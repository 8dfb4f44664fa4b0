// Stand-in for AndEngine's org.andengine.entity.text.TextOptions (AndEngine is not served): how a
// text wraps and aligns.
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

/**
 * All four settings are final and have no getters here, unlike AndEngine's TextOptions, which has
 * getters and setters for them.
 */
public class TextOptions {
    private final AutoWrap autoWrap;
    private final float autoWrapWidth;
    private final HorizontalAlign horizontalAlign;
    private final float leading;

    public TextOptions(HorizontalAlign pHorizontalAlign) {
        this(AutoWrap.NONE, 0, pHorizontalAlign, 0);
    }

    public TextOptions(AutoWrap pAutoWrap, float pAutoWrapWidth, HorizontalAlign pHorizontalAlign, float pLeading) {
        autoWrap = pAutoWrap;
        autoWrapWidth = pAutoWrapWidth;
        horizontalAlign = pHorizontalAlign;
        leading = pLeading;
    }
}
