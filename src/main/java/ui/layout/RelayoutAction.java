/*
 * A single shared one-argument callback that calls w0 on a LayoutNode only while the node reports
 * itself pending.
 */
package ui.layout;

import kotlin.Unit;
import androidx.compose.ui.node.LayoutNode;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RelayoutAction extends Lambda implements Function1 {

    public static final RelayoutAction instance = new RelayoutAction();

    public final void relayoutIfNeeded(LayoutNode layoutNode) {
        Intrinsics.checkNotNullParameter(layoutNode, "layoutNode");
        if (layoutNode.isPending()) {
            layoutNode.w0();
        }
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a LayoutNode fails this cast, and null is rejected by the check
        // in relayoutIfNeeded.
        relayoutIfNeeded((LayoutNode) o);
        return Unit.INSTANCE;
    }

    RelayoutAction() {
        super(1);
    }
}
