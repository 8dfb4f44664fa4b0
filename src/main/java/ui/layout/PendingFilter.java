package ui.layout;

import ri.l_2;
import si.n_2;
import si.o_2;

final class PendingFilter extends o_2 implements l_2 {
    public static final PendingFilter instance = new PendingFilter();

    /**
     * Returns true when the target is not pending, whatever the method name suggests.
     */
    public final boolean isPending(Object it) {
        n_2.f(it, "it");
        return !((ObservedTarget) it).isPending();
    }

    @Override
    public Object d(Object o) {
        return isPending(o);
    }

    PendingFilter() {
        super(1);
    }
}
