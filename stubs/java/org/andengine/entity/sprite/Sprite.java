// Stand-in for AndEngine's org.andengine.entity.sprite.Sprite (AndEngine is not served): holds the
// value its animator last applied to it; nothing is drawn.
package org.andengine.entity.sprite;

public class Sprite {
    private float animatedValue;

    public void applyAnimatedValue(float value) {
        this.animatedValue = value;
    }
}
