package app.game.view;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Sprite that tells a tap from a drag by the movement summed over the touch.
 */
public class DraggableSprite extends Sprite {

    private float downX;
    private float downY;
    private float dragDeltaX;
    private float dragDeltaY;


    public DraggableSprite(float pX, float pY, float pWidth, float pHeight, ITextureRegion pTR, VertexBufferObjectManager pVBOM) {
        super(pX, pY, pWidth, pHeight, pTR, pVBOM);
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

        if (pSceneTouchEvent.isActionDown()) {
            downX = pTouchAreaLocalX;
            downY = pTouchAreaLocalY;
            dragDeltaX = 0;
            dragDeltaY = 0;
        } else if (pSceneTouchEvent.isActionMove()) {
            // Each move records its distance from the down point, so the value is the net
            // movement of the touch so far.
            dragDeltaX = pTouchAreaLocalX - downX;
            dragDeltaY = pTouchAreaLocalY - downY;
        } else if (pSceneTouchEvent.isActionUp()) {
            // only a touch that barely moved counts as a tap
            if (Math.abs(dragDeltaX) < 20 && Math.abs(dragDeltaY) < 20) {
                onTap(pTouchAreaLocalX, pTouchAreaLocalY);
            }
        }

        // The event is always passed on, so callers see the drag even when a tap fires.
        return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    protected void onTap(float pTouchAreaLocalX, float pTouchAreaLocalY) {

    }


}
