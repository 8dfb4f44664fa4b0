/*
 * Debug overlay that draws the frames-per-second figure near the top-right corner, using its own
 * SpriteBatch and the default BitmapFont. updateFps is called each frame and refreshes the shown
 * number once at least a second has built up. renderFps draws that number. resize rebuilds the
 * camera so the batch projects in pixel coordinates. Construction reads Gdx.graphics, so it needs
 * a running libGDX context.
 */
package app.graphics;

import com.badlogic.gdx.Gdx;
import app.graphics.Disposable;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public final class FpsOverlay implements Disposable {
    private SpriteBatch batch = new SpriteBatch();
    private BitmapFont font = new BitmapFont();
    /**
     * Shown value; it starts at the current rate and changes only inside updateFps.
     */
    private float fps = Gdx.graphics.getFramesPerSecond();
    private float fpsAccumulator = 0.0f;
    private long lastTime = TimeUtils.millis();
    private OrthographicCamera viewport = new OrthographicCamera((float) Gdx.graphics.getWidth(), (float) Gdx.graphics.getHeight());

    @Override
    public void dispose() {
        BitmapFont bitmapFont = this.font;
        if (bitmapFont != null) {
            bitmapFont.dispose();
        }
        SpriteBatch batch2 = this.batch;
        if (batch2 != null) {
            batch2.dispose();
        }
    }

    public final void renderFps() {
        SpriteBatch batch2 = this.batch;
        if (batch2 != null) {
            batch2.begin();
        }
        BitmapFont bitmapFont = this.font;
        if (bitmapFont != null) {
            int shownFps = (int) this.fps;
            // Text starts 50 px left of the right edge and 3 px below the top edge. On a 1080 by
            // 1920 screen that is x 1030, y 1917.
            bitmapFont.draw(this.batch, shownFps + " fps", ((float) Gdx.graphics.getWidth()) - 50.0f, ((float) Gdx.graphics.getHeight()) - 3.0f);
        }
        SpriteBatch batch3 = this.batch;
        if (batch3 != null) {
            batch3.end();
        }
    }

    public final void resize(int width, int height) {
        this.viewport = new OrthographicCamera((float) width, (float) height);
        OrthographicCamera camera = this.viewport;
        if (camera != null) {
            // Centring the camera at half the size maps world (0, 0) to the bottom-left pixel.
            // Integer division applies, so a width of 1081 gives 540.
            camera.translate(width / 2, height / 2);
        }
        OrthographicCamera camera2 = this.viewport;
        if (camera2 != null) {
            camera2.update();
        }
        SpriteBatch batch2 = this.batch;
        if (batch2 != null) {
            Camera camera3 = this.viewport;
            batch2.setProjectionMatrix(camera3 != null ? camera3.combined : null);
        }
    }

    public final void updateFps() {
        // Time since the previous call is added to the accumulator. With 16 ms frames the shown
        // value refreshes on the 63rd call, because 63 × 16 = 1008.
        long diff = TimeUtils.timeSinceMillis(this.lastTime);
        this.lastTime = TimeUtils.millis();
        float elapsed = this.fpsAccumulator + ((float) diff);
        this.fpsAccumulator = elapsed;
        // refresh the shown value once per second
        if (elapsed >= 1000.0f) {
            // The part beyond 1000 ms is dropped rather than carried into the next second.
            this.fpsAccumulator = 0.0f;
            this.fps = Gdx.graphics.getFramesPerSecond();
        }
    }
}
