package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;

/**
 * Stand-in for libGDX's Android backend fragment (gdx-backend-android, not served): the members the
 * app calls, with no GL surface and no drawing. The view is a plain empty layout; the application
 * listener is kept but never started, as it would need a GL context; runnables posted for the
 * render thread run on the main thread.
 */
public class AndroidFragmentApplication extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    protected ApplicationListener listener;

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        this.listener = listener;
        return new FrameLayout(requireContext());
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    public WindowManager getWindowManager() {
        return requireActivity().getWindowManager();
    }

    public ApplicationListener getApplicationListener() {
        return listener;
    }
}
