package app.graphics;

import app.reels.Entity;
import com.badlogic.gdx.scenes.scene2d.Actor;
import kotlin.jvm.internal.Intrinsics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

public final class GraphicsHelper {

    /**
     * Fills a width-by-height RGBA8888 pixmap with one color and builds the texture from it. The
     * pixmap is not used once the texture exists.
     */
    public static final Texture createSolidTexture(int width, int height, Color color) {
        Intrinsics.checkNotNullParameter(color, "color");
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.v(0, 0, width, height);
        Texture texture = new Texture(pixmap);
        pixmap.b();
        return texture;
    }

    public static final void applyEntityLayout(Actor actor, Entity<?> entity) {
        Intrinsics.checkNotNullParameter(actor, "<this>");
        Intrinsics.checkNotNullParameter(entity, "entity");
        // The horizontal position is centred on the entity: x 100 with width 40 gives 80.
        actor.r0(entity.getX() - (entity.getWidth() / 2));
        actor.s0(entity.getY() - (entity.getScale() / 2));
        actor.q0(entity.getWidth());
        actor.Z(entity.getScale());
        actor.c0(entity.getPivotX());
        actor.d0(entity.getPivotY());
        // Exact float comparison, so 0.999 takes the else branch. In that branch b0(1) runs before
        // alpha and brightness replace the two scale values.
        if ((entity.getAlpha() == 1.0f) && entity.getBrightness() == 1.0f) {
            actor.k0(entity.getScaleX());
            actor.l0(entity.getScaleY());
        } else {
            actor.b0(1);
            actor.k0(entity.getAlpha());
            actor.l0(entity.getBrightness());
        }
        actor.h0(entity.getRotation());
    }

    public static final float scaleDuration(int value) {
        // Negative input gives 0; otherwise value times 2 over 1000, so 500 gives 1.0.
        if (value < 0) {
            return 0.0f;
        }
        return (value * 2.0f) / 1000.0f;
    }
}
