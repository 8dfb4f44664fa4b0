// Stand-in for AndEngine's org.andengine.engine.Engine (AndEngine is not served): holds the texture
// and font managers, the camera and the scene; its update thread, while the engine is started,
// runs the queued runnables, the update handlers and the scene's update about 60 times a second.
// A touch on the render surface, while the engine runs, goes to the scene on the update thread.
// Nothing is drawn.
package org.andengine.engine;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

public class Engine implements View.OnTouchListener {
    private final TextureManager textureManager = new TextureManager();
    private final FontManager fontManager = new FontManager();
    private final VertexBufferObjectManager vertexBufferObjectManager = new VertexBufferObjectManager();
    private final EngineOptions engineOptions;
    private final List<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<>();
    private final Queue<Runnable> updateThreadRunnables = new ConcurrentLinkedQueue<>();
    private volatile Scene scene;
    private volatile boolean running;
    private volatile boolean destroyed;
    private Thread updateThread;

    public Engine(EngineOptions pEngineOptions) {
        engineOptions = pEngineOptions;
    }

    public TextureManager getTextureManager() {
        return textureManager;
    }

    public FontManager getFontManager() {
        return fontManager;
    }

    public VertexBufferObjectManager getVertexBufferObjectManager() {
        return vertexBufferObjectManager;
    }

    public Camera getCamera() {
        return engineOptions.getCamera();
    }

    public Scene getScene() {
        return scene;
    }

    public void setScene(Scene pScene) {
        scene = pScene;
    }

    public void setSurfaceSize(int pSurfaceWidth, int pSurfaceHeight) {
        getCamera().setSurfaceSize(0, 0, pSurfaceWidth, pSurfaceHeight);
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    public void runOnUpdateThread(Runnable pRunnable) {
        updateThreadRunnables.add(pRunnable);
    }

    public synchronized void startUpdateThread() {
        if (updateThread != null) {
            throw new IllegalStateException("Update thread already started");
        }
        updateThread = new Thread(this::runUpdates, "UpdateThread");
        updateThread.setDaemon(true);
        updateThread.start();
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    /** The render surface's touch: moved into the scene's coordinates and handed to the scene on the update thread. */
    @Override
    public boolean onTouch(View pView, MotionEvent pSurfaceMotionEvent) {
        if (!running) {
            return false;
        }
        TouchEvent touchEvent = TouchEvent.obtain(pSurfaceMotionEvent.getX(), pSurfaceMotionEvent.getY(),
                pSurfaceMotionEvent.getActionMasked());
        getCamera().convertSurfaceTouchEventToSceneTouchEvent(touchEvent, pView.getWidth(), pView.getHeight());
        runOnUpdateThread(() -> onTouchEvent(touchEvent));
        return true;
    }

    public boolean onTouchEvent(TouchEvent pSceneTouchEvent) {
        Scene current = scene;
        return current != null && current.onSceneTouchEvent(pSceneTouchEvent);
    }

    /** Textures and fonts live in no GL context here, so there is nothing to upload again. */
    public void onReloadResources() {
    }

    public void onDestroy() {
        destroyed = true;
        running = false;
    }

    private void runUpdates() {
        long last = System.nanoTime();
        while (!destroyed) {
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return;
            }
            long now = System.nanoTime();
            if (running) {
                onUpdate((now - last) / 1e9f);
            }
            last = now;
        }
    }

    private void onUpdate(float pSecondsElapsed) {
        Runnable runnable;
        while ((runnable = updateThreadRunnables.poll()) != null) {
            runnable.run();
        }
        for (IUpdateHandler handler : updateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        Scene current = scene;
        if (current != null) {
            current.onUpdate(pSecondsElapsed);
        }
    }
}
