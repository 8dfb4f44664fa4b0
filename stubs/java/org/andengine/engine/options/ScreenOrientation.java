// Stand-in for AndEngine's org.andengine.engine.options.ScreenOrientation (AndEngine is not served):
// the orientations the app names.
package org.andengine.engine.options;

public enum ScreenOrientation {
    PORTRAIT_SENSOR
}
