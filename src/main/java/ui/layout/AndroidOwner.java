/*
 * Declares what a host provides for a tree of LayoutNode objects: callbacks for nodes that are
 * attached, detached, changed, removed and positioned; access to platform services such as
 * clipboard, text toolbar, accessibility, autofill, focus, fonts, density and text input; and a
 * factory for drawing layers. A shared static flags holder sits beside these.
 */
package ui.layout;

import androidx.compose.ui.platform.AccessibilityManager;
import androidx.compose.ui.platform.ClipboardManager;
import androidx.compose.ui.platform.TextToolbar;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.node.LayoutNode;

/**
 * Interface that provides access to UI toolkit capabilities.
 */
public interface AndroidOwner {
    /**
     * This is the shared Flags instance. Its getShowLayoutBounds reads a static field, which is
     * separate from the getShowLayoutBounds and setShowLayoutBounds that each owner implements.
     */
    Flags FLAGS = Flags.INSTANCE;

    void onNodeAttached(LayoutNode node);

    void onNodeDetached(LayoutNode node);

    void onNodeChanged(LayoutNode node);

    ClipboardManager getClipboardManager();
    TextToolbar getTextToolbar();

    AccessibilityManager getAccessibilityManager();

    long localToScreen(long localPosition);
    void onNodeRemoved(LayoutNode node);
    void forceRemeasure();

    void onNodePositioned(LayoutNode node);

    /**
     * drawBlock takes the same androidx.compose.ui.graphics.Canvas canvas type that LayerOwner.drawInto takes.
     */
    LayerOwner createLayer(
            kotlin.jvm.functions.Function1<? super androidx.compose.ui.graphics.Canvas, kotlin.Unit> drawBlock, kotlin.jvm.functions.Function0<kotlin.Unit> invalidateParentLayer);
    androidx.compose.ui.autofill.Autofill getAutofill();
    androidx.compose.ui.autofill.AutofillTree getAutofillTree();

    androidx.compose.ui.unit.LayoutDirection getLayoutDirection();

    androidx.compose.ui.text.font.Font.ResourceLoader getFontLoader();
    androidx.compose.ui.focus.FocusManager getFocusManager();
    boolean requestFocus();
    androidx.compose.ui.unit.Density getDensity();
    boolean getShowLayoutBounds();
    void setShowLayoutBounds(boolean value);
    WindowInfo getWindowInfo();
    androidx.compose.ui.hapticfeedback.HapticFeedback getHapticFeedBack();
    androidx.compose.ui.text.input.TextInputService getTextInputService();
    ViewConfiguration getViewConfiguration();
    long getMeasureIteration();

    /**
     * The returned observer records state reads per node, and through its callbacks calls the
     * node's x0 or w0 while the node is pending.
     */
    SnapshotObserver getSnapshotObserver();

    final class Flags {
        private static boolean showLayoutBounds;
        /**
         * Created once when the class loads. The constructor is private, so this is the only
         * instance.
         */
        final static Flags INSTANCE = new Flags();

        private Flags() { }

        public final boolean getShowLayoutBounds() {
            return showLayoutBounds;
        }
    }
}
