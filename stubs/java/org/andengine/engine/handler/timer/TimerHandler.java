// Stand-in for AndEngine's org.andengine.engine.handler.timer.TimerHandler (AndEngine is not
// served): sums the update seconds and calls its callback each time the interval has passed,
// once or repeatedly.
package org.andengine.engine.handler.timer;

import org.andengine.engine.handler.IUpdateHandler;

public class TimerHandler implements IUpdateHandler {
    private final float timerSeconds;
    private final boolean autoReset;
    private final ITimerCallback callback;
    private float secondsElapsed;
    private boolean timerCallbackTriggered;

    public TimerHandler(float pTimerSeconds, boolean pAutoReset, ITimerCallback pTimerCallback) {
        timerSeconds = pTimerSeconds;
        autoReset = pAutoReset;
        callback = pTimerCallback;
    }

    @Override
    public void onUpdate(float pSecondsElapsed) {
        if (timerCallbackTriggered) {
            return;
        }
        secondsElapsed += pSecondsElapsed;
        while (secondsElapsed >= timerSeconds && !timerCallbackTriggered) {
            secondsElapsed -= timerSeconds;
            timerCallbackTriggered = !autoReset;
            callback.onTimePassed(this);
        }
    }
}
