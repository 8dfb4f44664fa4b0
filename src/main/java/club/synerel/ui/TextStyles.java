/*
 * Applies one fixed text look to a RichTextControl: a size from a dimension resource, the default
 * typeface, a palette color, the Roboto Regular font asset, and visibility value 0.
 */
package club.synerel.ui;

import android.graphics.Typeface;

import com.garvirio.gamecommon.baseGame.controls.RichTextControl;

import app.text.ColorPalette;

import app.main.ResourceIds;
import app.main.DimenIds;

public final class TextStyles {

    public static final void apply(RichTextControl riText) {
        applyStyle(riText);
    }

    private static final void applyStyle(RichTextControl riText) {
        riText.setTextSize(0, riText.getResources().getDimension(DimenIds.textSize));
        riText.setTypeface(Typeface.DEFAULT);
        riText.setVisibility(0);
        riText.setTextColor(ColorPalette.getColor2(ResourceIds.textColor));
        riText.setFont("fonts/Roboto-Regular.ttf");
    }
}
