/*
 * Static factory that creates an AutoClearedView bound to the given fragment, with the view type
 * chosen by the caller.
 */
package app.text;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.garvirio.gamecommon.util.AutoClearedView;

public final class AutoClearedViewKt {
    public static final <T extends View> AutoClearedView<T> autoClearedView(Fragment fragment) {
        return new AutoClearedView(fragment);
    }
}
