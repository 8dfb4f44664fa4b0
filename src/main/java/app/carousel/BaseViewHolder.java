/*
 * Base holder that keeps the root view passed in by each subclass.
 */
package app.carousel;

import android.view.View;

public abstract class BaseViewHolder {
    private View itemView;

    public BaseViewHolder(View view) {
        this.itemView = view;
    }


}
