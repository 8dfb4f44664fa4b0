// Stand-in for AndEngine's org.andengine.entity.scene.Scene (AndEngine is not served): the root
// entity the engine updates, with its background and the areas registered for touches.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;
import org.andengine.input.touch.TouchEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Scene extends Entity {
    private final Background background = new Background();
    private final List<ITouchArea> touchAreas = new CopyOnWriteArrayList<>();
    private Scene childScene;

    public Background getBackground() {
        return background;
    }

    public void registerTouchArea(ITouchArea pTouchArea) {
        touchAreas.add(pTouchArea);
    }

    public void clearTouchAreas() {
        touchAreas.clear();
    }

    /** A touch at a scene point goes to the touch areas under it, the last registered first, until one takes it. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        float x = pSceneTouchEvent.getX();
        float y = pSceneTouchEvent.getY();
        for (int i = touchAreas.size() - 1; i >= 0; i--) {
            ITouchArea area = touchAreas.get(i);
            if (area.contains(x, y)) {
                float[] local = area.convertSceneCoordinatesToLocalCoordinates(x, y);
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearChildScene() {
        childScene = null;
    }
}
