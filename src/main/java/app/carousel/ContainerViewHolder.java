/*
 * Holder that finds a ConstraintLayout inside the given root view by the id the caller passes.
 */
package app.carousel;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ContainerViewHolder extends BaseViewHolder {
    private final ConstraintLayout container;

    public ContainerViewHolder(View view, int id) {
        super(view);
        this.container = view.findViewById(id);
    }

}
