/*
 * Draws a loot box icon with a shadow bitmap painted behind it. setRankImage picks the icon and
 * shadow assets for the requested size and loads the icon through the base ImageControl. It also
 * keeps the decoded shadow and its full source rectangle. onDraw stretches that shadow over a
 * rectangle derived from the view size, then lets the base class draw the icon on top.
 */
package com.garvirio.gamecommon.baseGame.controls.rewards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.garvirio.gamecommon.baseGame.controls.ImageControl;
import com.garvirio.gamecommon.baseGame.managers.AssetManager;

import app.lobby.AppTypes;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LootBoxImageControl extends ImageControl {
    private Rect dstRect;
    private Bitmap shadowBitmap;
    private Rect srcRect;
    private final Paint paint = new Paint();
    public Map<Integer, View> viewCache = new LinkedHashMap();

    public enum IconSize {
        LARGE,
        NORMAL,
        SMALL
    }

    public LootBoxImageControl(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LootBoxImageControl(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        // Lets onDraw run, so the shadow gets painted.
        setWillNotDraw(false);
    }

    public final void setRankImage(AppTypes.LootboxType lootboxType, IconSize iconSize) {
        setRankImage(lootboxType, iconSize, 1.0f);
    }

    public final void setRankImage(AppTypes.LootboxType lootboxType, IconSize iconSize, float scale) {
        String shadowPath;
        String imagePath = "";
        switch (iconSize) {
            case SMALL:
                imagePath = lootboxType.getSmallImage();
                shadowPath = "images/small_lootbox_shadow.png";
                break;
            case NORMAL:
                imagePath = lootboxType.getImage();
                shadowPath = "images/lootbox_shadow.png";
                break;
            case LARGE:
                imagePath = lootboxType.getBigImage();
                shadowPath = "images/big_lootbox_shadow.png";
                break;
            default:
                shadowPath = "";
                break;
        }
        setImgType(1);
        // Scales below 1 go through a scaled drawable; 1 and above load the image at its own size,
        // so 2.0 is not enlarged.
        if (scale < 1.0f) {
            setImage(AssetManager.getInstance().getScaledDrawable(imagePath, scale));
        } else {
            setImage(imagePath);
        }
        Bitmap shadow = AssetManager.getInstance().decodeBitmap(shadowPath);
        // srcRect changes only when a shadow decodes, but shadowBitmap is assigned either way, so
        // a null result removes the shadow from later draws.
        if (shadow != null) {
            this.srcRect = new Rect(0, 0, shadow.getWidth(), shadow.getHeight());
        }
        this.shadowBitmap = shadow;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap bitmap = this.shadowBitmap;
        if (bitmap != null) {
            // The shadow is drawn slightly wider and taller than the view, behind the icon.
            this.dstRect.set((int) (((float) getWidth()) - (((float) getWidth()) * 1.02f)), 0, getWidth(), (int) (((float) getHeight()) * 1.078f));
            canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
        }
        // Calling super after the shadow puts the icon on top of it.
        super.onDraw(canvas);
    }
}
