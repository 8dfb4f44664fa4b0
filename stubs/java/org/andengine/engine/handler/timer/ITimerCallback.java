// Stand-in for AndEngine's org.andengine.engine.handler.timer.ITimerCallback (AndEngine is not
// served): called when a TimerHandler's time has passed.
package org.andengine.engine.handler.timer;

public interface ITimerCallback {
    void onTimePassed(TimerHandler pTimerHandler);
}
