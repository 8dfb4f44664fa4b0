// Stand-in for AndEngine's org.andengine.entity.scene.background.Background (AndEngine is not
// served): the colour a scene is cleared with; nothing is drawn.
package org.andengine.entity.scene.background;

import org.andengine.util.adt.color.Color;

public class Background {
    private Color color;

    public void setColor(Color pColor) {
        color = pColor;
    }
}
