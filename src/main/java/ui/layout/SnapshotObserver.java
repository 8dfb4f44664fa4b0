package ui.layout;

import kotlin.Unit;
import androidx.compose.ui.node.LayoutNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;

/**
 * Observes state reads of layout nodes during measure and layout and calls back
 * to remeasure or relayout the node when such state changes.
 *
 * @param onChangedExecutor passed to the underlying state observer
 */
final public class SnapshotObserver {
    private final SnapshotStateObserver observer;
    private final Function1<LayoutNode, Unit> remeasureCallback;
    private final Function1<LayoutNode, Unit> relayoutCallback;

    /**
     * Creates a [SnapshotObserver] with the given [onChangedExecutor]
     */
    public SnapshotObserver(Function1<? super Function0<Unit>, Unit> onChangedExecutor) {
        Intrinsics.checkNotNullParameter(onChangedExecutor, "onChangedExecutor");
        this.observer = new SnapshotStateObserver(onChangedExecutor);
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
     * Observes any state reads within [block] and calls [LayoutNode.w0] if
     * those states change later.
     */
    public final void observeLayout(LayoutNode node, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(node, "node");
        Intrinsics.checkNotNullParameter(block, "block");
        // The relayout callback calls LayoutNode.w0 only if the node is still pending when the change
        // arrives.
        observe(node, relayoutCallback, block);
    }

    /**
     * Observes any state reads within [block] and calls [LayoutNode.x0] if
     * those states change later.
     */
    public final void observeMeasure(LayoutNode node, Function0<Unit> block) {
        Intrinsics.checkNotNullParameter(node, "node");
        Intrinsics.checkNotNullParameter(block, "block");
        // This works like observeLayout, but the callback calls LayoutNode.x0, again only for pending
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
