/*
 * Callback with a single onFinished method taking no arguments.
 */
package com.garvirio.gamecommon.baseGame.controls;

public interface FinishListener {
    void onFinished();
}
