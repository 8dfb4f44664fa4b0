package app.carddraw;

import com.garvirio.gamecommon.baseGame.managers.GameAssets;

import n7.b_2;

import o6.g_2;

import x6.a_2;
import x6.n_2;

/**
 * Loops three light frames centred on a point, a little above it.
 */
final class WinLightsEffect extends b_2 {
    private final float width;
    private final float height;

    private final float posX;
    private final float posY;

    private final n_2 lightsTexture;
    private final a_2<n_2.b_2> lightsAnimation;
    private float elapsed;

    public WinLightsEffect(float posX, float posY, float width, float height, GameAssets assetManager) {
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;

        final String sparkles1 = "images/win_lights_1.png";
        final String sparkles2 = "images/win_lights_2.png";
        final String sparkles3 = "images/win_lights_3.png";
        lightsTexture = assetManager.t(new String[]{sparkles1, sparkles2, sparkles3});

        // Each frame lasts 0.1 s, so the three-frame loop repeats every 0.3 s.
        lightsAnimation = new a_2<>(0.1f, lightsTexture.q(), a_2.b_2.LOOP);

        m0(this.width, this.height);

        // Position is the lower-left corner, so half the size is subtracted to centre, then raised
        // by 16.
        f0(posX - width / 2f, posY - height / 2f + 16);
    }

    @Override
    public void l() {
        // Disposes the textures this effect loaded before the base handling runs.
        lightsTexture.b();

        super.l();
    }

    @Override
    public void q(x6.b_2 batch, float delta) {
        super.q(batch, delta);

        // Uses the global frame time, not the delta passed in.
        elapsed += g_2.b.f();

        // With a null batch time still advances but nothing is drawn.
        if (batch != null) {
            batch.w(lightsAnimation.d(elapsed, true), H(), J(), G(), w());
        }
    }
}
