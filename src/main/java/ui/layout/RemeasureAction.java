/*
 * A single shared one-argument callback that calls x0 on a LayoutNode only while the node reports
 * itself pending.
 */
package ui.layout;

import kotlin.Unit;
import androidx.compose.ui.node.LayoutNode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RemeasureAction extends Lambda implements Function1 {

    public static final RemeasureAction instance = new RemeasureAction();

    public final void remeasureIfNeeded(LayoutNode layoutNode) {
        Intrinsics.checkNotNullParameter(layoutNode, "layoutNode");
        if (layoutNode.isPending()) {
            layoutNode.x0();
        }
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a LayoutNode fails this cast, and null is rejected by the check
        // in remeasureIfNeeded.
        remeasureIfNeeded((LayoutNode) o);
        return Unit.INSTANCE;
    }

    RemeasureAction() {
        super(1);
    }
}
