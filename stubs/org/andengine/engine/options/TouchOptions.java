// Stand-in for AndEngine's TouchOptions, not the real library: touches are single anyway.
package org.andengine.engine.options;

public class TouchOptions {

	public void setNeedsMultiTouch(boolean needsMultiTouch) {
	}
}
