// Stand-in for AndEngine's org.andengine.entity.scene.Scene (AndEngine is not served): the root
// entity the engine updates, with its background and the areas registered for touches, to which it
// hands a touch by their bounds.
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

    /** A touch at a scene point goes to the registered areas whose bounds hold it, in their order, until one takes it. */
    public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
        for (ITouchArea area : touchAreas) {
            if (area instanceof Entity && ((Entity) area).contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
                float[] local = ((Entity) area).convertSceneCoordinatesToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                if (area.onAreaTouched(pSceneTouchEvent, local[0], local[1])) {
                    return true;
                }
            }
        }
        return false;
    }

    public void clearTouchAreas() {
        touchAreas.clear();
    }

    public void clearChildScene() {
        childScene = null;
    }
}
