package com.garvirio.casinoGame;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import app.game.view.DraggableSprite;
import app.main.GameApplication;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.io.File;

/**
 * A sprite from which user can tap color regions and have that color
 * looked up in a color map image to determine what object the color
 * represents.
 */
public class ColorMapSprite extends DraggableSprite{
    private Bitmap colorMap;

    private boolean tapEnabled;

    public ColorMapSprite(float x, float y, float width, float height, ITextureRegion texture, String colorMapFileName, VertexBufferObjectManager context) {
        super(x, y, width, height, texture, context);

        tapEnabled=true;

        // The map is optional; if the file is missing, taps are ignored without an error.
        File file = new File(GameApplication.getAppContext().getFilesDir(), colorMapFileName);
        if (file.exists()) {
            colorMap =  BitmapFactory.decodeFile(file.getPath());
        }
    }

    @Override
    protected void onTap(float x, float y) {
        super.onTap(x, y);

        if(!tapEnabled) return;

        if(colorMap!=null){
            int pX = Math.min(colorMap.getWidth() - 1, (int)(colorMap.getWidth() * (x / getWidth())));
            // Y is flipped because sprite Y grows upward while bitmap rows grow downward. A tap
            // exactly on an edge is clamped to the last pixel of the bitmap.
            int pY = Math.min(colorMap.getHeight() - 1, (int)(colorMap.getHeight() * (1.0f - (y / getHeight()))));

            int color = colorMap.getPixel(pX, pY);
            // The red channel holds the bet spot index; values beyond the enum are ignored.
            int tapId = Color.red(color);

            if (tapId < RouletteTable.BetSpot.values().length)
                onSpotHit(RouletteTable.BetSpot.values()[tapId]);
        }
    }

    public void setTapEnabled(boolean tapEnabled) {
        this.tapEnabled = tapEnabled;
    }

    protected void onSpotHit(RouletteTable.BetSpot bet){
        // Subclasses must override this; the base version throws.
        throw null;
    }
}
