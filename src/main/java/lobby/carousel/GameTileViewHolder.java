/*
 * Base view holder that finds the views every carousel tile layout shares: a clickable layer, an
 * icon, a preview image, a name label and a "new" marker. It offers setters that
 * GameCarouselAdapter calls on each bind. Subclasses look up their own layout's extra views after
 * this constructor runs, and the clickable layer is exposed so the adapter can attach its tap
 * handler.
 */
package lobby.carousel;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.controls.TextControl;

import kotlin.jvm.internal.Intrinsics;

import resources.R;
import app.text2.ViewUtilsKt;

/**
 * Base class for game view holders in the game carousel.
 */
public class GameTileViewHolder extends RecyclerView.ViewHolder {
    private final View clickableLayer;
    private final ImageControl iconImage;
    private final TextControl gameNameLabel;
    private final ImageControl previewImage;
    private final ImageControl newIconImage;

    /**
     * Each lookup is followed by a not-null check, so a layout missing any of these five ids fails
     * when the holder is created rather than later during binding. Every layout
     * GameCarouselAdapter inflates must contain all five.
     */
    public GameTileViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "pView");
        View findViewById = view.findViewById(R.id.imageControl_icon_new);
        Intrinsics.checkNotNullExpressionValue(findViewById, "pView.findViewById(R.id.imageControl_icon_new)");
        newIconImage = (ImageControl) findViewById;
        View findViewById2 = view.findViewById(R.id.icon_image);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "pView.findViewById(R.id.icon_image)");
        iconImage = (ImageControl) findViewById2;
        View findViewById3 = view.findViewById(R.id.preview_image);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "pView.findViewById(R.id.preview_image)");
        previewImage = (ImageControl) findViewById3;
        View findViewById4 = view.findViewById(R.id.game_name_label);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "pView.findViewById(R.id.game_name_label)");
        gameNameLabel = (TextControl) findViewById4;
        View findViewById5 = view.findViewById(R.id.clickableLayer);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "pView.findViewById(R.id.clickableLayer)");
        clickableLayer = findViewById5;
    }

    public final View getClickableLayer() {
        return clickableLayer;
    }

    public final void setIconImage(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "pDrawable");
        iconImage.setImage(drawable);
    }

    /**
     * Copies the entry's name to the label and applies gameNameColor, an int, as its text colour.
     */
    public final void bindGameEntry(CarouselGameEntry carouselGameEntry) {
        Intrinsics.checkNotNullParameter(carouselGameEntry, "pGameEntry");
        gameNameLabel.setText(carouselGameEntry.getGameName());
        gameNameLabel.setTextColor(carouselGameEntry.getGameNameColor());
    }

    /**
     * Called on every bind, so both branches are needed: a recycled holder that showed the marker
     * for one entry must hide it for the next.
     */
    public final void setNewLabelVisible(boolean visible) {
        if (visible) {
            ViewUtilsKt.setVisible(newIconImage);
        } else {
            ViewUtilsKt.setGone(newIconImage);
        }
    }

    /**
     * The preview drawable is set as the control's background, unlike the icon, which setIconImage
     * passes to setImage.
     */
    public final void setPreviewImage(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "pDrawable");
        previewImage.setBackground(drawable);
    }
}
