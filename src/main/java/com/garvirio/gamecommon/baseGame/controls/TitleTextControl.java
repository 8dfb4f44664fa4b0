/*
 * Title text that drops its padding, uses a bundled font asset and sizes its text to 80% of its
 * current height in pixels each time the height changes.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

public class TitleTextControl extends TextControl {

    public TitleTextControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleTextControl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setPadding(0, 0, 0, 0);
        setFont("fonts/Primus.otf");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Pixel size follows height; for example, h = 50 gives 40 px text.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, h * 0.8f);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
