package com.garvirio.gamecommon.baseGame.controls.text;

import android.util.TypedValue;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ResizableTextControl extends AppCompatTextView {
    public ResizableTextControl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ResizableTextControl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Zero padding lets the text size track the full view height.
        setPadding(0, 0, 0, 0);
    }

    // Text size follows the view height.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The size is in pixels, so a 40 px tall view gets 30 px text. This is set before super handles
        // the new size.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, h * 0.75f);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
