package ui.layout;

import gi.x_2;
import ui.layout.e_2;
import ri.a_2;
import ri.l_2;
import si.n_2;
import y.o_2;

/**
 * Observes state reads of layout nodes during measure and layout and calls back
 * to remeasure or relayout the node when such state changes.
 *
 * @param onChangedExecutor passed to the underlying state observer
 */
final public class SnapshotObserver {
    private final o_2 observer;
    private final l_2<e_2, x_2> remeasureCallback;
    private final l_2<e_2, x_2> relayoutCallback;

    /**
     * Creates a [SnapshotObserver] with the given [onChangedExecutor]
     */
    public SnapshotObserver(l_2<? super a_2<x_2>, x_2> onChangedExecutor) {
        n_2.f(onChangedExecutor, "onChangedExecutor");
        this.observer = new o_2(onChangedExecutor);
        // Both callbacks are shared singletons, so all nodes observed for the same kind of change
        // get the same function instance.
        remeasureCallback = RemeasureAction.instance;
        relayoutCallback = RelayoutAction.instance;
    }

    /**
     * Clears the observations selected by [PendingFilter].
     */
    public final void clear() {
        // PendingFilter returns true for targets that are not pending, so those are the
        // observations cleared here.
        observer.h(PendingFilter.instance);
    }

    /**
     * Observes any state reads within [block] and calls [e_2.w0] if
     * those states change later.
     */
    public final void observeLayout(e_2 node, a_2<x_2> block) {
        n_2.f(node, "node");
        n_2.f(block, "block");
        // The relayout callback calls e_2.w0 only if the node is still pending when the change
        // arrives.
        observe(node, relayoutCallback, block);
    }

    /**
     * Observes any state reads within [block] and calls [e_2.x0] if
     * those states change later.
     */
    public final void observeMeasure(e_2 node, a_2<x_2> block) {
        n_2.f(node, "node");
        n_2.f(block, "block");
        // This works like observeLayout, but the callback calls e_2.x0, again only for pending
        // nodes.
        observe(node, remeasureCallback, block);
    }

    /**
     * Observes reads within the [block]; [onChanged] is called with the [target]
     * parameter instance when state read within the block changes.
     */
    public final <T extends ObservedTarget> void observe(T target,
            l_2<? super T, x_2> onChanged, a_2<x_2> block) {
        n_2.f(target, "target");
        n_2.f(onChanged, "onChanged");
        n_2.f(block, "block");
        observer.j(target, onChanged, block);
    }

    /**
     * Starts the observation of the changes.
     */
    public final void startObserving() {
        observer.k();
    }

    public final void notifyChanges() {
        observer.l();
        observer.g();
    }

    public final void observeReads(a_2<x_2> block) {
        n_2.f(block, "block");
        observer.m(block);
    }
}
