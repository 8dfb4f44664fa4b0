/*
 * Base class for carousel transformers. transform first lets the subclass place each item, then
 * tells the optional callback whether that item sits at the centre. Attaching to a layout manager
 * makes the centre item draw in front.
 */
package transformers;

import android.view.View;

import com.gtomato.android.ui.manager.CarouselLayoutManager;
import com.gtomato.android.ui.widget.CarouselView;

/**
 * Carousel transformer that tells its callback, for every placed item, whether it is the centred
 * one.
 */
public abstract class BaseTransformer implements CarouselView.ViewTransformer {

    public interface VisibilityCallback {
        void onVisibilityChanged(View rowView, boolean isVisible);
    }

    protected final VisibilityCallback callback;

    protected BaseTransformer(VisibilityCallback callback) {
        this.callback = callback;
    }

    @Override
    public void transform(View view, float position) {
        transformItem(view, position);
        if (callback != null) {
            // The comparison is exact, so only position 0f counts as centred; an item at 0.01 is
            // reported as not visible.
            callback.onVisibilityChanged(view, position == 0f);
        }
    }

    protected abstract void transformItem(View view, float position);

    @Override
    public void onAttach(CarouselLayoutManager layoutManager) {
        layoutManager.setDrawOrder(CarouselView.DrawOrder.CenterFront);
    }
}
