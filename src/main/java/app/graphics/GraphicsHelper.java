/*
 * Static helpers for a libGDX scene that keep no state. They build a one-colour texture, copy an
 * entity's position, size, origin, scale and rotation onto a scene2d Actor, and turn an integer
 * into a float duration.
 */
package app.graphics;

import app.reels.Entity;
import com.badlogic.gdx.scenes.scene2d.Actor;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public final class GraphicsHelper {

    /**
     * Fills a width by height RGBA8888 pixmap with one colour and builds a texture from it. The
     * pixmap can be disposed straight away because the Texture already holds the pixels. The
     * caller owns the returned Texture and must dispose it.
     */
    public static final Texture createSolidTexture(int width, int height, Color color) {
        Intrinsics.checkNotNullParameter(color, "color");
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fillRectangle(0, 0, width, height);
        Texture texture = new Texture(pixmap);
        pixmap.dispose();
        return texture;
    }

    /**
     * Centres the actor on the entity point: x 100 with width 40 gives actor x 60. Both the height
     * and the vertical offset come from getScale, so y 100 with scale 20 gives y 90 and height 20.
     */
    public static final void applyEntityLayout(Actor actor, Entity<?> entity) {
        Intrinsics.checkNotNullParameter(actor, "<this>");
        Intrinsics.checkNotNullParameter(entity, "entity");
        actor.setX(entity.getX() - (entity.getWidth() / 2));
        actor.setY(entity.getY() - (entity.getScale() / 2));
        actor.setWidth(entity.getWidth());
        actor.setHeight(entity.getScale());
        actor.setOriginX(entity.getPivotX());
        actor.setOriginY(entity.getPivotY());
        // Exact float comparison, so 0.999 takes the else branch. In that branch setOrigin(1) runs before
        // alpha and brightness replace the two scale values.
        if ((entity.getAlpha() == 1.0f) && entity.getBrightness() == 1.0f) {
            actor.setScaleX(entity.getScaleX());
            actor.setScaleY(entity.getScaleY());
        } else {
            actor.setOrigin(1);
            actor.setScaleX(entity.getAlpha());
            actor.setScaleY(entity.getBrightness());
        }
        actor.setRotation(entity.getRotation());
    }

    /**
     * Doubles the value and divides by 1000, so 500 gives 1.0 and 0 gives 0. Any negative value is
     * clamped to 0.
     */
    public static final float scaleDuration(int value) {
        if (value < 0) {
            return 0.0f;
        }
        return (value * 2.0f) / 1000.0f;
    }
}
