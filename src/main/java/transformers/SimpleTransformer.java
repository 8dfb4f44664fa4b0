package transformers;

import android.view.View;

/**
 * The low-graphics carousel: items sit flat side by side at full size and opacity.
 */
public class SimpleTransformer extends BaseTransformer {

    public SimpleTransformer(VisibilityCallback callback) {
        super(callback);
    }

    @Override
    protected void transformItem(View view, float position) {
        view.setTranslationX(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setAlpha(1f);
    }
}
