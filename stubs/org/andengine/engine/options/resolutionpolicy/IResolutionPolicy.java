// Stand-in for AndEngine's IResolutionPolicy, not the real library.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
