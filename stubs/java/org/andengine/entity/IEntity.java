// Stand-in for AndEngine's org.andengine.entity.IEntity (AndEngine is not served): a node of the
// scene tree with a position and size in its parent; nothing is drawn.
package org.andengine.entity;

public interface IEntity {
    IEntity getParent();

    void setParent(IEntity pEntity);

    float getX();

    float getY();

    void setPosition(float pX, float pY);

    float getWidth();

    float getHeight();

    boolean isVisible();

    int getZIndex();

    void onAttached();

    void onDetached();

    void onUpdate(float pSecondsElapsed);
}
