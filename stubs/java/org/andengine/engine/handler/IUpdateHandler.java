// Stand-in for AndEngine's org.andengine.engine.handler.IUpdateHandler (AndEngine is not served):
// called on each engine update with the seconds since the last one.
package org.andengine.engine.handler;

public interface IUpdateHandler {
    void onUpdate(float pSecondsElapsed);
}
