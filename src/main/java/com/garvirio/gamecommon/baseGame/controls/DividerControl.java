/*
 * Draws a 2-pixel horizontal rule along the top with a V-shaped notch that dips to the bottom edge
 * at the horizontal centre.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.main.ResourceIds;
import app.text.ColorPalette;

public class DividerControl extends View {
    Paint paint;

    public DividerControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    private void initPaint() {
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        if (!this.isInEditMode()) {
            this.paint.setColor(ColorPalette.getColor2(ResourceIds.divider));
        }

        this.paint.setStrokeWidth(2.0F);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The notch reaches one pixel above the bottom, and its half-width equals that depth,
        // which gives 45-degree sides. For a 200 by 11 view the lines run from 0 to 90, down to
        // (100, 10), back up to 110 and on to 200.
        float width = (float)this.getWidth();
        float height = (float)this.getHeight() - (float)1;
        float midX = width / 2.0F;
        float left = midX - height;
        canvas.drawLine(0.0F, 1.0F, left, 1.0F, this.paint);
        canvas.drawLine(left, 1.0F, midX, height, this.paint);
        float right = midX + height;
        canvas.drawLine(midX, height, right, 1.0F, this.paint);
        canvas.drawLine(right, 1.0F, width, 1.0F, this.paint);
    }
}
