/*
 * Shows a two-tile button that displays tile 1 while a touch is held and tile 0 after release or
 * cancel. Touches reach it only after registerListener, which stores the listener and registers
 * the sprite as a touch area on the scene. onAreaTouched reports a click on every action-up, and
 * setEnabled or hiding the sprite stops that.
 */
package app.game.view;

import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;

public class ButtonSprite extends TiledSprite {
    public interface ButtonListener { void onButtonClicked(ButtonSprite button); }

    private boolean enabled = true;
    private ButtonListener listener;

    /**
     * Keeps the region's aspect ratio at the given width, the same way AnimatedSprite does.
     */
    public ButtonSprite(float width, ITiledTextureRegion pTextureRef, VertexBufferObjectManager vertexBufferObjectManager) {
        super(0, 0, pTextureRef, vertexBufferObjectManager);

        float ratio = getWidth()/getHeight();
        setWidth(width);
        setHeight(width / ratio);
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    public boolean onAreaTouched(TouchEvent touch, float localX, float localY) {
        // Returning false leaves the touch unhandled by this button and changes no tile.
        if (!enabled || !isVisible())
            return false;

        // A click is reported before the tile resets, so the listener still sees the pressed tile.
        if (touch.isActionUp()){
            if (listener != null)
                listener.onButtonClicked(this);

            setCurrentTileIndex(0);
        }
        else if (touch.isActionCancel())
            setCurrentTileIndex(0);
        else
            setCurrentTileIndex(1);

        return true;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void registerListener(Scene scene, ButtonListener listener) {
        this.listener = listener;
        scene.registerTouchArea(this);
    }

    public void moveTo(float x, float y){
        setX(x);
        setY(y);
    }
}
