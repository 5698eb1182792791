// Stand-in for AndEngine's FillResolutionPolicy, not the real library.
package org.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
