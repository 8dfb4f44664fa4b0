// Stand-in for AndEngine's org.andengine.entity.scene.Scene (AndEngine is not served): the root
// entity the engine updates, with its background and the areas registered for touches.
package org.andengine.entity.scene;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.Background;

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

    public void clearChildScene() {
        childScene = null;
    }
}
