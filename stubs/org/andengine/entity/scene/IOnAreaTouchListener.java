// Stand-in for AndEngine's IOnAreaTouchListener, not the real library.
package org.andengine.entity.scene;

import org.andengine.input.touch.TouchEvent;

public interface IOnAreaTouchListener {

	boolean onAreaTouched(TouchEvent sceneTouchEvent, ITouchArea touchArea, float localX, float localY);
}
