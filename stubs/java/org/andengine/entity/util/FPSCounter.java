// Stand-in for AndEngine's org.andengine.entity.util.FPSCounter (AndEngine is not served): counts
// the engine updates and the seconds they took since the last reset.
package org.andengine.entity.util;

import org.andengine.engine.handler.IUpdateHandler;

public class FPSCounter implements IUpdateHandler {
    private float secondsElapsed;
    private int frames;

    @Override
    public void onUpdate(float pSecondsElapsed) {
        frames++;
        secondsElapsed += pSecondsElapsed;
    }

    public float getFps() {
        return secondsElapsed > 0 ? frames / secondsElapsed : 0;
    }

    public void reset() {
        frames = 0;
        secondsElapsed = 0;
    }
}
