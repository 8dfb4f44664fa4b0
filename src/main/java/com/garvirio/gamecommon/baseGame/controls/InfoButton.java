/*
 * Builds a small button from an inflated layout that holds an icon view and a text label, with the
 * icon painted in code as a circled "i". The constructor reads styled attributes for frame, size,
 * line width, stroke colour and text colour, then calls updateAppearance. Each appearance setter
 * stores its value and calls updateAppearance again, which swaps the frame background and redraws
 * the icon bitmap from the current fields.
 */
package com.garvirio.gamecommon.baseGame.controls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.text.ColorPalette;
import app.text.AppUtils;

import app.main.DrawableIds;
import app.main.ResourceIds;
import app.main.StyleableAttrs;
import app.main.UiResourceIds;
import main.ViewIds;

public class InfoButton extends ConstraintLayout
{
    private ImageControl icon;
    private TextControl label;

    private int strokeColor = 0xFF6D6D6E;
    /**
     * Stroke width in pixels; the constructor and setLineWidth convert it from dp.
     */
    private float lineWidth;

    /**
     * Side of the square icon bitmap in pixels, converted from dp wherever it is set.
     */
    private int buttonSize;
    private boolean frameEnabled;

    public InfoButton(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(UiResourceIds.infoButtonLayout, this, true);

        icon = findViewById(ViewIds.infoButtonIcon);
        label = findViewById(ViewIds.infoButtonLabel);

        // Default label colour, replaced further down when attributes are present.
        label.setTextColor(getResources().getColor(ResourceIds.infoButtonText));

        if (attrs != null)
        {
            TypedArray customWidgetProps = getContext().getTheme().
                    obtainStyledAttributes(attrs, StyleableAttrs.InfoButton, 0, 0);

            // With a frame (the default), size defaults to 24 dp, line width to 2 dp and 8 dp
            // padding goes on every side; without a frame the defaults are 22 dp and 1.5 dp with
            // no padding.
            frameEnabled = customWidgetProps.getBoolean(StyleableAttrs.InfoButton_frame, true);

            if (frameEnabled)
            {
                buttonSize = AppUtils.dpToPxInt(customWidgetProps.getInteger(StyleableAttrs.InfoButton_size, 24));
                lineWidth = AppUtils.dpToPx(customWidgetProps.getFloat(StyleableAttrs.InfoButton_lineWidth, 2f));
                this.setPadding(AppUtils.dpToPxInt(8), AppUtils.dpToPxInt(8), AppUtils.dpToPxInt(8), AppUtils.dpToPxInt(8));
            }
            else
            {
                buttonSize = AppUtils.dpToPxInt(customWidgetProps.getInteger(StyleableAttrs.InfoButton_size, 22));
                lineWidth = AppUtils.dpToPx(customWidgetProps.getFloat(StyleableAttrs.InfoButton_lineWidth, 1.5f));
                this.setPadding(0, 0, 0, 0);
            }

            strokeColor = customWidgetProps.getInteger(StyleableAttrs.InfoButton_buttonColor, getResources().getColor(ResourceIds.infoButtonStroke));

            label.setTextColor(customWidgetProps.getColor(StyleableAttrs.InfoButton_textColor, ColorPalette.getColor2(ResourceIds.infoButtonText)));

            // The TypedArray must be recycled only after its last read.
            customWidgetProps.recycle();
        }
        else
        {
            // Without attributes the frame is off and the padding is left as it is; the sizes
            // match the unframed defaults.
            frameEnabled = false;
            buttonSize = AppUtils.dpToPxInt(22);
            lineWidth = AppUtils.dpToPx(1.5f);
        }

        // createIconDrawable sizes its bitmap from buttonSize and lineWidth, so both must be set
        // before this first call.
        updateAppearance();
    }

    public InfoButton(final Context context, final AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public void setFrame(boolean enabled)
    {
        frameEnabled = enabled;
        updateAppearance();
    }

    public void setButtonColor(int color)
    {
        strokeColor = color;
        updateAppearance();
    }

    public void setLineWidth(float width)
    {
        lineWidth = AppUtils.dpToPx(width);
        updateAppearance();
    }

    public void setText(String buttonText)
    {
        this.label.setText(buttonText);
        // Also forces the label to VISIBLE; no other method here changes its visibility.
        this.label.setVisibility(VISIBLE);
    }

    public void setFont(String font)
    {
        this.label.setFont(font);
    }

    public void setSize(int size)
    {
        buttonSize = AppUtils.dpToPxInt(size);
        updateAppearance();
    }

    private void updateAppearance()
    {
        if (frameEnabled)
        {
            this.setBackgroundResource(DrawableIds.infoButtonFrame);
        }
        else
        {
            this.setBackground(null);
        }

        // A new bitmap is drawn on each call, so every setter that changes size, colour or width
        // rebuilds the icon.
        icon.setImage(createIconDrawable());
    }

    // Draws an "i" inside a circle outline
    private Drawable createIconDrawable()
    {
        float radius = buttonSize / 2f;
        // The circle is inset by a full lineWidth, and a stroke spreads half its width on each
        // side of its path, so half a stroke of margin is left at the bitmap edge. Example:
        // buttonSize 48 px and lineWidth 4 px give radius 24, a circle radius of 20 and an outer
        // edge at 22.
        float halfRadius = radius - lineWidth;
        float center = buttonSize * 0.5f;
        // The letter spans 30% to 70% of the height. With 48 px and 4 px lines, padding is 14.4:
        // the dot runs from 14.4 to 18.4, a gap of one line width follows, and the stem runs from
        // 22.4 to 33.6.
        float padding = buttonSize * 0.30f;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final Bitmap bitmap = Bitmap.createBitmap(buttonSize, buttonSize, Bitmap.Config.ARGB_8888);

        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);

        Canvas canvas = new Canvas(bitmap);
        // SRC mode replaces pixels rather than blending, so every pixel becomes fully transparent.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);
        canvas.drawCircle(radius, radius, halfRadius, paint);
        canvas.drawLine(center, padding, center, padding + lineWidth, paint);
        canvas.drawLine(center, padding + lineWidth * 2, center, buttonSize - padding, paint);

        Drawable d = new BitmapDrawable(getResources(), bitmap);
        // Bounds take the bitmap's intrinsic size as scaled by the resource density.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
