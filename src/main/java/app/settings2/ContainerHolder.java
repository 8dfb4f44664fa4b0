package app.settings2;

import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a container layout.
 */
public final class ContainerHolder {
    /**
     * Linear layout that is being held.
     */
    private final LinearLayout container;

    /**
     * Creates the holder with a linear layout.
     * @param linearLayout The linear layout that is being held.
     */
    public ContainerHolder(LinearLayout linearLayout) {
        super();
        // The name reported on failure differs from the parameter name shown here.
        Intrinsics.checkNotNullParameter(linearLayout, "linearLayoutContainer");
        this.container = linearLayout;
    }

    /**
     * Gets the linear layout that is being held.
     * @return The linear layout that is being held.
     */
    public final LinearLayout getContainer() {
        return this.container;
    }
}
