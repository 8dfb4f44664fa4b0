package ui.layout;

import gi.x_2;
import ui.layout.e_2;
import ri.l_2;
import si.n_2;
import si.o_2;

final class RemeasureAction extends o_2 implements l_2 {

    public static final RemeasureAction instance = new RemeasureAction();

    public final void remeasureIfNeeded(e_2 layoutNode) {
        n_2.f(layoutNode, "layoutNode");
        // Nodes that are not pending are skipped, so a reported change then causes no remeasure.
        if (layoutNode.isPending()) {
            layoutNode.x0();
        }
    }

    @Override
    public Object d(Object o) {
        remeasureIfNeeded((e_2) o);
        return x_2.a;
    }

    RemeasureAction() {
        super(1);
    }
}
