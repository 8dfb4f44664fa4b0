// Stand-in for AndEngine's org.andengine.engine.options.resolutionpolicy.IResolutionPolicy
// (AndEngine is not served): how the render surface is sized in its view.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
