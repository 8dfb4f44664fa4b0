// Stand-in for libGDX's Android backend fragment (com.badlogicgames.gdx:gdx-backend-android, an AAR with a
// GL renderer; not served as a jar). It runs the application listener as the backend does, with no GL
// surface and no drawing: once the view is laid out, create() then resize(w, h); while the fragment is
// resumed, about 60 frames a second on one loop thread (posted runnables, the view's touches, render() with
// Gdx.graphics' delta time); pause(), resume() and dispose() follow the fragment. The loop thread, the
// runnables, logging and the natives (Pixmap) are gdx-backend-headless's HeadlessApplication; Gdx.graphics,
// Gdx.gl, Gdx.input and Gdx.files are this backend's (AndroidGraphics, AndroidGL20, AndroidInput,
// AndroidFiles).
package com.badlogic.gdx.backends.android;

import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.backends.android.surfaceview.GLSurfaceView20;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

public class AndroidFragmentApplication extends Fragment {
    protected ApplicationListener listener;
    private Loop loop;

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        if (loop != null) {
            loop.stop(false);
        }
        AndroidGraphics graphics = new AndroidGraphics();
        AndroidInput input = new AndroidInput();
        loop = new Loop(listener, graphics, input,
                new AndroidFiles(requireContext().getAssets(), requireContext().getFilesDir().getAbsolutePath()));
        loop.install();
        Loop running = loop;
        GLSurfaceView20 view = new GLSurfaceView20(requireContext(), running);
        view.setOnTouchListener(input);
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left > 0 && bottom - top > 0) {
                running.onSurfaceChanged(right - left, bottom - top);
            }
        });
        return view;
    }

    public void postRunnable(Runnable runnable) {
        if (loop != null) {
            loop.postRunnable(runnable);
        }
    }

    public WindowManager getWindowManager() {
        return requireActivity().getWindowManager();
    }

    public ApplicationListener getApplicationListener() {
        return listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loop != null) {
            loop.install();
            loop.resumeLoop();
        }
    }

    @Override
    public void onPause() {
        if (loop != null) {
            loop.pauseLoop();
            if (isRemoving() || isAnyParentRemoving() || requireActivity().isFinishing()) {
                loop.stop(true);
                loop = null;
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The view is gone: its loop ends (the listener was disposed already when the fragment goes).
        if (loop != null) {
            loop.stop(false);
            loop = null;
        }
        super.onDestroyView();
    }

    private boolean isAnyParentRemoving() {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (parent.isRemoving()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The application of one game view: HeadlessApplication's loop thread, here waiting for the view's size
     * and for the fragment to be resumed before the listener's create().
     */
    public static final class Loop extends HeadlessApplication {
        private static final long FRAME_NANOS = 1_000_000_000L / 60;
        // set after the loop thread started (it waits for started or stopped under this object's lock)
        private AndroidGraphics viewGraphics;
        private AndroidInput viewInput;
        private AndroidFiles viewFiles;
        private boolean started;
        private boolean resumed;
        private boolean created;
        private boolean listenerPaused;
        private boolean resized;
        private boolean stopped;
        private boolean disposeAsked;
        private boolean ended;

        Loop(ApplicationListener listener, AndroidGraphics graphics, AndroidInput input, AndroidFiles files) {
            super(listener, new HeadlessApplicationConfiguration());
            synchronized (this) {
                viewGraphics = graphics;
                viewInput = input;
                viewFiles = files;
            }
        }

        /** Gdx's globals point at this application, as the backend sets them on start and resume. */
        synchronized void install() {
            Gdx.app = this;
            Gdx.graphics = viewGraphics;
            Gdx.input = viewInput;
            Gdx.files = viewFiles;
            Gdx.net = net;
            Gdx.audio = audio;
            Gdx.gl = Gdx.gl20 = viewGraphics.getGL20();
            Gdx.gl30 = null;
        }

        @Override
        public com.badlogic.gdx.Graphics getGraphics() {
            return viewGraphics;
        }

        @Override
        public com.badlogic.gdx.Input getInput() {
            return viewInput;
        }

        @Override
        public com.badlogic.gdx.Files getFiles() {
            return viewFiles;
        }

        synchronized void onSurfaceChanged(int width, int height) {
            if (width == viewGraphics.getWidth() && height == viewGraphics.getHeight()) {
                return;
            }
            viewGraphics.setSize(width, height);
            resized = started;
            started = true;
            notifyAll();
        }

        /** Whether the loop runs its frames (and the posted runnables): laid out, resumed, not stopped or ended. */
        public synchronized boolean isRunning() {
            return started && resumed && !stopped && !ended;
        }

        synchronized void resumeLoop() {
            resumed = true;
            notifyAll();
        }

        /** Waits (at most 4 s, as the backend does) until the loop has paused the listener. */
        synchronized void pauseLoop() {
            resumed = false;
            notifyAll();
            long deadline = System.currentTimeMillis() + 4000;
            while (created && !listenerPaused && !ended && System.currentTimeMillis() < deadline) {
                waitHere(deadline - System.currentTimeMillis());
            }
        }

        /** Ends the loop; with dispose, the listener is paused and disposed on the loop thread first. */
        synchronized void stop(boolean dispose) {
            disposeAsked |= dispose;
            stopped = true;
            notifyAll();
            long deadline = System.currentTimeMillis() + 4000;
            while (dispose && !ended && System.currentTimeMillis() < deadline) {
                waitHere(deadline - System.currentTimeMillis());
            }
        }

        private void waitHere(long millis) {
            try {
                wait(Math.max(1, millis));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        protected void mainLoop() {
            try {
                runLoop();
            } finally {
                synchronized (this) {
                    ended = true;
                    notifyAll();
                }
            }
        }

        private void runLoop() {
            synchronized (this) {
                while (!stopped && !(started && resumed)) {
                    waitHere(1000);
                }
                if (stopped) {
                    return;
                }
                created = true; // a pause from here on waits for the listener's create() and its pause()
            }
            install();
            viewGraphics.updateTime();
            listener.create();
            listener.resize(viewGraphics.getWidth(), viewGraphics.getHeight());
            long next = System.nanoTime();
            while (true) {
                boolean pause = false;
                boolean resume = false;
                boolean resize;
                synchronized (this) {
                    while (!stopped && !resumed && listenerPaused) {
                        waitHere(1000);
                    }
                    if (stopped) {
                        break;
                    }
                    if (!resumed) {
                        pause = true;
                    } else if (listenerPaused) {
                        resume = true;
                    }
                    resize = resized;
                    resized = false;
                }
                if (pause) {
                    pauseListener();
                    continue;
                }
                if (resume) {
                    resumeListener();
                    next = System.nanoTime();
                }
                if (resize) {
                    listener.resize(viewGraphics.getWidth(), viewGraphics.getHeight());
                }
                executeRunnables();
                viewInput.processEvents();
                viewGraphics.incrementFrameId();
                viewGraphics.updateTime();
                listener.render();
                next += FRAME_NANOS;
                long sleep = next - System.nanoTime();
                if (sleep > 0) {
                    try {
                        Thread.sleep(sleep / 1_000_000, (int) (sleep % 1_000_000));
                    } catch (InterruptedException e) {
                        break;
                    }
                } else {
                    next = System.nanoTime();
                }
            }
            boolean dispose;
            synchronized (this) {
                dispose = disposeAsked;
            }
            if (dispose) {
                if (!listenerPaused) {
                    pauseListener();
                }
                synchronized (lifecycleListeners) {
                    for (LifecycleListener lifecycleListener : lifecycleListeners) {
                        lifecycleListener.dispose();
                    }
                }
                listener.dispose();
            }
        }

        private void pauseListener() {
            synchronized (lifecycleListeners) {
                for (LifecycleListener lifecycleListener : lifecycleListeners) {
                    lifecycleListener.pause();
                }
            }
            listener.pause();
            synchronized (this) {
                listenerPaused = true;
                notifyAll();
            }
        }

        private void resumeListener() {
            synchronized (lifecycleListeners) {
                for (LifecycleListener lifecycleListener : lifecycleListeners) {
                    lifecycleListener.resume();
                }
            }
            listener.resume();
            viewGraphics.updateTime(); // the first frame after a pause has a short delta, as on a device
            synchronized (this) {
                listenerPaused = false;
            }
        }
    }
}
