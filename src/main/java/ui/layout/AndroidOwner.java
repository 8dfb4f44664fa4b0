package ui.layout;

import androidx.compose.ui.platform.AccessibilityManager;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.platform.TextToolbar;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.platform.WindowInfo;
import ui.layout.e_2;

/**
 * Interface that provides access to UI toolkit capabilities.
 */
public interface AndroidOwner {
    /**
     * Flags.showLayoutBounds is a private static value. It is separate from the per-owner
     * getShowLayoutBounds and setShowLayoutBounds pair below.
     */
    Flags FLAGS = Flags.INSTANCE;

    void onNodeAttached(e_2 node);

    void onNodeDetached(e_2 node);

    void onNodeChanged(e_2 node);

    ClipboardManager getClipboardManager();
    TextToolbar getTextToolbar();

    AccessibilityManager getAccessibilityManager();

    long localToScreen(long localPosition);
    void onNodeRemoved(e_2 node);
    void forceRemeasure();

    void onNodePositioned(e_2 node);

    /**
     * drawBlock takes the same f0.i_2 canvas type that LayerOwner.drawInto takes.
     */
    LayerOwner createLayer(
            kotlin.jvm.functions.Function1<? super f0.i_2, kotlin.Unit> drawBlock, kotlin.jvm.functions.Function0<kotlin.Unit> invalidateParentLayer);
    b0.d_2 getAutofill();
    b0.i_2 getAutofillTree();

    z0.k_2 getLayoutDirection();

    t0.d_2.a_2 getFontLoader();
    d0.c_2 getFocusManager();
    boolean requestFocus();
    z0.d_2 getDensity();
    boolean getShowLayoutBounds();
    void setShowLayoutBounds(boolean value);
    WindowInfo getWindowInfo();
    i0.a_2 getHapticFeedBack();
    u0.u_2 getTextInputService();
    ViewConfiguration getViewConfiguration();
    long getMeasureIteration();

    /**
     * Shared observer for state reads of layout nodes during measure and layout.
     */
    SnapshotObserver getSnapshotObserver();

    final class Flags {
        private static boolean showLayoutBounds;
        final static Flags INSTANCE = new Flags();

        private Flags() { }

        public final boolean getShowLayoutBounds() {
            return showLayoutBounds;
        }
    }
}
