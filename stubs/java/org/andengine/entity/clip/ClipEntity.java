// Stand-in for AndEngine's org.andengine.entity.clip.ClipEntity (AndEngine is not served): an
// entity whose children are clipped to its bounds when drawn; nothing is drawn here.
package org.andengine.entity.clip;

import org.andengine.entity.Entity;

public class ClipEntity extends Entity {
    private boolean clippingEnabled = true;

    public ClipEntity() {
    }

    public ClipEntity(float pX, float pY, float pWidth, float pHeight) {
        super(pX, pY, pWidth, pHeight);
    }

    public boolean isClippingEnabled() {
        return clippingEnabled;
    }

    public void setClippingEnabled(boolean pClippingEnabled) {
        clippingEnabled = pClippingEnabled;
    }
}
