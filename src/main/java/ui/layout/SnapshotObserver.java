package ui.layout;

import kotlin.Unit;
import ui.layout.e_2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import y.o_2;

/**
 * Observes state reads of layout nodes during measure and layout and calls back
 * to remeasure or relayout the node when such state changes.
 *
 * @param onChangedExecutor passed to the underlying state observer
 */
final public class SnapshotObserver {
    private final o_2 observer;
    private final Function1<e_2, Unit> remeasureCallback;
    private final Function1<e_2, Unit> relayoutCallback;

    /**
     * Creates a [SnapshotObserver] with the given [onChangedExecutor]
     */
    public SnapshotObserver(Function1<? super Function0<Unit>, Unit> onChangedExecutor) {
        Intrinsics.checkNotNullParameter(onChangedExecutor, "onChangedExecutor");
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
    public final void observeLayout(e_2 node, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(node, "node");
        Intrinsics.checkNotNullParameter(block, "block");
        // The relayout callback calls e_2.w0 only if the node is still pending when the change
        // arrives.
        observe(node, relayoutCallback, block);
    }

    /**
     * Observes any state reads within [block] and calls [e_2.x0] if
     * those states change later.
     */
    public final void observeMeasure(e_2 node, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(node, "node");
        Intrinsics.checkNotNullParameter(block, "block");
        // This works like observeLayout, but the callback calls e_2.x0, again only for pending
        // nodes.
        observe(node, remeasureCallback, block);
    }

    /**
     * Observes reads within the [block]; [onChanged] is called with the [target]
     * parameter instance when state read within the block changes.
     */
    public final <T extends ObservedTarget> void observe(T target,
            Function1<? super T, Unit> onChanged, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(target, "target");
        Intrinsics.checkNotNullParameter(onChanged, "onChanged");
        Intrinsics.checkNotNullParameter(block, "block");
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

    public final void observeReads(Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(block, "block");
        observer.m(block);
    }
}
