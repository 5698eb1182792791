// Stand-in for AndEngine's TouchEvent, not the real library.
package org.andengine.input.touch;

import android.view.MotionEvent;

public class TouchEvent {

	private final int action;
	private final float x;
	private final float y;

	// action: a MotionEvent action (down, up, move)
	public TouchEvent(int action, float x, float y) {
		this.action = action;
		this.x = x;
		this.y = y;
	}

	public boolean isActionUp() {
		return action == MotionEvent.ACTION_UP;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
