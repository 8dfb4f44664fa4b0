// Stand-in for AndEngine's org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy
// (AndEngine is not served): the surface fills the whole view.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
