/*
 * Draws a black "?" on a drawable background, sized to the full canvas height and centered using
 * the glyph's measured bounds. init sets the background, text, paint and asset font once, and
 * onDraw reapplies the paint settings on every draw.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import app.main.DrawableIds;

public class QuestionButtonControl extends View {
    String text;
    Paint paint;
    Rect textBounds = new Rect();
    Typeface typeface;

    public QuestionButtonControl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setBackgroundResource(DrawableIds.questionButtonBackground);

        this.text = "?";
        this.paint = new Paint();

        typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Bold.ttf");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setARGB(255,0,0,0);
        paint.setTypeface(typeface);
        // The text size in pixels equals the canvas height, so the glyph scales with the view.
        paint.setTextSize(canvas.getHeight());
        paint.getTextBounds(this.text, 0, this.text.length(), textBounds);

        int x = (canvas.getWidth() - textBounds.width()) / 2;
        // y is the baseline. With height 100 and a bounds height of 70, y = 100 - 15 = 85, which
        // leaves 15 px under the glyph box.
        int y = canvas.getHeight() - (canvas.getHeight() - textBounds.height()) / 2;

        canvas.drawText(this.text, x, y, paint);
    }
}
