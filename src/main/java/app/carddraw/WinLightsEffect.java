/*
 * Loops three loaded light frames stretched over this actor's bounds, centred on the given point
 * and raised 16 units. Time accumulates inside draw from the global frame delta, so the animation
 * advances only while drawn. clear disposes the frames.
 */
package app.carddraw;

import com.garvirio.gamecommon.baseGame.managers.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

final class WinLightsEffect extends Actor {
    private final float width;
    private final float height;

    private final float posX;
    private final float posY;

    private final TextureAtlas lightsTexture;
    private final Animation<TextureAtlas.AtlasRegion> lightsAnimation;
    private float elapsed;

    public WinLightsEffect(float posX, float posY, float width, float height, GameAssets assetManager) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;

        final String sparkles1 = "images/win_lights_1.png";
        final String sparkles2 = "images/win_lights_2.png";
        final String sparkles3 = "images/win_lights_3.png";
        lightsTexture = assetManager.loadFrames(new String[]{sparkles1, sparkles2, sparkles3});

        // With 0.1 s frames in LOOP mode, elapsed 0.25 shows the third frame and 0.35 wraps back
        // to the first.
        lightsAnimation = new Animation<>(0.1f, lightsTexture.getRegions(), Animation.PlayMode.LOOP);

        setSize(this.width, this.height);

        // Example: posX 400, width 200, posY 300, height 100 give x 300 and y 266.
        setPosition(posX - width / 2f, posY - height / 2f + 16);
    }

    @Override
    public void clear() {
        // The atlas is disposed here, so the effect must not be drawn after clear.
        lightsTexture.dispose();

        super.clear();
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float delta) {
        super.draw(batch, delta);

        elapsed += Gdx.graphics.getDeltaTime();

        if (batch != null) {
            batch.draw(lightsAnimation.getKeyFrame(elapsed, true), getX(), getY(), getWidth(), getHeight());
        }
    }
}
