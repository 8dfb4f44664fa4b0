// Stand-in for AndEngine's org.andengine.entity.Entity (AndEngine is not served): a scene-tree node
// that keeps its children, update handlers, position, size, colour and visibility; the engine's
// update passes down the tree. Nothing is drawn.
package org.andengine.entity;

import org.andengine.engine.handler.IUpdateHandler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Places an entity by position, anchor, rotation and scale only, without AndEngine's skew or
 * entity modifiers.
 */
public class Entity implements IEntity {
    protected float mX;
    protected float mY;
    protected float mWidth;
    protected float mHeight;
    private IEntity parent;
    private final List<IEntity> children = new CopyOnWriteArrayList<>();
    private final List<IUpdateHandler> updateHandlers = new CopyOnWriteArrayList<>();
    private boolean visible = true;
    private boolean disposed;
    private int zIndex;
    private float red = 1f;
    private float green = 1f;
    private float blue = 1f;
    private float alpha = 1f;
    private float rotation;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float scaleCenterX = 0.5f;
    private float scaleCenterY = 0.5f;
    private float anchorCenterX = 0.5f;
    private float anchorCenterY = 0.5f;

    public Entity() {
    }

    public Entity(float pX, float pY) {
        this(pX, pY, 0f, 0f);
    }

    public Entity(float pX, float pY, float pWidth, float pHeight) {
        mX = pX;
        mY = pY;
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @Override
    public IEntity getParent() {
        return parent;
    }

    @Override
    public void setParent(IEntity pEntity) {
        parent = pEntity;
    }

    /**
     * A child that already has a parent is taken without complaint and also stays in the old
     * parent's list, unlike AndEngine, which throws an IllegalStateException for it.
     */
    public void attachChild(IEntity pEntity) {
        children.add(pEntity);
        pEntity.setParent(this);
        pEntity.onAttached();
    }

    public boolean hasParent() {
        return parent != null;
    }

    public boolean detachChild(IEntity pEntity) {
        boolean removed = children.remove(pEntity);
        if (removed) {
            pEntity.setParent(null);
            pEntity.onDetached();
        }
        return removed;
    }

    public void detachChildren() {
        for (IEntity child : children) {
            child.setParent(null);
            child.onDetached();
        }
        children.clear();
    }

    public int getChildCount() {
        return children.size();
    }

    public IEntity getChild(int pIndex) {
        return children.get(pIndex);
    }

    public void sortChildren() {
        sortChildren(true);
    }

    /**
     * The flag is ignored and the sort runs at once, unlike AndEngine, where false only marks the
     * children for sorting before the next draw.
     */
    public void sortChildren(boolean pImmediate) {
        children.sort((a, b) -> Integer.compare(a.getZIndex(), b.getZIndex()));
    }

    /**
     * Red, green, blue and every child are left as they are, unlike AndEngine, whose reset also
     * makes the colour white again and resets each child.
     */
    public void reset() {
        visible = true;
        alpha = 1f;
        rotation = 0f;
        scaleX = 1f;
        scaleY = 1f;
    }

    @Override
    public void onAttached() {
    }

    @Override
    public void onDetached() {
    }

    public void dispose() {
        disposed = true;
    }

    public void registerUpdateHandler(IUpdateHandler pUpdateHandler) {
        updateHandlers.add(pUpdateHandler);
    }

    public void clearUpdateHandlers() {
        updateHandlers.clear();
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        for (IUpdateHandler handler : updateHandlers) {
            handler.onUpdate(pSecondsElapsed);
        }
        for (IEntity child : children) {
            child.onUpdate(pSecondsElapsed);
        }
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    public void setX(float pX) {
        mX = pX;
    }

    public void setY(float pY) {
        mY = pY;
    }

    public void setPosition(float pX, float pY) {
        mX = pX;
        mY = pY;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    public void setWidth(float pWidth) {
        mWidth = pWidth;
    }

    public void setHeight(float pHeight) {
        mHeight = pHeight;
    }

    public void setSize(float pWidth, float pHeight) {
        mWidth = pWidth;
        mHeight = pHeight;
    }

    /** Whether the entity skips its updates; the stand-in entity never does. */
    public boolean isIgnoreUpdate() {
        return false;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean pVisible) {
        visible = pVisible;
    }

    /** Applies the entity's position, rotation and scale to the GL state before drawing. */
    protected void onApplyTransformations(org.andengine.opengl.util.GLState pGLState) {
    }

    /** Before the entity's draw (its texture bound). */
    protected void preDraw(org.andengine.opengl.util.GLState pGLState, org.andengine.engine.camera.Camera pCamera) {
    }

    /** After the entity's draw. */
    protected void postDraw(org.andengine.opengl.util.GLState pGLState, org.andengine.engine.camera.Camera pCamera) {
    }

    /** Draws this entity; the engine's draw pass is not run here, so nothing calls it. */
    protected void draw(org.andengine.opengl.util.GLState pGLState, org.andengine.engine.camera.Camera pCamera) {
    }

    @Override
    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int pZIndex) {
        zIndex = pZIndex;
    }

    public float getAlpha() {
        return alpha;
    }

    public void setAlpha(float pAlpha) {
        alpha = pAlpha;
    }

    public void setColor(float pRed, float pGreen, float pBlue) {
        red = pRed;
        green = pGreen;
        blue = pBlue;
    }

    public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
        setColor(pRed, pGreen, pBlue);
        alpha = pAlpha;
    }

    /**
     * Goes through the packed int, so each channel, alpha included, ends up in steps of 1/255,
     * unlike AndEngine, which copies the colour's floats.
     */
    public void setColor(org.andengine.util.adt.color.Color pColor) {
        setColor(pColor.getARGBPackedInt());
    }

    /** The colour as one packed ARGB int. */
    public void setColor(int pARGBPackedInt) {
        setColor(((pARGBPackedInt >> 16) & 0xFF) / 255f, ((pARGBPackedInt >> 8) & 0xFF) / 255f,
                (pARGBPackedInt & 0xFF) / 255f, ((pARGBPackedInt >>> 24) & 0xFF) / 255f);
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float pRotation) {
        rotation = pRotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScale(float pScale) {
        scaleX = pScale;
        scaleY = pScale;
    }

    public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
        scaleCenterX = pScaleCenterX;
        scaleCenterY = pScaleCenterY;
    }

    public void setAnchorCenter(float pAnchorCenterX, float pAnchorCenterY) {
        anchorCenterX = pAnchorCenterX;
        anchorCenterY = pAnchorCenterY;
    }

    /**
     * The scene point in this entity's own coordinates (its lower left corner at 0, 0), through its parents: the
     * inverse of its placing in its parent (its anchor at x, y, scaled round its scale centre and turned clockwise
     * by its rotation round its middle).
     */
    public float[] convertSceneCoordinatesToLocalCoordinates(float pX, float pY) {
        // Each call returns a new array, unlike AndEngine, which fills and returns one array
        // shared by all such calls.
        float[] point = parent instanceof Entity
                ? ((Entity) parent).convertSceneCoordinatesToLocalCoordinates(pX, pY) : new float[]{pX, pY};
        float anchorX = anchorCenterX * mWidth;
        float anchorY = anchorCenterY * mHeight;
        float x = point[0] - mX;
        float y = point[1] - mY;
        if (rotation != 0) {
            float centerX = 0.5f * mWidth - anchorX;
            float centerY = 0.5f * mHeight - anchorY;
            double radians = Math.toRadians(rotation);
            float dx = x - centerX;
            float dy = y - centerY;
            x = (float) (dx * Math.cos(radians) - dy * Math.sin(radians)) + centerX;
            y = (float) (dx * Math.sin(radians) + dy * Math.cos(radians)) + centerY;
        }
        if ((scaleX != 1 || scaleY != 1) && scaleX != 0 && scaleY != 0) {
            float centerX = scaleCenterX * mWidth - anchorX;
            float centerY = scaleCenterY * mHeight - anchorY;
            x = (x - centerX) / scaleX + centerX;
            y = (y - centerY) / scaleY + centerY;
        }
        point[0] = x + anchorX;
        point[1] = y + anchorY;
        return point;
    }

    /**
     * The point given in this entity's own coordinates as a scene point, through its parents: the reverse of
     * convertSceneCoordinatesToLocalCoordinates.
     */
    public float[] convertLocalCoordinatesToSceneCoordinates(float pX, float pY) {
        float anchorX = anchorCenterX * mWidth;
        float anchorY = anchorCenterY * mHeight;
        float x = pX - anchorX;
        float y = pY - anchorY;
        if (scaleX != 1 || scaleY != 1) {
            float centerX = scaleCenterX * mWidth - anchorX;
            float centerY = scaleCenterY * mHeight - anchorY;
            x = (x - centerX) * scaleX + centerX;
            y = (y - centerY) * scaleY + centerY;
        }
        if (rotation != 0) {
            float centerX = 0.5f * mWidth - anchorX;
            float centerY = 0.5f * mHeight - anchorY;
            double radians = Math.toRadians(rotation);
            float dx = x - centerX;
            float dy = y - centerY;
            x = (float) (dx * Math.cos(radians) + dy * Math.sin(radians)) + centerX;
            y = (float) (-dx * Math.sin(radians) + dy * Math.cos(radians)) + centerY;
        }
        x += mX;
        y += mY;
        // A new array here too, where AndEngine reuses one shared array.
        return parent instanceof Entity
                ? ((Entity) parent).convertLocalCoordinatesToSceneCoordinates(x, y) : new float[]{x, y};
    }
}
