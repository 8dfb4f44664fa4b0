// Stand-in for libGDX's Android backend (com.badlogicgames.gdx:gdx-backend-android, an AAR with a
// native GL renderer): a Fragment whose game view is a plain, empty view. No GL surface is made and
// nothing is drawn; the listener's lifecycle is not driven. Runnables posted for the render thread
// run on the UI thread.
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.badlogic.gdx.ApplicationListener;

public class AndroidFragmentApplication extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public View initializeForView(ApplicationListener listener, AndroidApplicationConfiguration config) {
        return new FrameLayout(requireContext());
    }

    public void postRunnable(Runnable runnable) {
        handler.post(runnable);
    }

    public WindowManager getWindowManager() {
        return requireActivity().getWindowManager();
    }
}
