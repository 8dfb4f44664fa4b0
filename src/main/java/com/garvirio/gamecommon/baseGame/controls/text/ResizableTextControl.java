package com.garvirio.gamecommon.baseGame.controls.text;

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
        // Unit 0 is pixels, so a 40 px tall view gets 30 px text. This is set before super handles
        // the new size.
        setTextSize(0, h * 0.75f);
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
