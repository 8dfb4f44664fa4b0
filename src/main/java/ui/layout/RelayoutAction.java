package ui.layout;

import gi.x_2;
import ui.layout.e_2;
import ri.l_2;
import si.n_2;
import si.o_2;

final class RelayoutAction extends o_2 implements l_2 {

    public static final RelayoutAction instance = new RelayoutAction();

    public final void relayoutIfNeeded(e_2 layoutNode) {
        n_2.f(layoutNode, "layoutNode");
        // Nodes that are not pending are skipped, so a reported change then causes no relayout.
        if (layoutNode.isPending()) {
            layoutNode.w0();
        }
    }

    @Override
    public Object d(Object o) {
        relayoutIfNeeded((e_2) o);
        return x_2.a;
    }

    RelayoutAction() {
        super(1);
    }
}
