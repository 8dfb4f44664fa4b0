/*
 * A single shared one-argument function that casts its argument to ObservedTarget and returns true
 * only when that target reports it is not pending.
 */
package ui.layout;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PendingFilter extends Lambda implements Function1 {
    public static final PendingFilter instance = new PendingFilter();

    public final boolean isPending(Object it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return !((ObservedTarget) it).isPending();
    }

    @Override
    public Object invoke(Object o) {
        // The boolean result is boxed to satisfy Function1.
        return isPending(o);
    }

    PendingFilter() {
        super(1);
    }
}
