package transformers;

import android.view.View;

/**
 * Carousel transformer driven by three settings: the spacing between pages (in page widths), the
 * rotation angle of the side pages (degrees) and the scale change per page of distance from the
 * centre. Subclasses may place pages their own way by overriding transformPage.
 */
public class CarouselTransformer extends BaseTransformer {

    private float itemSpacing = 1f;
    private double rotationAngle;
    private float scaleFactor;

    public CarouselTransformer() {
        super(null);
    }

    public float getItemSpacing() {
        return itemSpacing;
    }

    public void setItemSpacing(float itemSpacing) {
        this.itemSpacing = itemSpacing;
    }

    public void setRotationAngle(double rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    @Override
    protected void transformItem(View view, float position) {
        transformPage(view, position);
    }

    /** Position is the page's offset from the centre in page widths (0 = centred). */
    public void transformPage(View view, float position) {
        view.setTranslationX(view.getMeasuredWidth() * position * (itemSpacing - 1f));
        view.setRotationY((float) (-rotationAngle * Math.max(-1f, Math.min(1f, position))));
        float scale = 1f + scaleFactor * Math.abs(position);
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
